/*
 * Stores and reads stat rows in the SQLite table stats_table through Room, acting as the
 * ParseError data-access implementation that StatsDatabase_Impl builds. The constructor prepares
 * three reusable statements bound to one RoomDatabase: an insert-or-replace, a delete keyed on
 * unique_key, and an update of retries and first_sync_timestamp. Each write method checks that it
 * is not inside a suspending transaction and runs its statement in its own transaction. That
 * transaction commits only if the statement returned without throwing. Each read method binds its
 * arguments into a pooled query and maps every cursor row, column by column, into a new Stat. It
 * then closes the cursor and returns the query to its pool.
 */
package com.netflix.nfgsdk.internal.stats.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

/**
 * Room DAO implementation for the {@code stats_table}.
 */
public final class NoConnectionError implements ParseError {
  /**
   * The database that every statement and transaction here runs against; it is the same instance
   * that constructs this DAO.
   */
  private final RoomDatabase __db;
  /**
   * Compiled once and reused for every NoConnectionError(Stat) call; a row whose unique_key
   * already exists is replaced rather than duplicated.
   */
  private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;
  /**
   * Matches rows only by unique_key, so the other Stat fields play no part in choosing which row
   * is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<Stat> __deletionAdapterOfStat;
  /**
   * One shared compiled UPDATE that AuthFailureError acquires and must release after each use, so
   * later calls reuse it instead of compiling it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRetries;

  public NoConnectionError(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `stats_table` (`unique_key`,`profile_guid`,`name`,`value`,`timestamp`,`retries`,`first_sync_timestamp`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        // Placeholders are 1-based and follow the INSERT column order. A null
        // is bound as NULL, but the table declares these columns NOT NULL, so SQLite rejects the
        // row.
        if (value.getUniqueKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueKey());
        }
        if (value.getProfileGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProfileGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // The four numeric fields have no null branch and are always bound as integers, in
        // positions 4 to 7.
        stmt.bindLong(4, value.getValue());
        stmt.bindLong(5, value.getTimestamp());
        stmt.bindLong(6, value.getRetries());
        stmt.bindLong(7, value.getFirstSyncTimestamp());
      }
    };
    this.__deletionAdapterOfStat = new EntityDeletionOrUpdateAdapter<Stat>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `stats_table` WHERE `unique_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        // Binding NULL makes the condition `unique_key` = NULL, which matches no row in SQL, so
        // nothing is deleted.
        if (value.getUniqueKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUniqueKey());
        }
      }
    };
    this.__preparedStmtOfUpdateRetries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE stats_table SET retries = ?, first_sync_timestamp = ? WHERE unique_key = ?";
      }
    };
  }

  /** Type converters required by this DAO; there are none. */
  public static List<Class<?>> AuthFailureError() {
    return Collections.emptyList();
  }

  /** Updates the retry count and first sync timestamp of the stat with the given unique key. */
  @Override
  public final void AuthFailureError(String uniqueKey, int retries, long firstSyncTimestamp) {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction;
    // it runs before the statement is acquired.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRetries.acquire();
    _stmt.bindLong(1, retries);
    _stmt.bindLong(2, firstSyncTimestamp);
    if (uniqueKey == null) {
      // A NULL key compares as unknown in the WHERE clause, so no row is updated.
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, uniqueKey);
    }
    // If no row has the key, executeUpdateDelete changes zero rows and the transaction still
    // commits without error.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction commits only if setTransactionSuccessful was reached and rolls back
      // otherwise; releasing the statement in the same finally hands it back for the next caller
      // even after a failure.
      __db.endTransaction();
      __preparedStmtOfUpdateRetries.release(_stmt);
    }
  }

  /** Returns every distinct profile GUID that has stored stats. */
  @Override
  public final List<String> JSONException() {
    // With zero arguments the pooled query needs no binding, and an empty table gives an empty
    // list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT profile_guid FROM stats_table", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<String> _result;
    try {
      // The cursor's row count sizes the list up front, one entry per distinct guid.
      _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
    } finally {
      // The cursor is closed and the query released even if reading throws, so the pooled query
      // always goes back to its pool.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /** Returns the oldest stats of a profile; the row limit is always 25. */
  @Override
  public final List<Stat> JSONException(String profileGuid, int maxStatsSize) {
    // Returns oldest first: stats with timestamps 30, 10 and 20 come back as 10, 20, 30, cut off
    // after the bound row limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stats_table WHERE profile_guid = ? ORDER BY timestamp ASC LIMIT ?", 2);
    if (profileGuid == null) {
      // The condition profile_guid = NULL is never true in SQL, so a null guid returns an empty
      // list.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, profileGuid);
    }
    _statement.bindLong(2, 25L);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<Stat> _result;
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_key");
      final int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRetries = CursorUtil.getColumnIndexOrThrow(_cursor, "retries");
      final int _cursorIndexOfFirstSyncTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "first_sync_timestamp");
      _result = new ArrayList<Stat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _uniqueKey = _cursor.isNull(_cursorIndexOfUniqueKey) ? null : _cursor.getString(_cursorIndexOfUniqueKey);
        final String _profileGuid = _cursor.isNull(_cursorIndexOfProfileGuid) ? null : _cursor.getString(_cursorIndexOfProfileGuid);
        final String _name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final long _value = _cursor.getLong(_cursorIndexOfValue);
        final long _timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _retries = _cursor.getInt(_cursorIndexOfRetries);
        final long _firstSyncTimestamp = _cursor.getLong(_cursorIndexOfFirstSyncTimestamp);
        // The constructor arguments follow the table's column order: unique key, profile guid,
        // name, value, timestamp, retries, first sync timestamp.
        _result.add(new Stat(_uniqueKey, _profileGuid, _name, _value, _timestamp, _retries, _firstSyncTimestamp));
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /** Returns all stats of a profile ordered by timestamp. */
  @Override
  public final List<Stat> NetworkError(String profileGuid) {
    // Uses the same row mapping as the limited query but has no LIMIT, so every row of the profile
    // is returned; rows with equal timestamps have no defined order relative to each other.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stats_table WHERE profile_guid = ? ORDER BY timestamp", 1);
    if (profileGuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, profileGuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<Stat> _result;
    try {
      final int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_key");
      final int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRetries = CursorUtil.getColumnIndexOrThrow(_cursor, "retries");
      final int _cursorIndexOfFirstSyncTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "first_sync_timestamp");
      _result = new ArrayList<Stat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _uniqueKey = _cursor.isNull(_cursorIndexOfUniqueKey) ? null : _cursor.getString(_cursorIndexOfUniqueKey);
        final String _profileGuid = _cursor.isNull(_cursorIndexOfProfileGuid) ? null : _cursor.getString(_cursorIndexOfProfileGuid);
        final String _name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final long _value = _cursor.getLong(_cursorIndexOfValue);
        final long _timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _retries = _cursor.getInt(_cursorIndexOfRetries);
        final long _firstSyncTimestamp = _cursor.getLong(_cursorIndexOfFirstSyncTimestamp);
        _result.add(new Stat(_uniqueKey, _profileGuid, _name, _value, _timestamp, _retries, _firstSyncTimestamp));
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /** Inserts a stat, replacing any row with the same unique key. */
  @Override
  public final void NoConnectionError(Stat stat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert throws on a constraint failure, such as a null string field; the transaction
      // then ends without being marked successful.
      __insertionAdapterOfStat.insert(stat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /** Deletes a stat and returns the number of removed rows. */
  @Override
  public final int ParseError(Stat stat) {
    __db.assertNotSuspendingTransaction();
    int _total;
    __db.beginTransaction();
    try {
      // handle returns the number of rows its DELETE removed; because unique_key is the primary
      // key, this is 1 when the key exists and 0 when it does not.
      _total = __deletionAdapterOfStat.handle(stat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    // If handle throws, the exception propagates after the rollback, so no count is returned.
    return _total;
  }

  /** Returns all stored stats ordered by timestamp. */
  @Override
  public final List<Stat> ParseError() {
    // An unfiltered read across all profiles, oldest first by timestamp.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stats_table ORDER BY timestamp", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<Stat> _result;
    try {
      final int _cursorIndexOfUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_key");
      final int _cursorIndexOfProfileGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRetries = CursorUtil.getColumnIndexOrThrow(_cursor, "retries");
      final int _cursorIndexOfFirstSyncTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "first_sync_timestamp");
      _result = new ArrayList<Stat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _uniqueKey = _cursor.isNull(_cursorIndexOfUniqueKey) ? null : _cursor.getString(_cursorIndexOfUniqueKey);
        final String _profileGuid = _cursor.isNull(_cursorIndexOfProfileGuid) ? null : _cursor.getString(_cursorIndexOfProfileGuid);
        final String _name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final long _value = _cursor.getLong(_cursorIndexOfValue);
        final long _timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _retries = _cursor.getInt(_cursorIndexOfRetries);
        final long _firstSyncTimestamp = _cursor.getLong(_cursorIndexOfFirstSyncTimestamp);
        _result.add(new Stat(_uniqueKey, _profileGuid, _name, _value, _timestamp, _retries, _firstSyncTimestamp));
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /** Deletes all given stats in one transaction. */
  @Override
  public final void ParseError(List<Stat> stats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each stat is deleted by its unique_key; if any delete throws, the shared transaction rolls
      // back every delete in the list. An empty list deletes nothing and commits.
      __deletionAdapterOfStat.handleMultiple(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
