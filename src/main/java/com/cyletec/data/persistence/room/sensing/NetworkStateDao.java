/*
 * Stores and reads connectivity samples in the network_state table through Room, exposing each
 * operation as an RxJava Completable or Single that does its work only when subscribed. Writes go
 * through adapters and a shared update statement built once in the constructor on the same
 * RoomDatabase, and each write runs in its own transaction that commits only if
 * setTransactionSuccessful is reached. Reads map each cursor row to a ConnectivityRecord: integer
 * flags become booleans, network_type text becomes a NetworkType through the private converters,
 * and the upload column becomes the record's processed flag.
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

import com.cyletec.data.persistence.model.sensing.ConnectivityRecord;
import com.cyletec.internal.NetworkType;
import com.cyletec.internal.ConnectivityRecordDao;



import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;


import androidx.room.rxjava3.RxRoom;



public final class NetworkStateDao implements ConnectivityRecordDao {
  /**
   * Every adapter and shared statement below is built on this database, and every transaction
   * begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE means a row that conflicts with an existing key or constraint is skipped
   * without an error, so the Completable still completes.
   */
  private final EntityInsertionAdapter __insertAdapterOfConnectivityRecord;

  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfConnectivityRecord;

  /**
   * The shared statement is compiled once and reused, so each use must acquire it and release it
   * afterwards.
   */
  private final SharedSQLiteStatement __markUploadedStatement;

  public NetworkStateDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfConnectivityRecord = new EntityInsertionAdapter<ConnectivityRecord>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR IGNORE INTO `network_state` (`timestamp`,`internet_available`,`network_type`,`upload`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConnectivityRecord value) {
        // Values are bound to placeholders 1 to 4 in the same order as the column list in
        // createQuery.
        statement.bindLong(1, value.getTimestamp());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        _tmp = value.isInternetAvailable() ? 1 : 0;
        statement.bindLong(2, _tmp);
        // A null network type is written as SQL NULL here because the converter requires a
        // non-null value.
        if (value.getNetworkType() == null) {
          statement.bindNull(3);
        } else {
          final String _tmp_1 = NetworkStateDao.this.__NetworkType_enumToString(value.getNetworkType());
          statement.bindString(3, _tmp_1);
        }
        final int _tmp_2;
        // The processed flag is stored in the upload column, so a record inserted as processed is
        // already visible to getAll.
        _tmp_2 = value.isProcessed() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
      }
    };
    this.__deleteAdapterOfConnectivityRecord = new NetworkStateDeleteAdapter(__db);
    this.__markUploadedStatement = new NetworkStateMarkUploadedStatement(__db);
  }

  @Override
  public Completable insert(final ConnectivityRecord record) {
    // fromCallable defers the insert until subscription, and each new subscription inserts again.
    // If the insert throws, setTransactionSuccessful is skipped, endTransaction rolls back, and
    // the Completable errors.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        NetworkStateDao.this.__db.beginTransaction();
        try {
          NetworkStateDao.this.__insertAdapterOfConnectivityRecord.insert(record);
          NetworkStateDao.this.__db.setTransactionSuccessful();
          return null;
        } finally {
          NetworkStateDao.this.__db.endTransaction();
        }
      }
    });
  }

  // Deletes the given records.
  @Override
  public Completable insertAll(final Collection<ConnectivityRecord> records) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        NetworkStateDao.this.__db.beginTransaction();
        try {
          // handleMultiple runs one DELETE per record, matched by timestamp, inside the single
          // transaction; an empty collection changes nothing.
          NetworkStateDao.this.__deleteAdapterOfConnectivityRecord.handleMultiple(records);
          NetworkStateDao.this.__db.setTransactionSuccessful();
          return null;
        } finally {
          NetworkStateDao.this.__db.endTransaction();
        }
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
        // Releasing in the finally block returns the shared statement for reuse even when the
        // update throws.
        final SupportSQLiteStatement _stmt = NetworkStateDao.this.__markUploadedStatement.acquire();
        int _argIndex = 1;
        // The timestamp fills the first placeholder and the limit the second, matching "timestamp
        // <= ? LIMIT ?" in the subquery.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, limit);
        NetworkStateDao.this.__db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows updated. For example, rows at 100, 200
          // and 300 with timestamp 250 and limit 5 flag the rows at 100 and 200, and 2 is emitted.
          final Integer _result = _stmt.executeUpdateDelete();
          NetworkStateDao.this.__db.setTransactionSuccessful();
          return _result;
        } finally {
          NetworkStateDao.this.__db.endTransaction();
          NetworkStateDao.this.__markUploadedStatement.release(_stmt);
        }
      }
    };
    return Single.fromCallable(_callable);
  }

  @Override
  public Single<List<ConnectivityRecord>> getAll() {
    // Only rows with upload = 1 are returned. The columns are aliased in a fixed order, so the
    // loop reads them by index 0 to 3.
    final String _sql = "SELECT `network_state`.`timestamp` AS `timestamp`, `network_state`.`internet_available` AS `internet_available`, `network_state`.`network_type` AS `network_type`, `network_state`.`upload` AS `upload` FROM network_state WHERE upload = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // An empty table yields an empty list rather than an error. The query is released in finalize,
    // not after each run, so every subscription reuses the same query object.
    return RxRoom.createSingle(new Callable<List<ConnectivityRecord>>() {
      @Override
      @NonNull
      public List<ConnectivityRecord> call() {
        final Cursor _cursor = DBUtil.query(NetworkStateDao.this.__db, _statement, false);
        try {
          final List<ConnectivityRecord> _result = new ArrayList<ConnectivityRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(0);
            final boolean _tmpInternetAvailable;
            final int _tmp;
            _tmp = _cursor.getInt(1);
            _tmpInternetAvailable = _tmp != 0;
            final NetworkType _tmpNetworkType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(2);
            // A NULL network_type comes back as null, and text other than the three known names
            // throws IllegalArgumentException, failing the Single.
            _tmpNetworkType = NetworkStateDao.this.__NetworkType_stringToEnum(_tmp_1);
            final ConnectivityRecord _item;
            // The constructor takes three values; processed is set afterwards from the upload
            // column.
            _item = new ConnectivityRecord(_tmpTimestamp,_tmpInternetAvailable,_tmpNetworkType);
            final boolean _tmpProcessed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(3);
            _tmpProcessed = _tmp_2 != 0;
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
  public Single<List<ConnectivityRecord>> getRange(final int limit, final long timestamp) {
    // Unlike getAll, this ignores the upload flag and returns at most limit rows with timestamp at
    // or below the bound. In SQLite a negative LIMIT means no cap.
    final String _sql = "SELECT * FROM network_state WHERE timestamp <= ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound once here, so every subscription to the returned Single uses the same
    // timestamp and limit.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<ConnectivityRecord>>() {
      @Override
      @NonNull
      public List<ConnectivityRecord> call() {
        final Cursor _cursor = DBUtil.query(NetworkStateDao.this.__db, _statement, false);
        try {
          // SELECT * gives columns in table order, so indexes are looked up by name; a missing
          // column throws.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfInternetAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "internet_available");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
          final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          final List<ConnectivityRecord> _result = new ArrayList<ConnectivityRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpInternetAvailable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInternetAvailable);
            _tmpInternetAvailable = _tmp != 0;
            final NetworkType _tmpNetworkType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfNetworkType);
            _tmpNetworkType = NetworkStateDao.this.__NetworkType_stringToEnum(_tmp_1);
            final ConnectivityRecord _item;
            _item = new ConnectivityRecord(_tmpTimestamp,_tmpInternetAvailable,_tmpNetworkType);
            final boolean _tmpProcessed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfUpload);
            _tmpProcessed = _tmp_2 != 0;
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

  /**
   * Stores the enum's constant name as text. This switch and the one in __NetworkType_stringToEnum
   * must list the same constants, since a value missing from either throws
   * IllegalArgumentException.
   */
  private String __NetworkType_enumToString(@NonNull final NetworkType _value) {
    switch (_value) {
      case NONE: return "NONE";
      case WIFI: return "WIFI";
      case MOBILE_DATA: return "MOBILE_DATA";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * A null input returns null, so a NULL column reads back as a null network type.
   */
  private NetworkType __NetworkType_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "NONE": return NetworkType.NONE;
      case "WIFI": return NetworkType.WIFI;
      case "MOBILE_DATA": return NetworkType.MOBILE_DATA;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
