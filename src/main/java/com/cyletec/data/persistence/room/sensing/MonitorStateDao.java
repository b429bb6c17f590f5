/*
 * Implements SensingEventDao over Room's monitor_state table, mapping SensorStateRecord objects to
 * rows and back. Writes go through three helpers built once in the constructor: an INSERT OR
 * IGNORE insertion adapter, a deletion adapter keyed on timestamp and monitor, and a shared UPDATE
 * statement that sets the upload flag. Every method returns a deferred RxJava Completable or
 * Single, so no SQL runs until subscription. The state column holds ServiceState names as text:
 * parseServiceState converts on write and parseState converts on read.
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

import com.cyletec.data.persistence.model.sensing.SensorStateRecord;
import com.cyletec.internal.SensingEventDao;
import com.cyletec.internal.ServiceState;





import androidx.room.rxjava3.RxRoom;



import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MonitorStateDao implements SensingEventDao {
  // Every transaction and query in this class runs against this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SensorStateRecord> __insertionAdapterOfSensorStateRecord;

  private final EntityDeletionOrUpdateAdapter<SensorStateRecord> __deletionAdapterOfSensorStateRecord;

  private final SharedSQLiteStatement __preparedStmtOfMarkUploadStateUp;

  public MonitorStateDao(final RoomDatabase __db) {
    this.__db = __db;
    // With OR IGNORE, a row that would violate a table constraint is skipped silently and the
    // Completable still completes.
    this.__insertionAdapterOfSensorStateRecord = new EntityInsertionAdapter<SensorStateRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `monitor_state` (`timestamp`,`monitor`,`state`,`reason`,`upload`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final SensorStateRecord value) {
        // Bind indexes are 1-based and follow the column list in createQuery: timestamp, monitor,
        // state, reason, upload.
        stmt.bindLong(1, value.getTimestamp());
        if (value.getSensor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSensor());
        }
        if (value.getActive() == null) {
          stmt.bindNull(3);
        } else {
          // The enum is stored as its name, so ServiceState.ERROR becomes the text "ERROR".
          final String _tmp = parseServiceState(value.getActive());
          stmt.bindString(3, _tmp);
        }
        if (value.getReason() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReason());
        }
        // SQLite has no boolean type, so processed is stored as 1 or 0, and the readers turn any
        // non-zero value back into true.
        final int _tmp_1 = value.isProcessed() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__deletionAdapterOfSensorStateRecord = new MonitorStateDeleteAdapter(__db);
    this.__preparedStmtOfMarkUploadStateUp = new MonitorStateMarkUploadedStatement(__db);
  }

  @Override
  public Completable insert(final SensorStateRecord point) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is never reached, so endTransaction in
        // finally rolls back and the error reaches the Completable's subscriber.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSensorStateRecord.insert(point);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAll(final Collection<SensorStateRecord> records) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the deletion adapter's DELETE once per record, matching on
          // timestamp and monitor. The single transaction applies all of them or none. A record
          // with no matching row changes nothing.
          __deletionAdapterOfSensorStateRecord.handleMultiple(records);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<SensorStateRecord>> getAll() {
    // Only rows whose upload flag is 1 are returned. The explicit aliased column list fixes the
    // column positions, which is why the indexes below are constants 0 to 4.
    final String _sql = "SELECT `monitor_state`.`timestamp` AS `timestamp`, `monitor_state`.`monitor` AS `monitor`, `monitor_state`.`state` AS `state`, `monitor_state`.`reason` AS `reason`, `monitor_state`.`upload` AS `upload` FROM monitor_state WHERE upload = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<SensorStateRecord>>() {
      @Override
      public List<SensorStateRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTimestamp = 0;
          final int _cursorIndexOfSensor = 1;
          final int _cursorIndexOfActive = 2;
          final int _cursorIndexOfReason = 3;
          final int _cursorIndexOfProcessed = 4;
          // getCount presizes the list to the number of rows, so adding items never triggers a
          // resize.
          final List<SensorStateRecord> _result = new ArrayList<SensorStateRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SensorStateRecord _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpSensor;
            if (_cursor.isNull(_cursorIndexOfSensor)) {
              _tmpSensor = null;
            } else {
              _tmpSensor = _cursor.getString(_cursorIndexOfSensor);
            }
            final ServiceState _tmpActive;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfActive);
            }
            // parseState throws IllegalArgumentException for text outside the three known names,
            // and that fails the Single.
            _tmpActive = parseState(_tmp);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            // The constructor takes no processed value, so the flag is applied afterwards with
            // setProcessed.
            _item = new SensorStateRecord(_tmpTimestamp,_tmpSensor,_tmpActive,_tmpReason);
            final boolean _tmpProcessed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProcessed);
            _tmpProcessed = _tmp_1 != 0;
            _item.setProcessed(_tmpProcessed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the acquired query object to RoomSQLiteQuery's shared pool once this callable is
      // finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<SensorStateRecord>> getPage(final int limit, final long maxAge) {
    // Because of SELECT *, column positions are not fixed here, so indexes are looked up by name
    // below. For example, limit 50 and maxAge 1000 yield at most 50 rows with timestamp ≤ 1000.
    final String _sql = "SELECT * FROM monitor_state WHERE timestamp <= ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding order must match the placeholders: the inclusive timestamp bound comes first and the
    // row limit second.
    _statement.bindLong(_argIndex, maxAge);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<SensorStateRecord>>() {
      @Override
      public List<SensorStateRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndex(_cursor, "timestamp");
          final int _cursorIndexOfSensor = CursorUtil.getColumnIndex(_cursor, "monitor");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndex(_cursor, "state");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndex(_cursor, "reason");
          final int _cursorIndexOfProcessed = CursorUtil.getColumnIndex(_cursor, "upload");
          final List<SensorStateRecord> _result = new ArrayList<SensorStateRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SensorStateRecord _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpSensor;
            if (_cursor.isNull(_cursorIndexOfSensor)) {
              _tmpSensor = null;
            } else {
              _tmpSensor = _cursor.getString(_cursorIndexOfSensor);
            }
            final ServiceState _tmpActive;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfActive);
            }
            _tmpActive = parseState(_tmp);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            _item = new SensorStateRecord(_tmpTimestamp,_tmpSensor,_tmpActive,_tmpReason);
            final boolean _tmpProcessed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProcessed);
            _tmpProcessed = _tmp_1 != 0;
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

  // This method does not count rows. It runs the shared UPDATE, setting upload to 1 on rows picked
  // by the timestamp and limit subquery, and emits how many rows were changed.
  @Override
  public Single<Integer> countPage(final int limit, final long timestamp) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // acquire hands out the shared compiled statement. It is released in finally so it returns
        // for reuse even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkUploadStateUp.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, limit);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of affected rows. For example, if three rows
          // qualify and the limit is 50, the Single emits 3.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkUploadStateUp.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Integer> count() {
    // COUNT(*) always yields exactly one row, so an empty table emits 0 rather than an error.
    final String _sql = "SELECT COUNT(*) FROM monitor_state";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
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
          // A Single cannot emit null, so a missing or NULL value becomes an
          // EmptyResultSetException error.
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

  // Matching is exact and case-sensitive: "ENABLED" maps to ENABLED, while "enabled" throws. A
  // NULL column gives a null state.
  private ServiceState parseState(final String _value) {
    if (_value == null) {
      return null;
    }
    else {
      switch(_value) {
        case "ENABLED": return ServiceState.ENABLED;
        case "DISABLED": return ServiceState.DISABLED;
        case "ERROR": return ServiceState.ERROR;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // This is the inverse of parseState and maps each constant to its name. The default branch is
  // reached only by a ServiceState constant other than these three.
  private String parseServiceState(final ServiceState _value) {
    if (_value == null) {
      return null;
    }
    else {
      switch(_value) {
        case ENABLED: return "ENABLED";
        case DISABLED: return "DISABLED";
        case ERROR: return "ERROR";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }
}
