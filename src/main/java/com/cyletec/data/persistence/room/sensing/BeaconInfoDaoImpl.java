/*
 * Stores and reads beacon sightings in the beacon_info table of a Room database. Each operation is
 * exposed as an RxJava Completable or Single that does nothing until it is subscribed. Writes go
 * through three helpers built once in the constructor on the same database: an insert adapter, a
 * delete adapter keyed on timestamp, and a shared UPDATE that sets upload to 1. Every write runs
 * in its own transaction and rolls back on any exception. Reads walk a cursor into BeaconRecord
 * objects and copy the stored upload flag onto each record with setProcessed.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;

import androidx.room.rxjava3.RxRoom;

import com.cyletec.data.persistence.model.sensing.BeaconRecord;
import com.cyletec.internal.LocationDao;



import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;




public final class BeaconInfoDaoImpl implements LocationDao {
  /**
   * Database used by every helper and query here; all transactions and cursors are opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds all eight beacon_info columns for each record, and is reused for every insertAll call.
   */
  private final EntityInsertionAdapter __insertAdapterOfBeaconRecord;

  /**
   * Removes rows matched only on each record's timestamp.
   */
  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfBeaconRecord;

  /**
   * Shared UPDATE that sets upload to 1. Each acquire must be paired with a release so the
   * compiled statement can be reused.
   */
  private final SharedSQLiteStatement __markUploadedStatement;

  public BeaconInfoDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBeaconRecord = new BeaconInfoInsertAdapter(__db);
    this.__deleteAdapterOfBeaconRecord = new BeaconInfoDeleteAdapter(__db);
    this.__markUploadedStatement = new BeaconInfoMarkUploadedStatement(__db);
  }

  @Override
  public Completable insertAll(final Collection<BeaconRecord> value) {
    // fromCallable defers the work until subscription, so each subscribe inserts the collection
    // again. The null the callable returns is discarded, and the Completable only signals
    // completion or an error.
    return Completable.fromCallable(() -> {
        __db.beginTransaction();
        try {
          // If any single insert throws, setTransactionSuccessful is skipped and endTransaction
          // rolls back the whole batch. Rows skipped by OR IGNORE do not count as failures.
          __insertAdapterOfBeaconRecord.insert(value);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // endTransaction runs on both the success and the failure path, so no transaction is
          // left open on the connection.
          __db.endTransaction();
        }
      });
  }

  @Override
  public Completable deleteAll(final Collection<BeaconRecord> value) {
    // Follows the same pattern as insertAll: the work is deferred until subscription and rolled
    // back in full if any delete throws.
    return Completable.fromCallable(() -> {
        __db.beginTransaction();
        try {
          // Each record removes every row that shares its timestamp. A record with no matching row
          // changes nothing and raises no error.
          __deleteAdapterOfBeaconRecord.handleMultiple(value);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      });
  }

  @Override
  public Single<Integer> countInRange(final int limit, final long dateTime) {
    // Runs the shared UPDATE that sets upload to 1 on up to limit rows whose timestamp is at most
    // dateTime, then emits the count that executeUpdateDelete reports. Example: rows at 100, 200
    // and 300, with limit 2 and dateTime 250, mark 100 and 200 and emit 2.
    return Single.fromCallable(() -> {
        final SupportSQLiteStatement _stmt = __markUploadedStatement.acquire();
        int _argIndex = 1;
        // Parameter 1 is the timestamp cutoff and parameter 2 is the LIMIT, matching the
        // placeholder order in the UPDATE text.
        _stmt.bindLong(_argIndex, dateTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, limit);
        __db.beginTransaction();
        try {
          // A negative limit means no limit in SQLite, so every row up to dateTime is marked. A
          // limit of 0 marks nothing and emits 0.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The statement is released after endTransaction, even on failure, so the next acquire
          // can reuse it.
          __markUploadedStatement.release(_stmt);
        }
      });
  }

  @Override
  public Single<List<BeaconRecord>> getInRange(final int limit, final long dateTime) {
    // No ORDER BY is given, so SQLite decides which matching rows fall within the LIMIT. The
    // upload flag is not filtered, so rows match whether or not they were already marked.
    final String _sql = "SELECT * FROM beacon_info WHERE timestamp <= ? LIMIT ?";
    // Arguments are bound once, when the method is called, so every subscription to the returned
    // Single runs with the same limit and dateTime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<BeaconRecord>>() {
      @Override
      public List<BeaconRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // SELECT * gives no fixed column order, so each index is looked up by name once per
          // query rather than once per row.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
          final int _cursorIndexOfBeaconId1 = CursorUtil.getColumnIndex(_cursor, "beaconId1");
          final int _cursorIndexOfBeaconId2 = CursorUtil.getColumnIndex(_cursor, "beaconId2");
          final int _cursorIndexOfBeaconId3 = CursorUtil.getColumnIndex(_cursor, "beaconId3");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfRssi = CursorUtil.getColumnIndex(_cursor, "rssi");
          final int _cursorIndexOfTxPower = CursorUtil.getColumnIndex(_cursor, "txPower");
          final int _cursorIndexOfUpload = CursorUtil.getColumnIndex(_cursor, "upload");
          // getCount presizes the list. A range with no rows yields an empty list, not an error.
          final List<BeaconRecord> _result = new ArrayList<BeaconRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpBeaconId1;
            // A SQL NULL in a text column stays null in the record.
            if (_cursor.isNull(_cursorIndexOfBeaconId1)) {
              _tmpBeaconId1 = null;
            } else {
              _tmpBeaconId1 = _cursor.getString(_cursorIndexOfBeaconId1);
            }
            final String _tmpBeaconId2;
            if (_cursor.isNull(_cursorIndexOfBeaconId2)) {
              _tmpBeaconId2 = null;
            } else {
              _tmpBeaconId2 = _cursor.getString(_cursorIndexOfBeaconId2);
            }
            final String _tmpBeaconId3;
            if (_cursor.isNull(_cursorIndexOfBeaconId3)) {
              _tmpBeaconId3 = null;
            } else {
              _tmpBeaconId3 = _cursor.getString(_cursorIndexOfBeaconId3);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpRssi;
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
            final int _tmpTxPower;
            _tmpTxPower = _cursor.getInt(_cursorIndexOfTxPower);
            // The constructor takes no upload value, so the flag is set on the record afterwards.
            final BeaconRecord item = new BeaconRecord(_tmpTimestamp,_tmpBeaconId1,_tmpBeaconId2,_tmpBeaconId3,_tmpName,_tmpRssi,_tmpTxPower);
            final boolean _tmpUpload;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUpload);
            // Any non-zero stored value reads as true, which matches the 1 or 0 the insert adapter
            // writes.
            _tmpUpload = _tmp != 0;
            item.setProcessed(_tmpUpload);
            _result.add(item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query goes back to the pool only when this Callable is finalized, because the
        // same bound statement must survive repeated subscriptions.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<BeaconRecord>> getAll() {
    // Returns only rows with upload = 1. The explicit column list fixes the cursor order, so the
    // loop below reads by positions 0 to 7.
    final String _sql = "SELECT `beacon_info`.`timestamp` AS `timestamp`, `beacon_info`.`beaconId1` AS `beaconId1`, `beacon_info`.`beaconId2` AS `beaconId2`, `beacon_info`.`beaconId3` AS `beaconId3`, `beacon_info`.`name` AS `name`, `beacon_info`.`rssi` AS `rssi`, `beacon_info`.`txPower` AS `txPower`, `beacon_info`.`upload` AS `upload` FROM beacon_info WHERE upload = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<BeaconRecord>>() {
      @Override
      public List<BeaconRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<BeaconRecord> _result = new ArrayList<BeaconRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(0);
            final String _tmpBeaconId1;
            if (_cursor.isNull(1)) {
              _tmpBeaconId1 = null;
            } else {
              _tmpBeaconId1 = _cursor.getString(1);
            }
            final String _tmpBeaconId2;
            if (_cursor.isNull(2)) {
              _tmpBeaconId2 = null;
            } else {
              _tmpBeaconId2 = _cursor.getString(2);
            }
            final String _tmpBeaconId3;
            if (_cursor.isNull(3)) {
              _tmpBeaconId3 = null;
            } else {
              _tmpBeaconId3 = _cursor.getString(3);
            }
            final String _tmpName;
            if (_cursor.isNull(4)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(4);
            }
            final int _tmpRssi;
            _tmpRssi = _cursor.getInt(5);
            final int _tmpTxPower;
            _tmpTxPower = _cursor.getInt(6);
            final BeaconRecord item = new BeaconRecord(_tmpTimestamp,_tmpBeaconId1,_tmpBeaconId2,_tmpBeaconId3,_tmpName,_tmpRssi,_tmpTxPower);
            final boolean _tmpUpload;
            final int _tmp;
            // Position 7 is upload, the last column in the select list.
            _tmp = _cursor.getInt(7);
            _tmpUpload = _tmp != 0;
            item.setProcessed(_tmpUpload);
            _result.add(item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> count() {
    // Counts every row, whatever its upload flag.
    final String _sql = "SELECT COUNT(*) FROM beacon_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY yields a single non-null row, so an empty table emits 0
          // through this branch. Either exception reaches the subscriber as an error on the
          // Single.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              throw new EmptyResultSetException("Query returned empty result set: " +_statement.getSql());
            }
            _result = _tmp;
          } else {
            throw new EmptyResultSetException("Query returned empty result set: " +_statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
