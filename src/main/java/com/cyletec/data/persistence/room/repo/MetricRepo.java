/*
 * Stores IssueReport values as JSON in the metric table and moves them through an upload cycle.
 * Rows are inserted with upload 0, countMatching marks the oldest rows by inserted time as upload
 * 1, getGroups and countItems read the marked rows, and clear deletes only marked rows. getAll,
 * countGroups and insertItems work on every row whatever its flag. All JSON conversion goes
 * through one JsonConverter that is fetched lazily from the database and cached in a field under
 * the repo's lock. Reads run as RxRoom Singles, and writes run in their own transaction when
 * subscribed.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;


import com.cyletec.internal.Estimate;
import com.cyletec.internal.InstantMillis;
import com.cyletec.internal.IssueReport;
import com.cyletec.internal.ItemRepository2;
import com.cyletec.internal.JsonConverter;
import com.cyletec.internal.TimedSensingEvent;




import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;



public final class MetricRepo implements ItemRepository2 {

  private final RoomDatabase database;

  /**
   * Inserts a serialized IssueReport with upload 0; used by insertGroup.
   */
  private final SharedSQLiteStatement insertStatement;

  /**
   * Marks the oldest rows, up to a limit, as uploaded; used by countMatching.
   */
  private final SharedSQLiteStatement markStatement;

  /**
   * Deletes only rows with upload 1; used by clear.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Writes whole Estimate entities including id, flag and inserted time; used by insertItems.
   */
  private final EntityInsertionAdapter<Estimate> insertAdapter;

  /**
   * Null until the first conversion, then reused; every access holds the lock on this repo so that
   * concurrent queries do not race the lazy fetch.
   */
  private JsonConverter converter;

  /**
   * {@inheritDoc}
   */
  @Override
  public Completable insertItems(final Estimate... items) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // All items share one transaction, so if any insert aborts, none of the batch is
        // committed.
        database.beginTransaction();
        try {
          insertAdapter.insert(items);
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
  public Single<List<Estimate>> getAll() {
    // The column indices used below follow this order: 0 id, 1 value, 2 upload, 3 inserted.
    final String _sql = "SELECT `metric`.`id` AS `id`, `metric`.`value` AS `value`, `metric`.`upload` AS `upload`, `metric`.`inserted` AS `inserted` FROM metric";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<List<Estimate>> _callable = new Callable<List<Estimate>>() {
      @Override
      public List<Estimate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final List<Estimate> _result = new ArrayList<Estimate>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Estimate _item;
            final String _tmp;
            if (_cursor.isNull(1)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(1);
            }
            final JsonConverter _converter;
            // Lazy fetch under the repo lock; after the first row this only reads the cached
            // converter.
            synchronized (MetricRepo.this) {
              if (converter == null) {
                converter = database.getTypeConverter(JsonConverter.class);
              }
              _converter = converter;
            }
            // A NULL value column is passed to fromJson as null.
            final IssueReport _tmpValue = _converter.fromJson(_tmp);
            final boolean _tmpValid;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(2);
            // Any non-zero upload reads as valid; the inserters and the marker only ever write 0
            // or 1.
            _tmpValid = _tmp_1 != 0;
            final long _tmpWindow;
            _tmpWindow = _cursor.getLong(3);
            // The inserted time becomes the Estimate's window, and the id is applied afterwards
            // through setRank.
            _item = new Estimate(_tmpValue, _tmpWindow, _tmpValid);
            final int _tmpRank;
            _tmpRank = _cursor.getInt(0);
            _item.setRank(_tmpRank);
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
    };
    // createSingle runs the query once per subscription; unlike a Flowable, it does not re-emit
    // when metric changes.
    return RxRoom.createSingle(_callable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Single<List<TimedSensingEvent>> getGroups() {
    // Only rows marked by countMatching (upload 1) are returned, with inserted converted to an
    // Instant.
    final String _sql = "SELECT value, inserted FROM metric WHERE upload = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<List<TimedSensingEvent>> _callable = new Callable<List<TimedSensingEvent>>() {
      @Override
      public List<TimedSensingEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final List<TimedSensingEvent> _result = new ArrayList<TimedSensingEvent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TimedSensingEvent _item;
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            final JsonConverter _converter;
            synchronized (MetricRepo.this) {
              if (converter == null) {
                converter = database.getTypeConverter(JsonConverter.class);
              }
              _converter = converter;
            }
            final IssueReport _tmpValue = _converter.fromJson(_tmp);
            final Instant _tmpInstant;
            final Long _tmp_1;
            if (_cursor.isNull(1)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(1);
            }
            // inserted is read as a nullable Long, so a NULL column is passed on as null rather
            // than 0.
            _tmpInstant = InstantMillis.fromEpochMillis(_tmp_1);
            _item = new TimedSensingEvent(_tmpValue, _tmpInstant);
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
    };
    return RxRoom.createSingle(_callable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Single<Integer> countGroups() {
    // Counts every row, marked or not, whereas countItems counts only marked rows.
    final String _sql = "SELECT COUNT(*) FROM metric";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<Integer> _callable = new Callable<Integer>() {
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
          // COUNT(*) always returns one non-null row, so this empty-result error is not reached
          // for this query.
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
    };
    return RxRoom.createSingle(_callable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Single<Integer> countItems() {
    // Counts only rows marked for upload, which are the rows getGroups would return at this
    // moment.
    final String _sql = "SELECT COUNT(*) FROM metric WHERE upload = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<Integer> _callable = new Callable<Integer>() {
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

      @Override
      public void finalize() {
        _statement.release();
      }
    };
    return RxRoom.createSingle(_callable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Completable insertGroup(final IssueReport value) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired and bound before the transaction, then released in finally so
        // that it can be reused even if the insert fails.
        final SupportSQLiteStatement _stmt = insertStatement.acquire();
        int _argIndex = 1;
        final JsonConverter _converter;
        synchronized (MetricRepo.this) {
          if (converter == null) {
            converter = database.getTypeConverter(JsonConverter.class);
          }
          _converter = converter;
        }
        // Serialization happens here, at subscription time, and not when insertGroup is called.
        final String _tmp = _converter.toJson(value);
        // A null JSON string is stored as NULL, which getAll and getGroups hand back to fromJson
        // as null.
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        database.beginTransaction();
        try {
          _stmt.executeInsert();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          insertStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Single<Integer> countMatching(final int limit, final long insertedBefore) {
    // The result is the number of rows this UPDATE set to upload 1.
    final Callable<Integer> _callable = new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = markStatement.acquire();
        int _argIndex = 1;
        // Bind order follows the SQL: insertedBefore fills the time bound and limit fills the
        // LIMIT.
        _stmt.bindLong(_argIndex, insertedBefore);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, limit);
        database.beginTransaction();
        try {
          // Example: with rows inserted at 100, 200, 300 and 400, an insertedBefore of 350 and a
          // limit of 2 mark the rows at 100 and 200 and return 2. Rows that were already marked
          // still count if the subquery selects them.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          markStatement.release(_stmt);
        }
      }
    };
    return Single.fromCallable(_callable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Completable clear() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // There are no arguments to bind; the statement deletes marked rows only and leaves
        // unmarked ones for the next cycle.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          deleteStatement.release(_stmt);
        }
      }
    });
  }

  public MetricRepo(final RoomDatabase __db) {
    this.database = __db;
    // Inserts full Estimate entities, including id and flag, whereas insertStatement writes only
    // the value.
    this.insertAdapter = new EntityInsertionAdapter<Estimate>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a rank of 0 into NULL, so an unset rank is not written as the literal id 0.
        // OR ABORT makes a constraint conflict fail the statement, which rolls back the whole
        // batch.
        return "INSERT OR ABORT INTO `metric` (`id`,`value`,`upload`,`inserted`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Estimate value) {
        int _argIndex = 1;
        stmt.bindLong(_argIndex, value.getRank());
        final JsonConverter _converter;
        // Same lazy, locked converter fetch as the read paths, so reads and writes share one
        // converter instance.
        synchronized (MetricRepo.this) {
          if (converter == null) {
            converter = database.getTypeConverter(JsonConverter.class);
          }
          _converter = converter;
        }
        final String _tmp = _converter.toJson(value.getSource());
        if (_tmp == null) {
          _argIndex = 2;
          stmt.bindNull(_argIndex);
        } else {
          _argIndex = 2;
          stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 3;
        final int _tmp_1;
        // The boolean flag is stored as 1 or 0, which matches the upload = 1 filters used
        // elsewhere.
        _tmp_1 = value.isValid() ? 1 : 0;
        stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 4;
        // getWindow goes into inserted, which getAll reads back as the window.
        stmt.bindLong(_argIndex, value.getWindow());
      }
    };
    this.insertStatement = new MetricInserter(__db);
    this.markStatement = new MetricUploadMarker(__db);
    this.deleteStatement = new MetricUploadedDeleter(__db);
  }
}
