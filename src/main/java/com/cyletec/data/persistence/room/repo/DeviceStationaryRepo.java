/*
 * Reads and writes device_stationary rows as LocationPoint values through Room, using the
 * inserter, end updater and deleter built in the constructor on one shared database. Reads map
 * columns by position, so each SELECT lists latitude, longitude, start, end and radius in that
 * order. Each write runs in its own transaction, and only when its Completable is subscribed. An
 * open row (NULL end) can be closed by removeAllFor, and deleteById can remove it only after that.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;


import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import com.cyletec.internal.ItemRepository;
import com.cyletec.internal.LocationPoint;
import com.cyletec.model.domain.place.GeoCoordinates;



import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;



public final class DeviceStationaryRepo implements ItemRepository {

  private final RoomDatabase database;
  /**
   * Cached compiled UPDATE; each use acquires it and releases it afterwards so that later calls
   * can reuse it.
   */
  private final SharedSQLiteStatement endUpdater;
  private final SharedSQLiteStatement deleter;
  private final EntityInsertionAdapter<LocationPoint> insertAdapter;

  /**
   * {@inheritDoc}
   */
  @Override
  public Maybe<LocationPoint> observeAll() {
    // Newest row only: ordering by start descending with LIMIT 1 picks the latest stationary
    // period.
    String _sql = "SELECT `coordinate_lat`, `coordinate_lon`, "
        + "`device_stationary`.`start` AS `start`, "
        + "`device_stationary`.`end` AS `end`, "
        + "`device_stationary`.`radius` AS `radius` "
        + "FROM device_stationary ORDER BY start DESC LIMIT 1";
    // Pooled query with no arguments, released in finalize when the callable is collected, because
    // each subscription may rerun it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<LocationPoint> _callable = new Callable<LocationPoint>() {
      @Override
      public LocationPoint call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final LocationPoint _result;
          // An empty table yields null, which Maybe.fromCallable turns into an empty completion
          // instead of an error.
          if (_cursor.moveToFirst()) {
            // Column indices follow the SELECT order: 0 lat, 1 lon, 2 start, 3 end, 4 radius.
            final long _tmpStart = _cursor.getLong(2);
            final Long _tmpEnd;
            if (_cursor.isNull(3)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getLong(3);
            }
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(4);
            final GeoCoordinates _tmpCoordinates;
            final double _tmp_lat;
            _tmp_lat = _cursor.getDouble(0);
            final double _tmp_lon;
            _tmp_lon = _cursor.getDouble(1);
            // Coordinates are always constructed here, so a LocationPoint read back never carries
            // null coordinates.
            _tmpCoordinates = new GeoCoordinates(_tmp_lat, _tmp_lon);
            _result = new LocationPoint(_tmpStart, _tmpEnd, _tmpCoordinates, _tmpRadius);
          } else {
            _result = null;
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
    };
    return Maybe.fromCallable(_callable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Flowable<List<LocationPoint>> getAll() {
    // There is no ORDER BY, so the list comes back in whatever order SQLite scans the table.
    String _sql = "SELECT `coordinate_lat`, `coordinate_lon`, "
        + "`device_stationary`.`start` AS `start`, "
        + "`device_stationary`.`end` AS `end`, "
        + "`device_stationary`.`radius` AS `radius` "
        + "FROM device_stationary";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable reruns the callable whenever Room reports a change to device_stationary, so
    // the list re-emits after inserts, end updates and deletes.
    return RxRoom
        .createFlowable(database, new String[]{"device_stationary"}, new Callable<List<LocationPoint>>() {
      @Override
      public List<LocationPoint> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final List<LocationPoint> _result = new ArrayList<LocationPoint>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocationPoint _item;
            final long _tmpStart;
            _tmpStart = _cursor.getLong(2);
            final Long _tmpEnd;
            if (_cursor.isNull(3)) {
              _tmpEnd = null;
            } else {
              _tmpEnd = _cursor.getLong(3);
            }
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(4);
            final GeoCoordinates _tmpCoordinates;
            final double _tmp_lat;
            _tmp_lat = _cursor.getDouble(0);
            final double _tmp_lon;
            _tmp_lon = _cursor.getDouble(1);
            _tmpCoordinates = new GeoCoordinates(_tmp_lat, _tmp_lon);
            _item = new LocationPoint(_tmpStart, _tmpEnd, _tmpCoordinates, _tmpRadius);
            _result.add(_item);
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

  /**
   * {@inheritDoc}
   */
  @Override
  public Completable insert2(final LocationPoint point) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction rolls back a failed insert; only setTransactionSuccessful followed by
        // endTransaction commits.
        database.beginTransaction();
        try {
          // Goes through the inserter's INSERT OR REPLACE, so a conflicting point overwrites the
          // stored row.
          insertAdapter.insert(point);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Completable removeAllFor(final long end) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is returned even when the update throws.
        final SupportSQLiteStatement _stmt = endUpdater.acquire();
        int _argIndex = 1;
        // Example: with rows starting at 100 (end 150) and 200 (end NULL), binding 300 sets the
        // start-200 row's end to 300. If that row already had an end, nothing changes, even when
        // an older row is still open.
        _stmt.bindLong(_argIndex, end);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          endUpdater.release(_stmt);
        }
      }
    });
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Completable deleteById(final long endBefore) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = deleter.acquire();
        int _argIndex = 1;
        // Example: with rows ending at 100, 200 and NULL, an endBefore of 200 deletes the first
        // two; the open row survives because NULL never satisfies <=.
        _stmt.bindLong(_argIndex, endBefore);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          deleter.release(_stmt);
        }
      }
    });
  }

  public DeviceStationaryRepo(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new DeviceStationaryInserter(__db);
    this.endUpdater = new DeviceStationaryEndUpdater(__db);
    this.deleter = new DeviceStationaryDeleter(__db);
  }
}
