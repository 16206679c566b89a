/*
 * Room database for cloud-save slots at schema version 2, holding one table, slot_table. The open
 * helper creates the table, records an identity hash in room_master_table, and on open checks the
 * actual table shape against the expected columns, failing validation on any difference. Upgrades
 * from version 1 go through one generated auto-migration. The single SlotDao is created lazily and
 * shared. clearAllTables wipes the rows and then compacts the file.
 */
package com.netflix.nfgsdk.internal.cloudsave.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CloudSaveDatabase_Impl extends CloudSaveDatabase {
    /**
     * Volatile so that a DAO published by one thread is seen fully built by others in the
     * double-checked read below.
     */
    private volatile SlotDao _slotDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // Delegate(2) is the schema version; the two hashes passed at the end are the identity
        // hash and legacy hash Room compares with the stored one when it opens the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // The primary key includes `state`, so one profile and slot pair can hold one row
                // per state value, for example both state 0 and state 1 for the same slot.
                db.execSQL("CREATE TABLE IF NOT EXISTS `slot_table` (`profile_guid` TEXT NOT NULL, `slot_id` TEXT NOT NULL, `content` TEXT, `state` INTEGER NOT NULL, `last_snapshot_id` TEXT, `request_uuid` TEXT, `remote_timestamp` TEXT, PRIMARY KEY(`profile_guid`, `slot_id`, `state`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must match the identity hash passed to RoomOpenHelper; changing the
                // schema without changing both makes opening fail.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '603113b7625e5dcd2fc2f983f5485f0d')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Used for destructive migration; the table is dropped before registered callbacks
                // are told, so they see the database after the drop.
                db.execSQL("DROP TABLE IF EXISTS `slot_table`");
                if (CloudSaveDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CloudSaveDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        CloudSaveDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                if (CloudSaveDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CloudSaveDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        CloudSaveDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The database and invalidation tracker are set up before user callbacks run, so
                // queries from those callbacks go through a ready instance.
                CloudSaveDatabase_Impl.this.mDatabase = db;
                CloudSaveDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (CloudSaveDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CloudSaveDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        CloudSaveDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Room's standard step that drops FTS sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Column arguments are name, type, not-null, and primary-key position (1-based, 0
                // means not in the key); state is the third key column, matching the CREATE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsSlotTable = new HashMap<String, TableInfo.Column>(7);
                _columnsSlotTable.put("profile_guid", new TableInfo.Column("profile_guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotTable.put("slot_id", new TableInfo.Column("slot_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotTable.put("state", new TableInfo.Column("state", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotTable.put("last_snapshot_id", new TableInfo.Column("last_snapshot_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotTable.put("request_uuid", new TableInfo.Column("request_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSlotTable.put("remote_timestamp", new TableInfo.Column("remote_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSlotTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSlotTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSlotTable = new TableInfo("slot_table", _columnsSlotTable, _foreignKeysSlotTable, _indicesSlotTable);
                final TableInfo _existingSlotTable = TableInfo.read(db, "slot_table");
                // Any change in columns, types, nullability, key order, foreign keys or indices
                // fails validation, and the message shows both shapes.
                if (!_infoSlotTable.equals(_existingSlotTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "slot_table(com.netflix.nfgsdk.internal.cloudsave.db.Slot).\n"
                            + " Expected:\n" + _infoSlotTable + "\n"
                            + " Found:\n" + _existingSlotTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "603113b7625e5dcd2fc2f983f5485f0d", "7508e5f0513f35e4afd80e70a6e6135b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so the tracker watches slot_table only.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "slot_table");
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread, since the delete and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `slot_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends, and VACUUM only when no outer
            // transaction is open, since SQLite refuses VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO reports its own converters, and Room checks that they were supplied when it
        // builds the database.
        _typeConvertersMap.put(SlotDao.class, SlotDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, because the one auto-migration needs no spec class.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecMap) {
        // This is the only migration listed here, and it covers the step from version 1 to 2.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{new CloudSaveDatabase_AutoMigration_1_2_Impl()});
        return _autoMigrations;
    }

    @Override
    public SlotDao AuthFailureError() {
        // Double-checked locking: the fast path skips the lock, and the second check under the
        // lock ensures only one SlotDao_Impl DAO is ever created.
        if (_slotDao != null) {
            return _slotDao;
        } else {
            synchronized(this) {
                if(_slotDao == null) {
                    _slotDao = new SlotDao_Impl(this);
                }
                return _slotDao;
            }
        }
    }
}
