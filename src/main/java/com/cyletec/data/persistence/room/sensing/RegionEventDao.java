/*
 * Room data access for the region_event table, exposing each operation as an RxJava Single or
 * Completable that runs only when subscribed. The constructor builds the write helpers once: an
 * inline insert adapter, a delete adapter matching timestamp plus regionId, and a shared UPDATE
 * that sets upload to 1. Event types travel as text through the two private converters, which
 * write and read enum constant names, so the insert path and both readers depend on those names
 * matching exactly. The upload flag links the methods: countRecordsSince flags rows, getAllRecords
 * returns only flagged ones, and deleteRecords removes rows by timestamp and regionId.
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

import com.cyletec.data.persistence.model.sensing.GeofenceRecord;
import com.cyletec.internal.GeofenceTransition;
import com.cyletec.internal.SensingRecordRepository;


import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public final class RegionEventDao implements SensingRecordRepository {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final SharedSQLiteStatement markUploadedStatement;

  public RegionEventDao(RoomDatabase database) {
    this.database = database;
    // Being an inner class lets bind call the private transitionToString. INSERT OR IGNORE skips a
    // record that breaks a uniqueness constraint without failing the rest of the batch.
    this.insertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public final String createQuery() {
        return "INSERT OR IGNORE INTO `region_event` (`timestamp`,`regionId`,`latitude`,`longitude`,`radius`,`eventType`,`type`,`upload`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(SupportSQLiteStatement stmt, Object item) {
        final GeofenceRecord value = (GeofenceRecord) item;
        stmt.bindLong(1, value.getTimestamp());
        // Placeholders follow the INSERT column order: 1 timestamp, 2 regionId from getPlaceId, 3
        // to 5 latitude, longitude and radius, 6 eventType, 7 type, 8 upload. A null place id,
        // event type or type is stored as SQL NULL.
        if (value.getPlaceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlaceId());
        }
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        stmt.bindDouble(5, value.getRadius());
        final String _tmp;
        // An event type constant outside the handled cases throws here, and since insertRecords
        // wraps the whole collection in one transaction, every record of that batch is rolled
        // back.
        _tmp = transitionToString(value.getEventType());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        final int _tmp_1;
        // Stored as 1 or 0; the readers below treat any non-zero value as processed.
        _tmp_1 = value.isProcessed() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.deleteAdapter = new RegionEventDeleteAdapter(database);
    this.markUploadedStatement = new RegionEventMarkUploadedStatement(database);
  }

  // Stores an event type as its enum constant name.
  private static String transitionToString(GeofenceTransition transition) {
    // Null passes through, so a missing event type is stored as SQL NULL.
    if (transition == null) {
      return null;
    }
    switch (transition) {
      case ENTRY:
        return "ENTRY";
      case EXIT:
        return "EXIT";
      case DWELL:
        return "DWELL";
      // A constant without a case here throws IllegalArgumentException, failing the insert that
      // called it.
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + transition);
    }
  }

  // Maps a stored event type name back to its enum constant.
  private static GeofenceTransition stringToTransition(String value) {
    // A NULL eventType column reads back as a null event type.
    if (value == null) {
      return null;
    }
    // Matching is exact and case-sensitive: "DWELL" gives DWELL, while "dwell" or any other text
    // reaches the default and throws, which fails the read Single for the whole list, not just one
    // row.
    switch (value) {
      case "EXIT":
        return GeofenceTransition.EXIT;
      case "DWELL":
        return GeofenceTransition.DWELL;
      case "ENTRY":
        return GeofenceTransition.ENTRY;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  @Override
  public Single<Integer> count() {
    final String _sql = "SELECT COUNT(*) FROM region_event";
    // The pooled query is acquired when count() is called and released only in the callable's
    // finalize. COUNT(*) yields one row; a missing row or NULL value is raised as
    // EmptyResultSetException instead of emitting null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Completable insertRecords(Collection<GeofenceRecord> records) {
    // Runs on subscription and again for each subscriber. The whole collection goes through one
    // transaction, so an exception from any record rolls back every earlier insert;
    // setTransactionSuccessful must come before endTransaction for the commit.
    return Completable.fromCallable(() -> {
      database.beginTransaction();
      try {
        insertAdapter.insert(records);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
      return null;
    });
  }

  @Override
  public Completable deleteRecords(Collection<GeofenceRecord> records) {
    return Completable.fromCallable(() -> {
      database.beginTransaction();
      try {
        // handleMultiple issues one DELETE per record inside this transaction and its row total is
        // discarded, so records with no matching row complete silently.
        deleteAdapter.handleMultiple(records);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
      return null;
    });
  }

  // Flags up to limit events at or before timestamp for upload and emits the number of updated rows.
  @Override
  public Single<Integer> countRecordsSince(int limit, long timestamp) {
    return Single.fromCallable(() -> {
      final SupportSQLiteStatement _stmt = markUploadedStatement.acquire();
      // Placeholder 1 is the timestamp bound and 2 the LIMIT, matching the UPDATE's subquery.
      // Example: limit 20 and timestamp 5000 flag rows among at most 20 timestamps that are <=
      // 5000; in SQLite a negative limit lifts the cap.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timestamp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, limit);
      database.beginTransaction();
      try {
        // The count includes rows already at upload = 1, because the subquery does not filter on
        // upload; rows are matched by timestamp value, so several events sharing one timestamp are
        // all flagged and the count can exceed limit.
        final Integer _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
        markUploadedStatement.release(_stmt);
      }
    });
  }

  @Override
  public Single<List<GeofenceRecord>> getAllRecords() {
    // Only upload = 1 rows come back. The aliased column list fixes positions 0 to 7 as timestamp,
    // regionId, latitude, longitude, radius, eventType, type, upload, which the loop reads by
    // index.
    final String _sql = "SELECT `region_event`.`timestamp` AS `timestamp`, `region_event`.`regionId` AS `regionId`, `region_event`.`latitude` AS `latitude`, `region_event`.`longitude` AS `longitude`, `region_event`.`radius` AS `radius`, `region_event`.`eventType` AS `eventType`, `region_event`.`type` AS `type`, `region_event`.`upload` AS `upload` FROM region_event WHERE upload = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<GeofenceRecord>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<GeofenceRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          // An empty result gives an empty list; only count() turns emptiness into an error.
          final List<GeofenceRecord> _result = new ArrayList<GeofenceRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(0);
            final String _tmpPlaceId;
            if (_cursor.isNull(1)) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(1);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(2);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(3);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(4);
            final GeofenceTransition _tmpEventType;
            final String _tmp;
            // stringToTransition maps null to null, and unknown text throws
            // IllegalArgumentException, failing the whole Single rather than skipping the row.
            _tmp = _cursor.getString(5);
            _tmpEventType = stringToTransition(_tmp);
            final String _tmpType;
            if (_cursor.isNull(6)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(6);
            }
            final boolean _tmpProcessed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(7);
            _tmpProcessed = _tmp_1 != 0;
            // The constructor order differs from the column order: timestamp, place id, type,
            // event type, then latitude, longitude, radius; processed is set separately
            // afterwards.
            final GeofenceRecord _item = new GeofenceRecord(_tmpTimestamp, _tmpPlaceId, _tmpType, _tmpEventType, _tmpLatitude, _tmpLongitude, _tmpRadius);
            _item.setProcessed(_tmpProcessed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<List<GeofenceRecord>> getRecordsSince(int limit, long timestamp) {
    // Reads flagged and unflagged rows alike. The bounds are bound once here at call time, so
    // every subscription reuses them; with no ORDER BY, which qualifying rows fill the limit is
    // left to SQLite.
    final String _sql = "SELECT * FROM region_event WHERE timestamp <= ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<GeofenceRecord>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<GeofenceRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          // SELECT * leaves positions to the table definition, so each index is found by name and
          // getColumnIndexOrThrow throws if a column is absent; the regionId column feeds the
          // place id.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          final List<GeofenceRecord> _result = new ArrayList<GeofenceRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpPlaceId;
            if (_cursor.isNull(_cursorIndexOfPlaceId)) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
            final GeofenceTransition _tmpEventType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfEventType);
            _tmpEventType = stringToTransition(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpProcessed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProcessed);
            _tmpProcessed = _tmp_1 != 0;
            // Same argument order as in getAllRecords: timestamp, place id, type, event type, then
            // the coordinates and radius.
            final GeofenceRecord _item_1 = new GeofenceRecord(_tmpTimestamp, _tmpPlaceId, _tmpType, _tmpEventType, _tmpLatitude, _tmpLongitude, _tmpRadius);
            _item_1.setProcessed(_tmpProcessed);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
