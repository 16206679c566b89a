/*
 * Builds the Room database that holds the single stats_table and hands out its DAO.
 * createOpenHelper supplies the schema at version 1. It creates the table on first open and drops
 * it on destructive migration. On each open it compares the live table with the expected columns,
 * so a mismatch is reported rather than used. The invalidation tracker watches only stats_table,
 * and clearAllTables empties the table and compacts the file. ParseError() lazily builds one
 * NoConnectionError over this database and returns that same instance to every caller.
 */
package com.netflix.nfgsdk.internal.stats.db;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatsDatabase_Impl extends StatsDatabase {
  // volatile ensures that the unsynchronized check in ParseError() sees the DAO only once it is
  // fully constructed.
  private volatile ParseError _statsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; the two strings after the delegate are what Room
    // checks against the row stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // unique_key is the primary key and every column is NOT NULL, so a Stat with a null string
        // field cannot be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stats_table` (`unique_key` TEXT NOT NULL, `profile_guid` TEXT NOT NULL, `name` TEXT NOT NULL, `value` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `retries` INTEGER NOT NULL, `first_sync_timestamp` INTEGER NOT NULL, PRIMARY KEY(`unique_key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single master row, which Room reads on later opens to confirm that
        // the stored schema matches this code.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4bf17d3603585a1a7129a49bcbb56a1e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs when Room falls back to destructive migration; listeners are notified after the
        // table is gone.
        db.execSQL("DROP TABLE IF EXISTS `stats_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database reference and the invalidation tracker are set before the callbacks run, so
        // callbacks can already use the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // In the expected schema, unique_key has primary-key position 1 and every other column has
        // 0; all seven columns are not null with no default, and there are no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsStatsTable = new HashMap<String, TableInfo.Column>(7);
        _columnsStatsTable.put("unique_key", new TableInfo.Column("unique_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatsTable.put("profile_guid", new TableInfo.Column("profile_guid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatsTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatsTable.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatsTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatsTable.put("retries", new TableInfo.Column("retries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStatsTable.put("first_sync_timestamp", new TableInfo.Column("first_sync_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatsTable = new TableInfo("stats_table", _columnsStatsTable, _foreignKeysStatsTable, _indicesStatsTable);
        final TableInfo _existingStatsTable = TableInfo.read(db, "stats_table");
        // Any difference, such as a column that became nullable, yields an invalid result carrying
        // both descriptions, and Room refuses to open the database.
        if (! _infoStatsTable.equals(_existingStatsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "stats_table(com.netflix.nfgsdk.internal.stats.db.Stat).\n"
                  + " Expected:\n" + _infoStatsTable + "\n"
                  + " Found:\n" + _existingStatsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4bf17d3603585a1a7129a49bcbb56a1e", "eb503a03c2d8c4c6701a6420b4d53d22");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory in the configuration chooses the concrete SQLite helper; only the context, name
    // and callback are set here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only stats_table is observed; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stats_table");
  }

  @Override
  public void clearAllTables() {
    // This blocking delete is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `stats_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint runs after the transaction ends, so the deleted pages leave the log
      // before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's static list is empty, so ParseError needs no type converters.
    _typeConvertersMap.put(ParseError.class, NoConnectionError.AuthFailureError());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist for this single schema version.
    return Arrays.asList();
  }

  @Override
  public ParseError ParseError() {
    // Once the DAO exists, it is returned without taking the lock.
    if (_statsDao != null) {
      return _statsDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both pass the first check still create
        // only one DAO.
        if(_statsDao == null) {
          _statsDao = new NoConnectionError(this);
        }
        return _statsDao;
      }
    }
  }
}
