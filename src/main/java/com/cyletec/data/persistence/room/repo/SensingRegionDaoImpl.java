/*
 * Stores sensing-region geohashes in sensing_region and a sync marker row in the synced table,
 * implementing FlagStore on Room. Writes use three shared statements, each run in its own
 * transaction and wrapped in a Completable. Reads wrap a RoomSQLiteQuery in an RxRoom Single. The
 * three scalar reads throw EmptyResultSetException when no row or a NULL value comes back, so
 * subscribers see an error rather than a null.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;


import com.cyletec.internal.FlagStore;



import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;



public final class SensingRegionDaoImpl implements FlagStore {
  /**
   * Owns the connection; all three statements and every query run against it.
   */
  private final RoomDatabase __db;

  /**
   * Adds one region row; used by insert.
   */
  private final SharedSQLiteStatement __insertRegionStatement;

  /**
   * Empties sensing_region; used by clear.
   */
  private final SharedSQLiteStatement __clearRegionsStatement;

  /**
   * Upserts the sensing_region sync marker; used by deleteById.
   */
  private final SharedSQLiteStatement __insertSyncedStatement;

  public SensingRegionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertRegionStatement = new InsertRegionQuery(__db);
    this.__clearRegionsStatement = new DeleteAllRegionsQuery(__db);
    this.__insertSyncedStatement = new InsertSyncedQuery(__db);
  }

  /**
   * Adds one region id. A null id is bound as NULL, because bindString rejects null, and whether
   * that row is accepted depends on the table's constraints. The row id returned by executeInsert
   * is discarded.
   */
  @Override
  public Completable insert(final String regionId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __insertRegionStatement.acquire();
        if (regionId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, regionId);
        }
        // Binding happens before the transaction starts. The finally block ends the transaction,
        // rolling back if the insert threw, then returns the statement for reuse.
        __db.beginTransaction();
        try {
          _stmt.executeInsert();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __insertRegionStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Removes every region but leaves the synced marker in place, so isEnabled still returns true
   * after a clear if a marker was written earlier.
   */
  @Override
  public Completable clear() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __clearRegionsStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __clearRegionsStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Upserts the synced marker row for sensing_region and stores regionId as its timestamp. After
   * that, isEnabled and existsById(regionId) both return true.
   */
  @Override
  public Completable deleteById(final long regionId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __insertSyncedStatement.acquire();
        _stmt.bindLong(1, regionId);
        __db.beginTransaction();
        try {
          _stmt.executeInsert();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __insertSyncedStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * EXISTS yields 0 or 1, which becomes false or true. The result is true once any synced row with
   * data 'sensing_region' exists, whatever its timestamp.
   */
  @Override
  public Single<Boolean> isEnabled() {
    final String _sql = "SELECT EXISTS(SELECT data FROM synced WHERE data = 'sensing_region')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          // A missing row or a NULL value leaves the result null, which becomes
          // EmptyResultSetException below instead of a null Boolean.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * COUNT over geohash counts only non-NULL values, so rows with a NULL geohash are skipped; an
   * empty table gives 0, not an error.
   */
  @Override
  public Single<Integer> count() {
    final String _sql = "SELECT COUNT(geohash) FROM sensing_region";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every geohash in an order SQL leaves unspecified. NULL values come through as null
   * list entries, and an empty table yields an empty list.
   */
  @Override
  public Single<List<String>> get() {
    final String _sql = "SELECT geohash FROM sensing_region";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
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
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * True only while a marker exists whose timestamp equals regionId, the value deleteById stores.
   */
  @Override
  public Single<Boolean> existsById(final long regionId) {
    final String _sql = "SELECT EXISTS(SELECT * FROM synced WHERE data = 'sensing_region' AND timestamp = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, regionId);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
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

      // Released only when the callable is collected, so each subscription can re-run the bound
      // query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
