/*
 * Room data access for the pressure table, exposing every read and write as an RxJava Single or
 * Completable that does its work only when subscribed. The constructor builds the write helpers
 * once: an insert adapter, a delete adapter that matches on timestamp, and a shared UPDATE that
 * sets upload to 1. The upload column, stored as 0 or 1, links the methods: countRecent flags rows
 * at or before a timestamp, getAll returns only flagged rows, and saveAll removes rows by
 * timestamp. Each write runs inside its own transaction on the shared RoomDatabase.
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

import com.cyletec.data.persistence.model.sensing.PressureRecord;
import com.cyletec.internal.SensingRecordDao;


import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public final class PressureDao implements SensingRecordDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Compiled once and handed out through acquire/release, so every use must give it back in a
   * finally block, even when the update throws.
   */
  private final SharedSQLiteStatement markUploadedStatement;

  /**
   * All helpers are bound to this same database instance, so their statements run inside the
   * transactions that the methods below open on it.
   */
  public PressureDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new PressureInsertAdapter(database);
    this.deleteAdapter = new PressureDeleteAdapter(database);
    this.markUploadedStatement = new PressureMarkUploadedStatement(database);
  }

  @Override
  public Single<Integer> count() {
    final String _sql = "SELECT COUNT(*) FROM pressure";
    // The pooled query object is taken when count() is called, not on subscription, and goes back
    // to the pool only when the callable's finalize runs.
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
          // COUNT(*) yields a single row; a missing row or a NULL value leaves _result null, and
          // the check below turns that into EmptyResultSetException so the Single errors instead
          // of emitting null.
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
  public Completable save(PressureRecord record) {
    // fromCallable defers the insert until subscription and repeats it for every subscriber;
    // setTransactionSuccessful must run before endTransaction or the insert is rolled back.
    return Completable.fromCallable(() -> {
      database.beginTransaction();
      try {
        // The statement is INSERT OR IGNORE, so a record that breaks a uniqueness constraint
        // leaves the table unchanged and the Completable still completes.
        insertAdapter.insert(record);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
      return null;
    });
  }

  // Removes the given records through the delete adapter.
  @Override
  public Completable saveAll(Collection<PressureRecord> records) {
    return Completable.fromCallable(() -> {
      database.beginTransaction();
      try {
        // handleMultiple runs the DELETE once per record, matching on timestamp only; its
        // affected-row total is discarded, so records with no stored row complete without error.
        deleteAdapter.handleMultiple(records);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
      return null;
    });
  }

  // Flags up to limit records at or before timestamp for upload and emits the number of updated rows.
  @Override
  public Single<Integer> countRecent(int limit, long timestamp) {
    return Single.fromCallable(() -> {
      final SupportSQLiteStatement _stmt = markUploadedStatement.acquire();
      // Binding order follows the placeholders: index 1 is the timestamp bound and index 2 the
      // LIMIT. Example: limit 50 and timestamp 1000 flag rows among at most 50 timestamps that are
      // <= 1000; in SQLite a negative limit removes the cap.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timestamp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, limit);
      database.beginTransaction();
      try {
        // The count covers every matched row, including rows already at upload = 1, because the
        // subquery does not filter on upload; rows are matched by timestamp value, so with limit 1
        // and two rows at timestamp 100 both are updated and 2 is returned.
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
  public Single<List<PressureRecord>> getAll() {
    // Only rows with upload = 1 are returned. The aliased column list fixes the cursor order,
    // which lets the loop read by position: 0 timestamp, 1 pressure, 2 upload.
    final String _sql = "SELECT `pressure`.`timestamp` AS `timestamp`, `pressure`.`pressure` AS `pressure`, `pressure`.`upload` AS `upload` FROM pressure WHERE upload = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PressureRecord>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<PressureRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          // An empty result gives an empty list rather than an error, unlike count().
          final List<PressureRecord> _result = new ArrayList<PressureRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(0);
            final int _tmpPressure;
            _tmpPressure = _cursor.getInt(1);
            final boolean _tmpProcessed;
            final int _tmp;
            _tmp = _cursor.getInt(2);
            // Any non-zero stored value reads back as processed, matching the 1 or 0 the insert
            // adapter writes.
            _tmpProcessed = _tmp != 0;
            // The constructor takes pressure before timestamp, the reverse of the column order;
            // the processed flag is set separately afterwards.
            final PressureRecord _item = new PressureRecord(_tmpPressure, _tmpTimestamp);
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
  public Single<List<PressureRecord>> getRecentRecords(int limit, long timestamp) {
    // Unlike getAll, this read ignores the upload flag. The bounds are bound here at call time, so
    // every subscription reuses the same timestamp and limit; with no ORDER BY, which qualifying
    // rows fill the limit is left to SQLite.
    final String _sql = "SELECT * FROM pressure WHERE timestamp <= ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<PressureRecord>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<PressureRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          // SELECT * leaves column positions to the table definition, so each index is found by
          // name; getColumnIndexOrThrow throws if one of these columns is absent.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
          final int _cursorIndexOfProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          final List<PressureRecord> _result = new ArrayList<PressureRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpPressure;
            _tmpPressure = _cursor.getInt(_cursorIndexOfPressure);
            final boolean _tmpProcessed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfProcessed);
            _tmpProcessed = _tmp != 0;
            final PressureRecord _item_1 = new PressureRecord(_tmpPressure, _tmpTimestamp);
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
