/*
 * Stores and reads location fixes in the location table of a Room database. Each operation is
 * exposed as an RxJava Completable or Single that runs only when subscribed. Three helpers built
 * in the constructor on the same database handle writes: an insert adapter over all thirteen
 * columns, a delete adapter keyed on timestamp, and a shared UPDATE that sets upload to 1. Each
 * write runs in its own transaction and rolls back on any exception. Reads map cursor rows into
 * LocationRecord objects, rebuild the two stored booleans from 0 or 1, and copy upload onto each
 * record with setProcessed.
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

import com.cyletec.data.persistence.model.sensing.LocationRecord;
import com.cyletec.internal.ActivityDao;



import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;




public final class LocationDaoImpl implements ActivityDao {
  /**
   * Database used by every helper and query here; all transactions and cursors are opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds all thirteen location columns for one record at a time.
   */
  private final EntityInsertionAdapter __insertAdapterOfLocationRecord;

  /**
   * Removes rows matched only on the record's created timestamp.
   */
  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfLocationRecord;

  /**
   * Shared UPDATE that sets upload to 1. Each acquire must be paired with a release so the
   * compiled statement can be reused.
   */
  private final SharedSQLiteStatement __markUploadedStatement;

  public LocationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLocationRecord = new LocationInsertAdapter(__db);
    this.__deleteAdapterOfLocationRecord = new LocationDeleteAdapter(__db);
    this.__markUploadedStatement = new LocationMarkUploadedStatement(__db);
  }

  @Override
  public Completable insert(final LocationRecord entity) {
    // Inserts one record inside a transaction when subscribed. If OR IGNORE skips the row, the
    // Completable still completes normally.
    return Completable.fromCallable(() -> {
        __db.beginTransaction();
        try {
          __insertAdapterOfLocationRecord.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      });
  }

  @Override
  public Completable insertAll(final Collection<LocationRecord> value) {
    return Completable.fromCallable(() -> {
        __db.beginTransaction();
        try {
          __deleteAdapterOfLocationRecord.handleMultiple(value);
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
    // dateTime, then emits the number of rows changed. Example: rows at 10, 20 and 30, with limit
    // 5 and dateTime 25, mark 10 and 20 and emit 2.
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
          // A negative limit means no limit in SQLite, so all rows up to dateTime are marked. A
          // limit of 0 marks none and emits 0.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The statement is released after endTransaction, even when the update throws, so the
          // next acquire can reuse it.
          __markUploadedStatement.release(_stmt);
        }
      });
  }

  @Override
  public Single<List<LocationRecord>> getInRange(final int limit, final long dateTime) {
    // No ORDER BY is given, so SQLite decides which matching rows fall within the LIMIT. Rows
    // match whatever their upload flag holds.
    final String _sql = "SELECT * FROM location WHERE timestamp <= ? LIMIT ?";
    // Arguments are bound when the method is called, so every subscription reuses the same limit
    // and dateTime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<LocationRecord>>() {
      @Override
      public List<LocationRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // SELECT * gives no fixed column order, so each index is resolved by name once per
          // query.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
          final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndex(_cursor, "horizontalAccuracy");
          final int _cursorIndexOfAltitude = CursorUtil.getColumnIndex(_cursor, "altitude");
          final int _cursorIndexOfVerticalAccuracy = CursorUtil.getColumnIndex(_cursor, "verticalAccuracy");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndex(_cursor, "speed");
          final int _cursorIndexOfSpeedAccuracy = CursorUtil.getColumnIndex(_cursor, "speedAccuracy");
          final int _cursorIndexOfBearing = CursorUtil.getColumnIndex(_cursor, "bearing");
          final int _cursorIndexOfBearingAccuracy = CursorUtil.getColumnIndex(_cursor, "bearingAccuracy");
          final int _cursorIndexOfRecordedTimestamp = CursorUtil.getColumnIndex(_cursor, "recordedTimestamp");
          final int _cursorIndexOfMocked = CursorUtil.getColumnIndex(_cursor, "mocked");
          final int _cursorIndexOfUpload = CursorUtil.getColumnIndex(_cursor, "upload");
          // getCount presizes the list. No matching rows gives an empty list, not an error.
          final List<LocationRecord> _result = new ArrayList<LocationRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final float _tmpHorizontalAccuracy;
            // The accuracy, speed and bearing columns are read back as float, narrowing the
            // doubles the insert adapter binds.
            _tmpHorizontalAccuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy);
            final double _tmpAltitude;
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
            final float _tmpVerticalAccuracy;
            _tmpVerticalAccuracy = _cursor.getFloat(_cursorIndexOfVerticalAccuracy);
            final float _tmpSpeed;
            _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
            final float _tmpSpeedAccuracy;
            _tmpSpeedAccuracy = _cursor.getFloat(_cursorIndexOfSpeedAccuracy);
            final float _tmpBearing;
            _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
            final float _tmpBearingAccuracy;
            _tmpBearingAccuracy = _cursor.getFloat(_cursorIndexOfBearingAccuracy);
            final long _tmpRecordedTimestamp;
            // recordedTimestamp is a separate column from the timestamp key that delete and
            // mark-uploaded match on.
            _tmpRecordedTimestamp = _cursor.getLong(_cursorIndexOfRecordedTimestamp);
            final boolean _tmpMocked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMocked);
            // Any non-zero stored value reads as true.
            _tmpMocked = _tmp != 0;
            // mocked goes through the constructor, but upload does not and is set afterwards with
            // setProcessed.
            final LocationRecord item = new LocationRecord(_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpHorizontalAccuracy,_tmpAltitude,_tmpVerticalAccuracy,_tmpSpeed,_tmpSpeedAccuracy,_tmpBearing,_tmpBearingAccuracy,_tmpRecordedTimestamp,_tmpMocked);
            final boolean _tmpUpload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUpload);
            _tmpUpload = _tmp_1 != 0;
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
        // The pooled query is released only when this Callable is finalized, so repeated
        // subscriptions can reuse the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<LocationRecord>> getAll() {
    // Returns only rows with upload = 1. The explicit column list fixes positions 0 to 12, which
    // the loop below reads by number.
    final String _sql = "SELECT `location`.`timestamp` AS `timestamp`, `location`.`latitude` AS `latitude`, `location`.`longitude` AS `longitude`, `location`.`horizontalAccuracy` AS `horizontalAccuracy`, `location`.`altitude` AS `altitude`, `location`.`verticalAccuracy` AS `verticalAccuracy`, `location`.`speed` AS `speed`, `location`.`speedAccuracy` AS `speedAccuracy`, `location`.`bearing` AS `bearing`, `location`.`bearingAccuracy` AS `bearingAccuracy`, `location`.`recordedTimestamp` AS `recordedTimestamp`, `location`.`mocked` AS `mocked`, `location`.`upload` AS `upload` FROM location WHERE upload = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<LocationRecord>>() {
      @Override
      public List<LocationRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<LocationRecord> _result = new ArrayList<LocationRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(0);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(1);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(2);
            final float _tmpHorizontalAccuracy;
            _tmpHorizontalAccuracy = _cursor.getFloat(3);
            final double _tmpAltitude;
            _tmpAltitude = _cursor.getDouble(4);
            final float _tmpVerticalAccuracy;
            _tmpVerticalAccuracy = _cursor.getFloat(5);
            final float _tmpSpeed;
            _tmpSpeed = _cursor.getFloat(6);
            final float _tmpSpeedAccuracy;
            _tmpSpeedAccuracy = _cursor.getFloat(7);
            final float _tmpBearing;
            _tmpBearing = _cursor.getFloat(8);
            final float _tmpBearingAccuracy;
            _tmpBearingAccuracy = _cursor.getFloat(9);
            final long _tmpRecordedTimestamp;
            _tmpRecordedTimestamp = _cursor.getLong(10);
            final boolean _tmpMocked;
            final int _tmp;
            // Position 11 is mocked and position 12 is upload, per the select list. Changing that
            // list means renumbering these reads.
            _tmp = _cursor.getInt(11);
            _tmpMocked = _tmp != 0;
            final LocationRecord item = new LocationRecord(_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpHorizontalAccuracy,_tmpAltitude,_tmpVerticalAccuracy,_tmpSpeed,_tmpSpeedAccuracy,_tmpBearing,_tmpBearingAccuracy,_tmpRecordedTimestamp,_tmpMocked);
            final boolean _tmpUpload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(12);
            _tmpUpload = _tmp_1 != 0;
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
    final String _sql = "SELECT COUNT(*) FROM location";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY yields one non-null row, so an empty table emits 0 here. The
          // exceptions reach the subscriber as an error on the Single.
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
