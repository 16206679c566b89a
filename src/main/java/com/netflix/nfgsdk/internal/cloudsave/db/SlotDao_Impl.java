/*
 * Stores, reads and deletes rows of the SQLite table slot_table for the Room database passed to
 * the constructor. Writes go through a Room insertion adapter or one of four shared DELETE
 * statements, each run inside a transaction. Reads bind the caller's arguments into a pooled
 * RoomSQLiteQuery and map cursor rows to Slot objects, slot_id strings or a single
 * last_snapshot_id. Every query and write method hands its work to CoroutinesRoom.execute, so the
 * SQL runs off the calling coroutine and the result comes back through the Continuation argument.
 * The fields are created once in the constructor and reused by every call.
 */
package com.netflix.nfgsdk.internal.cloudsave.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The DAO methods return Object rather than the row type because Room's suspend bridge gives back
 * whatever CoroutinesRoom.execute returns; the caller sees the real result, or the thrown
 * exception, through the $completion continuation. Several method names are overloaded (values
 * four times, NetworkError three times, JSONException and valueOf twice each), so a call is told
 * apart only by its parameter list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SlotDao_Impl implements SlotDao {
  // Database that every statement, query and transaction in this class runs against; also the lock
  // and transaction scope that CoroutinesRoom.execute uses.
  private final RoomDatabase __db;

  // Builds and binds the single INSERT OR REPLACE statement used by values(Slot); it is created
  // once and reused on every insert.
  private final EntityInsertionAdapter<Slot> __insertionAdapterOfSlot;

  // Compiled DELETE shared between calls to valueOf(profileGuid, slotId); acquire hands out the
  // cached statement and release returns it for the next caller.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSlot;

  // Shared DELETE that also requires an exact state match, used by JSONException(profileGuid,
  // slotId, state).
  private final SharedSQLiteStatement __preparedStmtOfDeleteSlotWithState;

  // Shared DELETE that also requires an exact request_uuid match, used by
  // AuthFailureError(profileGuid, slotId, requestUuid).
  private final SharedSQLiteStatement __preparedStmtOfDeleteSlotWithRequestUuid;

  // Shared DELETE that removes every row of the slot except those in the given state, used by
  // valueOf(profileGuid, slotId, state).
  private final SharedSQLiteStatement __preparedStmtOfDeleteSlotNotInState;

  // Only builds the statement holders here; no SQL is compiled or run until a DAO method first
  // acquires or inserts.
  public SlotDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Room compiles the INSERT text from createQuery lazily and calls bind once per inserted Slot
    // before running it.
    this.__insertionAdapterOfSlot = new EntityInsertionAdapter<Slot>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on a unique or primary key
        // deletes the old row and inserts the new one, so calling values(Slot) again for the same
        // key overwrites instead of throwing.
        return "INSERT OR REPLACE INTO `slot_table` (`profile_guid`,`slot_id`,`content`,`state`,`last_snapshot_id`,`request_uuid`,`remote_timestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      // The seven placeholders are filled in column order: JSONException() goes to profile_guid,
      // values() to slot_id, NetworkError() to content, AuthFailureError() to state, valueOf() to
      // last_snapshot_id, ParseError() to request_uuid and ServerError() to remote_timestamp.
      // Reordering either the column list or these binds would store values in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement statement, Slot value) {
        // bindString does not accept null, so each nullable string is checked first and written as
        // SQL NULL; whether NULL is then allowed depends on the table's column constraints.
        if (value.JSONException() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.JSONException());
        }
        if (value.values() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.values());
        }
        if (value.NetworkError() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.NetworkError());
        }
        // state is a primitive int, so it is always bound as a number and never as NULL.
        statement.bindLong(4, value.AuthFailureError());
        if (value.valueOf() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.valueOf());
        }
        if (value.ParseError() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.ParseError());
        }
        if (value.ServerError() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.ServerError());
        }
      }
    };
    // A null profileGuid or slotId is bound as NULL, and since profile_guid = NULL is never true
    // in SQL, such a call deletes nothing.
    this.__preparedStmtOfDeleteSlot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM slot_table where profile_guid = ? AND slot_id = ?";
        return _query;
      }
    };
    // For example, with state 2 only the row for that profile and slot whose state is exactly 2 is
    // removed; rows for that slot in other states are kept.
    this.__preparedStmtOfDeleteSlotWithState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM slot_table where profile_guid = ? AND slot_id = ? AND state = ?";
        return _query;
      }
    };
    // Matching on request_uuid as well lets a caller remove only the row it wrote with a given
    // request id, leaving the row alone if it has since been replaced with another id.
    this.__preparedStmtOfDeleteSlotWithRequestUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM slot_table where profile_guid = ? AND slot_id = ? AND request_uuid = ?";
        return _query;
      }
    };
    // Rows whose state column is NULL are not removed either, because state != ? is not true when
    // one side is NULL.
    this.__preparedStmtOfDeleteSlotNotInState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM slot_table where profile_guid = ? AND slot_id = ? AND state != ?";
        return _query;
      }
    };
  }

  // Inserts or replaces one Slot row; the Unit result reaches the caller through $completion once
  // the transaction has ended.
  @Override
  public Object values(final Slot slot, Continuation<? super Unit> $completion) {
    // Passing true tells Room the block runs in a transaction, so it is sent to the database's
    // transaction executor instead of the query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction must come before the insert and endTransaction must run in finally;
        // without setTransactionSuccessful being reached, endTransaction rolls the insert back, so
        // an exception from insert leaves the table unchanged and is passed on to the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSlot.insert(slot);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure, so the transaction is never left open on the
          // database's connection.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the row or rows matching both profile_guid and slot_id; it runs whether or not any row
  // matches, and the affected count is not returned to the caller.
  @Override
  public Object valueOf(final String profileGuid, final String slotId,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, or a new one if another call is still
        // holding it, so two deletes running at once do not overwrite each other's bindings.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSlot.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction starts; placeholder 1 is profile_guid and 2 is
        // slot_id, matching the order in the DELETE text.
        if (profileGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, profileGuid);
        }
        _argIndex = 2;
        if (slotId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, slotId);
        }
        // The DELETE runs inside its own transaction so that, when this call is nested in an outer
        // Room transaction, it joins that transaction instead of committing on its own.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed; here that count is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing after endTransaction returns the statement to the shared holder even when
          // the delete throws; if it were skipped, later calls would keep compiling fresh
          // statements.
          __preparedStmtOfDeleteSlot.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes the row for profile_guid and slot_id only when its state equals the given int; apart
  // from the extra condition it follows the same acquire, bind, transaction and release order as
  // valueOf(profileGuid, slotId).
  @Override
  public Object JSONException(final String profileGuid, final String slotId, final int state,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSlotWithState.acquire();
        int _argIndex = 1;
        if (profileGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, profileGuid);
        }
        _argIndex = 2;
        if (slotId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, slotId);
        }
        _argIndex = 3;
        // Placeholder 3 is the state; being an int it cannot be null, unlike the two string keys
        // above it.
        _stmt.bindLong(_argIndex, state);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteSlotWithState.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes the row for profile_guid and slot_id only when request_uuid equals the given string; a
  // null requestUuid is bound as NULL and therefore matches no row.
  @Override
  public Object AuthFailureError(final String profileGuid, final String slotId,
      final String requestUuid, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSlotWithRequestUuid.acquire();
        int _argIndex = 1;
        if (profileGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, profileGuid);
        }
        _argIndex = 2;
        if (slotId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, slotId);
        }
        _argIndex = 3;
        if (requestUuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, requestUuid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteSlotWithRequestUuid.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every row for profile_guid and slot_id whose state differs from the given int. The
  // overload with no state argument deletes regardless of state; this one keeps only the matching
  // state.
  @Override
  public Object valueOf(final String profileGuid, final String slotId, final int state,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSlotNotInState.acquire();
        int _argIndex = 1;
        if (profileGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, profileGuid);
        }
        _argIndex = 2;
        if (slotId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, slotId);
        }
        _argIndex = 3;
        // Worked case: if rows for that slot exist in states 0, 1 and 3 and state is 1, the rows
        // with 0 and 3 are deleted and the row with 1 survives.
        _stmt.bindLong(_argIndex, state);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteSlotNotInState.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the slot_id of every row whose profile_guid matches, in whatever order SQLite yields
  // them; no match gives an empty list, never null.
  @Override
  public Object NetworkError(final String profileGuid,
      Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT slot_id FROM slot_table WHERE profile_guid = ?";
    // The pooled query is taken with room for exactly one argument, matching the single
    // placeholder, and is bound here on the calling thread before the background work starts.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    // The signal lets Room cancel the running SQLite query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is needed, so the read runs on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // The first false asks Room not to wrap the cursor for a copy, and the null means the
        // signal is not attached to the cursor here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount is used only as the starting capacity of the list; the loop below still
          // decides how many items are added.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // A NULL slot_id is kept in the list as a null entry instead of being skipped, so the
            // list size always equals the number of matching rows.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed and the query returned to Room's pool in finally, so an exception
          // while reading does not leak either one.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the slot_id of each row for this profile whose state equals the given int; the two
  // placeholders are bound in order, profile_guid first and state second.
  @Override
  public Object values(final String profileGuid, final int state,
      Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT slot_id FROM slot_table WHERE profile_guid = ? AND state = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, state);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads at most one full Slot matching profile, slot and state, or null when no row matches.
  @Override
  public Object NetworkError(final String profileGuid, final String slotId, final int state,
      Continuation<? super Slot> $completion) {
    final String _sql = "SELECT * FROM slot_table WHERE profile_guid = ? AND slot_id = ? AND state = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    _argIndex = 2;
    if (slotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, slotId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, state);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Slot>() {
      @Override
      public Slot call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name instead of by position because the query is SELECT *; if
          // a column were missing, getColumnIndexOrThrow throws rather than reading the wrong
          // field.
          final int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
          final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastSnapshotId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_snapshot_id");
          final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "request_uuid");
          final int _cursorIndexOfRemoteTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_timestamp");
          final Slot _result;
          // LIMIT 1 in the SQL and moveToFirst here together mean only the first matching row is
          // read; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpProfileGuid;
            if (_cursor.isNull(_cursorIndexOfProfileGuid)) {
              _tmpProfileGuid = null;
            } else {
              _tmpProfileGuid = _cursor.getString(_cursorIndexOfProfileGuid);
            }
            final String _tmpSlotId;
            if (_cursor.isNull(_cursorIndexOfSlotId)) {
              _tmpSlotId = null;
            } else {
              _tmpSlotId = _cursor.getString(_cursorIndexOfSlotId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpState;
            // state is read with getInt and has no null check, unlike the string columns.
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpLastSnapshotId;
            if (_cursor.isNull(_cursorIndexOfLastSnapshotId)) {
              _tmpLastSnapshotId = null;
            } else {
              _tmpLastSnapshotId = _cursor.getString(_cursorIndexOfLastSnapshotId);
            }
            final String _tmpRequestUuid;
            if (_cursor.isNull(_cursorIndexOfRequestUuid)) {
              _tmpRequestUuid = null;
            } else {
              _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
            }
            final String _tmpRemoteTimestamp;
            if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
              _tmpRemoteTimestamp = null;
            } else {
              _tmpRemoteTimestamp = _cursor.getString(_cursorIndexOfRemoteTimestamp);
            }
            // Constructor arguments follow the table's column order, which is also the order the
            // insert adapter binds them.
            _result = new Slot(_tmpProfileGuid,_tmpSlotId,_tmpContent,_tmpState,_tmpLastSnapshotId,_tmpRequestUuid,_tmpRemoteTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same row mapping as the state-based lookup, but the third condition is request_uuid; a null
  // requestUuid is bound as NULL and so the result is null.
  @Override
  public Object JSONException(final String profileGuid, final String slotId,
      final String requestUuid, Continuation<? super Slot> $completion) {
    final String _sql = "SELECT * FROM slot_table WHERE profile_guid = ? AND slot_id = ? AND request_uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    _argIndex = 2;
    if (slotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, slotId);
    }
    _argIndex = 3;
    if (requestUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, requestUuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Slot>() {
      @Override
      public Slot call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
          final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastSnapshotId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_snapshot_id");
          final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "request_uuid");
          final int _cursorIndexOfRemoteTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_timestamp");
          final Slot _result;
          if(_cursor.moveToFirst()) {
            final String _tmpProfileGuid;
            if (_cursor.isNull(_cursorIndexOfProfileGuid)) {
              _tmpProfileGuid = null;
            } else {
              _tmpProfileGuid = _cursor.getString(_cursorIndexOfProfileGuid);
            }
            final String _tmpSlotId;
            if (_cursor.isNull(_cursorIndexOfSlotId)) {
              _tmpSlotId = null;
            } else {
              _tmpSlotId = _cursor.getString(_cursorIndexOfSlotId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpLastSnapshotId;
            if (_cursor.isNull(_cursorIndexOfLastSnapshotId)) {
              _tmpLastSnapshotId = null;
            } else {
              _tmpLastSnapshotId = _cursor.getString(_cursorIndexOfLastSnapshotId);
            }
            final String _tmpRequestUuid;
            if (_cursor.isNull(_cursorIndexOfRequestUuid)) {
              _tmpRequestUuid = null;
            } else {
              _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
            }
            final String _tmpRemoteTimestamp;
            if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
              _tmpRemoteTimestamp = null;
            } else {
              _tmpRemoteTimestamp = _cursor.getString(_cursorIndexOfRemoteTimestamp);
            }
            _result = new Slot(_tmpProfileGuid,_tmpSlotId,_tmpContent,_tmpState,_tmpLastSnapshotId,_tmpRequestUuid,_tmpRemoteTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns only last_snapshot_id for the matching row. A null result is ambiguous: it comes back
  // both when no row matches and when the row exists but its last_snapshot_id is NULL.
  @Override
  public Object values(final String profileGuid, final String slotId, final int state,
      Continuation<? super String> $completion) {
    final String _sql = "SELECT last_snapshot_id FROM slot_table WHERE profile_guid = ? AND slot_id = ? AND state = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    _argIndex = 2;
    if (slotId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, slotId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, state);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every Slot stored for the profile, built with the same column mapping as the
  // single-row lookups; no match gives an empty list.
  @Override
  public Object values(final String profileGuid,
      Continuation<? super List<Slot>> $completion) {
    final String _sql = "SELECT * FROM slot_table WHERE profile_guid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileGuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Slot>>() {
      @Override
      public List<Slot> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
          final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastSnapshotId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_snapshot_id");
          final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "request_uuid");
          final int _cursorIndexOfRemoteTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_timestamp");
          final List<Slot> _result = new ArrayList<Slot>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Slot _item;
            final String _tmpProfileGuid;
            if (_cursor.isNull(_cursorIndexOfProfileGuid)) {
              _tmpProfileGuid = null;
            } else {
              _tmpProfileGuid = _cursor.getString(_cursorIndexOfProfileGuid);
            }
            final String _tmpSlotId;
            if (_cursor.isNull(_cursorIndexOfSlotId)) {
              _tmpSlotId = null;
            } else {
              _tmpSlotId = _cursor.getString(_cursorIndexOfSlotId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpLastSnapshotId;
            if (_cursor.isNull(_cursorIndexOfLastSnapshotId)) {
              _tmpLastSnapshotId = null;
            } else {
              _tmpLastSnapshotId = _cursor.getString(_cursorIndexOfLastSnapshotId);
            }
            final String _tmpRequestUuid;
            if (_cursor.isNull(_cursorIndexOfRequestUuid)) {
              _tmpRequestUuid = null;
            } else {
              _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
            }
            final String _tmpRemoteTimestamp;
            if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
              _tmpRemoteTimestamp = null;
            } else {
              _tmpRemoteTimestamp = _cursor.getString(_cursorIndexOfRemoteTimestamp);
            }
            _item = new Slot(_tmpProfileGuid,_tmpSlotId,_tmpContent,_tmpState,_tmpLastSnapshotId,_tmpRequestUuid,_tmpRemoteTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads the whole table with no filter, so memory use grows with the total number of rows across
  // all profiles; with zero placeholders the pooled query needs no binding.
  @Override
  public Object NetworkError(Continuation<? super List<Slot>> $completion) {
    final String _sql = "SELECT * FROM slot_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Slot>>() {
      @Override
      public List<Slot> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
          final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slot_id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastSnapshotId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_snapshot_id");
          final int _cursorIndexOfRequestUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "request_uuid");
          final int _cursorIndexOfRemoteTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_timestamp");
          final List<Slot> _result = new ArrayList<Slot>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Slot _item;
            final String _tmpProfileGuid;
            if (_cursor.isNull(_cursorIndexOfProfileGuid)) {
              _tmpProfileGuid = null;
            } else {
              _tmpProfileGuid = _cursor.getString(_cursorIndexOfProfileGuid);
            }
            final String _tmpSlotId;
            if (_cursor.isNull(_cursorIndexOfSlotId)) {
              _tmpSlotId = null;
            } else {
              _tmpSlotId = _cursor.getString(_cursorIndexOfSlotId);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpLastSnapshotId;
            if (_cursor.isNull(_cursorIndexOfLastSnapshotId)) {
              _tmpLastSnapshotId = null;
            } else {
              _tmpLastSnapshotId = _cursor.getString(_cursorIndexOfLastSnapshotId);
            }
            final String _tmpRequestUuid;
            if (_cursor.isNull(_cursorIndexOfRequestUuid)) {
              _tmpRequestUuid = null;
            } else {
              _tmpRequestUuid = _cursor.getString(_cursorIndexOfRequestUuid);
            }
            final String _tmpRemoteTimestamp;
            if (_cursor.isNull(_cursorIndexOfRemoteTimestamp)) {
              _tmpRemoteTimestamp = null;
            } else {
              _tmpRemoteTimestamp = _cursor.getString(_cursorIndexOfRemoteTimestamp);
            }
            _item = new Slot(_tmpProfileGuid,_tmpSlotId,_tmpContent,_tmpState,_tmpLastSnapshotId,_tmpRequestUuid,_tmpRemoteTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Room asks the DAO for the type converters it relies on; every column here is a plain string or
  // int, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
