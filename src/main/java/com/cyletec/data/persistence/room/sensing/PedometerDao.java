/*
 * Stores pedometer data in two tables through Room: pedometer holds StepRecord intervals with a
 * step count and an upload flag, and pedometer_step_count holds CountedTimestamp summaries pairing
 * a timestamp with steps. Each operation returns an RxJava Completable or Single that does its
 * work on subscription. Writes use the adapters and the two shared statements created once in the
 * constructor, each inside its own transaction that rolls back if an exception escapes. Reads
 * count rows, list them, or fetch a bounded range, mapping cursor rows into model objects, with
 * the upload column becoming the processed flag.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;

import com.cyletec.data.persistence.model.sensing.StepRecord;
import com.cyletec.internal.CountedTimestamp;
import com.cyletec.internal.StepRecordDao;



import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;


import androidx.room.rxjava3.RxRoom;



public final class PedometerDao implements StepRecordDao {
  /**
   * Every adapter and shared statement below is built on this database, and every transaction runs
   * on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertAdapterOfCountedTimestamp;

  private final EntityInsertionAdapter __insertAdapterOfStepRecord;

  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfCountedTimestamp;

  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfStepRecord;

  /**
   * The two shared statements are compiled once and reused, so clearAll and countSince acquire
   * them per call and release them in finally blocks.
   */
  private final SharedSQLiteStatement __deleteAllStepCountsStatement;

  private final SharedSQLiteStatement __markUploadedStatement;

  public PedometerDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The CountedTimestamp adapters write to pedometer_step_count, and the StepRecord adapters
    // write to pedometer.
    this.__insertAdapterOfCountedTimestamp = new StepCountInsertAdapter(__db);
    this.__insertAdapterOfStepRecord = new PedometerInsertAdapter(__db);
    this.__deleteAdapterOfCountedTimestamp = new StepCountDeleteAdapter(__db);
    this.__deleteAdapterOfStepRecord = new PedometerDeleteAdapter(__db);
    this.__deleteAllStepCountsStatement = new DeleteAllStepCountsStatement(__db);
    this.__markUploadedStatement = new PedometerMarkUploadedStatement(__db);
  }

  @Override
  public Single<Integer> count() {
    // Counts the summary rows, not the step intervals; an empty table gives 0.
    final String _sql = "SELECT COUNT(*) FROM pedometer_step_count";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() {
        final Cursor _cursor = DBUtil.query(PedometerDao.this.__db, _statement, false);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY always returns one non-null row, so the null branches below
          // only guard against an unexpected cursor.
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
            // Throwing here makes the Single fail with Room's EmptyResultSetException instead of
            // emitting null, which RxJava does not allow.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
  public Single<Integer> countPending() {
    // Counts every row in pedometer, whatever its upload value.
    final String _sql = "SELECT COUNT(*) FROM pedometer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() {
        final Cursor _cursor = DBUtil.query(PedometerDao.this.__db, _statement, false);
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

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable insertSummary(final CountedTimestamp countedTimestamp) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        PedometerDao.this.__db.beginTransaction();
        try {
          // INSERT OR IGNORE drops a summary that conflicts with an existing key, and the
          // Completable still completes.
          PedometerDao.this.__insertAdapterOfCountedTimestamp.insert(countedTimestamp);
          PedometerDao.this.__db.setTransactionSuccessful();
          return null;
        } finally {
          PedometerDao.this.__db.endTransaction();
        }
      }
    });
  }

  // Deletes the given records.
  @Override
  public Completable deleteAll(final Collection<StepRecord> records) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        PedometerDao.this.__db.beginTransaction();
        try {
          // Each record is deleted by startTimestamp only, so any row sharing that start time is
          // removed too.
          PedometerDao.this.__deleteAdapterOfStepRecord.handleMultiple(records);
          PedometerDao.this.__db.setTransactionSuccessful();
          return null;
        } finally {
          PedometerDao.this.__db.endTransaction();
        }
      }
    });
  }

  // Inserts the given records.
  @Override
  public Completable insertAll(final Collection<StepRecord> records) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        PedometerDao.this.__db.beginTransaction();
        try {
          // The whole collection is inserted inside one transaction. A thrown exception skips
          // setTransactionSuccessful and rolls back the earlier inserts, while ignored conflicts
          // are not failures.
          PedometerDao.this.__insertAdapterOfStepRecord.insert(records);
          PedometerDao.this.__db.setTransactionSuccessful();
          return null;
        } finally {
          PedometerDao.this.__db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final CountedTimestamp countedTimestamp) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        PedometerDao.this.__db.beginTransaction();
        try {
          // The row is matched by timestamp alone, so the summary at that timestamp is removed
          // whatever its count.
          PedometerDao.this.__deleteAdapterOfCountedTimestamp.handle(countedTimestamp);
          PedometerDao.this.__db.setTransactionSuccessful();
          return null;
        } finally {
          PedometerDao.this.__db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clearAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // The statement is acquired before the transaction and released only after endTransaction,
        // in the finally block.
        final SupportSQLiteStatement _stmt = PedometerDao.this.__deleteAllStepCountsStatement.acquire();
        PedometerDao.this.__db.beginTransaction();
        try {
          // The number of deleted rows is discarded, and clearing an empty table completes
          // normally.
          _stmt.executeUpdateDelete();
          PedometerDao.this.__db.setTransactionSuccessful();
          return null;
        } finally {
          PedometerDao.this.__db.endTransaction();
          PedometerDao.this.__deleteAllStepCountsStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<StepRecord>> getAll() {
    // Only rows with upload = 1 are read, with columns aliased in a fixed order so the loop reads
    // them by index 0 to 3.
    final String _sql = "SELECT `pedometer`.`startTimestamp` AS `startTimestamp`, `pedometer`.`endTimestamp` AS `endTimestamp`, `pedometer`.`steps` AS `steps`, `pedometer`.`upload` AS `upload` FROM pedometer WHERE upload = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<StepRecord>>() {
      @Override
      @NonNull
      public List<StepRecord> call() {
        final Cursor _cursor = DBUtil.query(PedometerDao.this.__db, _statement, false);
        try {
          final List<StepRecord> _result = new ArrayList<StepRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(0);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(1);
            final int _tmpSteps;
            _tmpSteps = _cursor.getInt(2);
            final StepRecord _item;
            // The constructor takes start, end and steps; processed is set afterwards from the
            // upload column.
            _item = new StepRecord(_tmpStartTimestamp,_tmpEndTimestamp,_tmpSteps);
            final boolean _tmpProcessed;
            final int _tmp;
            _tmp = _cursor.getInt(3);
            _tmpProcessed = _tmp != 0;
            _item.setProcessed(_tmpProcessed);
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

  @Override
  public Single<List<CountedTimestamp>> getSummaries() {
    // Results are ordered oldest first by timestamp.
    final String _sql = "SELECT `pedometer_step_count`.`timestamp` AS `timestamp`, `pedometer_step_count`.`steps` AS `steps` FROM pedometer_step_count ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CountedTimestamp>>() {
      @Override
      @NonNull
      public List<CountedTimestamp> call() {
        final Cursor _cursor = DBUtil.query(PedometerDao.this.__db, _statement, false);
        try {
          final List<CountedTimestamp> _result = new ArrayList<CountedTimestamp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(0);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(1);
            final CountedTimestamp _item;
            // The CountedTimestamp constructor takes the count before the timestamp, the reverse
            // of the column order. For example, the row (1000, 42) becomes new
            // CountedTimestamp(42, 1000).
            _item = new CountedTimestamp(_tmpCount,_tmpTimestamp);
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

  @Override
  public Single<List<StepRecord>> getAllSince(final int limit, final long timestamp) {
    // Filters on endTimestamp, so an interval is included only if it ended at or before the bound,
    // whatever its upload value.
    final String _sql = "SELECT * FROM pedometer WHERE endTimestamp <= ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound once here, so every subscription uses the same bound and limit.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<StepRecord>>() {
      @Override
      @NonNull
      public List<StepRecord> call() {
        final Cursor _cursor = DBUtil.query(PedometerDao.this.__db, _statement, false);
        try {
          // SELECT * gives columns in table order, so indexes are looked up by name; a missing
          // column throws.
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
          final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
          final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          final List<StepRecord> _result = new ArrayList<StepRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            final int _tmpSteps;
            _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
            final StepRecord _item;
            _item = new StepRecord(_tmpStartTimestamp,_tmpEndTimestamp,_tmpSteps);
            final boolean _tmpProcessed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUpload);
            _tmpProcessed = _tmp != 0;
            _item.setProcessed(_tmpProcessed);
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

  // Flags the selected rows as uploaded and emits the number of rows changed.
  @Override
  public Single<Integer> countSince(final int limit, final long timestamp) {
    final Callable<Integer> _callable = new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = PedometerDao.this.__markUploadedStatement.acquire();
        int _argIndex = 1;
        // The timestamp fills the first placeholder and the limit the second, matching the
        // subquery in PedometerMarkUploadedStatement.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, limit);
        PedometerDao.this.__db.beginTransaction();
        try {
          // The subquery picks endTimestamp values and the outer update matches by value, so rows
          // sharing a picked end time are flagged as well. For example, limit 1 with two rows
          // ending at 500 flags both and emits 2.
          final Integer _result = _stmt.executeUpdateDelete();
          PedometerDao.this.__db.setTransactionSuccessful();
          return _result;
        } finally {
          PedometerDao.this.__db.endTransaction();
          PedometerDao.this.__markUploadedStatement.release(_stmt);
        }
      }
    };
    // Single.fromCallable reruns the update on each subscription.
    return Single.fromCallable(_callable);
  }
}
