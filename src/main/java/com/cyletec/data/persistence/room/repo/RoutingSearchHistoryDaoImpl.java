/*
 * Persists the JourneyQuery entries of a routing search history in routing_search_history and
 * implements ItemStore on top of Room. Writes go through one insertion adapter or prebuilt shared
 * statements. Each write runs in its own transaction inside a Completable, so nothing touches the
 * database until the Completable is subscribed. Reads build a RoomSQLiteQuery and wrap it in an
 * RxRoom Single that maps each cursor row back to a JourneyQuery. Requests and POIs are stored as
 * JSON text through three type converters, fetched lazily from the database and cached per
 * instance, so the bind and read paths share the same converter objects.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;


import com.cyletec.internal.DeparturesRequestSerializer;
import com.cyletec.internal.ItemStore;
import com.cyletec.internal.JourneyQuery;
import com.cyletec.internal.PoiConverter;
import com.cyletec.internal.RoutingRequestJsonMapper;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.routing.DeparturesRequest;
import com.cyletec.model.domain.routing.RoutingRequest;



import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;



public final class RoutingSearchHistoryDaoImpl implements ItemStore {
  /**
   * Database that owns the connection and transactions; the adapter and every statement below are
   * created against it.
   */
  private final RoomDatabase __db;

  /**
   * Upserts a whole JourneyQuery and serialises its four object fields to JSON columns; used only
   * by saveItem.
   */
  private final EntityInsertionAdapter __insertionAdapterOfJourneyQuery;

  /**
   * Sets departure_poi for one timestamp; used by addItem.
   */
  private final SharedSQLiteStatement __updateDeparturePoiStatement;

  /**
   * Sets both POI columns for one timestamp; used by addItemWithPoints.
   */
  private final SharedSQLiteStatement __updatePoisStatement;

  /**
   * Prunes history down to the newest N timestamps; used by removeItem.
   */
  private final SharedSQLiteStatement __deleteOldestStatement;

  /**
   * Deletes one row by timestamp; used by removeItemById.
   */
  private final SharedSQLiteStatement __deleteByTimestampStatement;

  /**
   * Deletes rows that carry a departure request; used by clearItems.
   */
  private final SharedSQLiteStatement __deleteDepartureRequestsStatement;

  /**
   * Null until its synchronized getter first fetches it from the database.
   */
  private RoutingRequestJsonMapper __routingRequestJsonMapper;

  private DeparturesRequestSerializer __departuresRequestSerializer;

  private PoiConverter __poiConverter;

  /**
   * Builds the adapter and all shared statements against the same database, so they share its
   * connection and transaction state.
   */
  public RoutingSearchHistoryDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJourneyQuery = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the bind indexes 1 to 5 used in bind. On a uniqueness conflict
        // SQLite replaces the existing row instead of failing.
        return "INSERT OR REPLACE INTO `routing_search_history` (`timestamp`,`routing_request`,`departure_request`,`departure_poi`,`arrival_poi`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object value) {
        final JourneyQuery entity = (JourneyQuery) value;
        // The timestamp is bound as it is; the update and delete statements later match rows on
        // this value.
        statement.bindLong(1, entity.getTimestamp());
        final RoutingRequestJsonMapper _tmpRoutingRequestJsonMapper = __getRoutingRequestJsonMapper();
        final String _tmpJson = _tmpRoutingRequestJsonMapper.toJson(entity.getRoutingRequest());
        // A null converter result is bound as NULL, because bindString rejects a null argument.
        if (_tmpJson == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmpJson);
        }
        // The departures request and both POIs follow the same convert-then-null-check pattern for
        // columns 3 to 5.
        final String _tmpJson_1 = __getDeparturesRequestSerializer().toJson(entity.getDeparturesRequest());
        if (_tmpJson_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmpJson_1);
        }
        final String _tmpDtoJson = __getPoiConverter().toJson(entity.getDeparturePoi());
        if (_tmpDtoJson == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmpDtoJson);
        }
        final String _tmpDtoJson_1 = __getPoiConverter().toJson(entity.getArrivalPoi());
        if (_tmpDtoJson_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmpDtoJson_1);
        }
      }
    };
    this.__updateDeparturePoiStatement = new UpdateDeparturePoiQuery(__db);
    this.__updatePoisStatement = new UpdatePoisQuery(__db);
    this.__deleteOldestStatement = new DeleteOldestQuery(__db);
    this.__deleteByTimestampStatement = new DeleteByTimestampQuery(__db);
    this.__deleteDepartureRequestsStatement = new DeleteDepartureRequestsQuery(__db);
  }

  /**
   * Runs the insert inside a transaction. setTransactionSuccessful is reached only if insert does
   * not throw, so on failure endTransaction in finally rolls back and the Completable reports the
   * error.
   */
  @Override
  public Completable saveItem(final JourneyQuery query) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfJourneyQuery.insert(query);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Keeps the newest size timestamps and deletes older rows that carry a routing request. The
   * subquery ranks all rows, including rows without a routing request, so those rows take slots in
   * the limit. Example: size 2, routing rows at 10, 20 and 30, and a departure-only row at 40: 40
   * and 30 are kept, 20 and 10 are deleted. Size 0 removes every routing row. A negative size
   * means no limit in SQLite, so nothing is removed.
   */
  @Override
  public Completable removeItem(final int size) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Binding happens before the transaction starts. The finally block ends the transaction
        // first, then returns the statement for reuse, even after an exception.
        final SupportSQLiteStatement _stmt = __deleteOldestStatement.acquire();
        _stmt.bindLong(1, size);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __deleteOldestStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * The id is matched against the timestamp column, so callers pass an entry's timestamp. A value
   * that matches no row deletes nothing and still completes.
   */
  @Override
  public Completable removeItemById(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteByTimestampStatement.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __deleteByTimestampStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Deletes only rows whose departure_request is set; rows holding only a routing request remain.
   */
  @Override
  public Completable clearItems() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // No argument is bound, because the statement has no placeholder.
        final SupportSQLiteStatement _stmt = __deleteDepartureRequestsStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __deleteDepartureRequestsStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Returns every row, newest first; an empty table yields an empty list rather than an error.
   */
  @Override
  public Single<List<JourneyQuery>> getItems() {
    // Columns are selected in a fixed order, so the loop can read them by position 0 to 4 without
    // looking up names.
    final String _sql = "SELECT `routing_search_history`.`timestamp` AS `timestamp`, `routing_search_history`.`routing_request` AS `routing_request`, `routing_search_history`.`departure_request` AS `departure_request`, `routing_search_history`.`departure_poi` AS `departure_poi`, `routing_search_history`.`arrival_poi` AS `arrival_poi` FROM routing_search_history ORDER BY timestamp DESC";
    // The query takes no arguments. The query object is kept until the callable is finalized, so
    // every subscription re-runs the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<JourneyQuery>>() {
      @Override
      public List<JourneyQuery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // The list is sized to the row count, so it does not grow while filling.
          final List<JourneyQuery> _result = new ArrayList<JourneyQuery>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final JourneyQuery _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(0);
            final RoutingRequest _tmpRoutingRequest;
            final String _tmp;
            // A NULL column becomes a null string passed to the converter, which decides what null
            // maps to.
            if (_cursor.isNull(1)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(1);
            }
            final RoutingRequestJsonMapper _tmpRoutingRequestJsonMapper = __getRoutingRequestJsonMapper();
            _tmpRoutingRequest = _tmpRoutingRequestJsonMapper.fromJson(_tmp);
            final DeparturesRequest _tmpDeparturesRequest;
            final String _tmp_1;
            if (_cursor.isNull(2)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(2);
            }
            _tmpDeparturesRequest = __getDeparturesRequestSerializer().fromJson(_tmp_1);
            final Poi _tmpDeparturePoi;
            final String _tmpDtoJson;
            if (_cursor.isNull(3)) {
              _tmpDtoJson = null;
            } else {
              _tmpDtoJson = _cursor.getString(3);
            }
            _tmpDeparturePoi = __getPoiConverter().fromJson(_tmpDtoJson);
            final Poi _tmpArrivalPoi;
            final String _tmpDtoJson_1;
            if (_cursor.isNull(4)) {
              _tmpDtoJson_1 = null;
            } else {
              _tmpDtoJson_1 = _cursor.getString(4);
            }
            _tmpArrivalPoi = __getPoiConverter().fromJson(_tmpDtoJson_1);
            // Constructor arguments follow the column order: timestamp, routing request,
            // departures request, departure POI, arrival POI.
            _item = new JourneyQuery(_tmpTimestamp,_tmpRoutingRequest,_tmpDeparturesRequest,_tmpDeparturePoi,_tmpArrivalPoi);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even if a converter throws partway
          // through a row.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query object to Room's pool only once the callable is garbage-collected.
        // Releasing it sooner would let the pool hand it to another query while this Single can
        // still be subscribed.
        _statement.release();
      }
    });
  }

  /**
   * Binds type as the LIMIT, so it caps how many rows come back, newest first; rows without a
   * routing request are excluded. Example: type 5 with eight routing rows returns the five newest.
   */
  @Override
  public Single<List<JourneyQuery>> getItemsByType(final int type) {
    final String _sql = "SELECT * FROM routing_search_history WHERE routing_request IS NOT NULL ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    return RxRoom.createSingle(new Callable<List<JourneyQuery>>() {
      @Override
      public List<JourneyQuery> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // SELECT * leaves column order to the table, so indexes are looked up by name; a missing
          // column throws before any row is read.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfRoutingRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "routing_request");
          final int _cursorIndexOfDepartureRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_request");
          final int _cursorIndexOfDeparturePoi = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_poi");
          final int _cursorIndexOfArrivalPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_poi");
          final List<JourneyQuery> _result = new ArrayList<JourneyQuery>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final JourneyQuery _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final RoutingRequest _tmpRoutingRequest;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRoutingRequest)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRoutingRequest);
            }
            final RoutingRequestJsonMapper _tmpRoutingRequestJsonMapper = __getRoutingRequestJsonMapper();
            _tmpRoutingRequest = _tmpRoutingRequestJsonMapper.fromJson(_tmp);
            final DeparturesRequest _tmpDeparturesRequest;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDepartureRequest)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDepartureRequest);
            }
            _tmpDeparturesRequest = __getDeparturesRequestSerializer().fromJson(_tmp_1);
            final Poi _tmpDeparturePoi;
            final String _tmpDtoJson;
            if (_cursor.isNull(_cursorIndexOfDeparturePoi)) {
              _tmpDtoJson = null;
            } else {
              _tmpDtoJson = _cursor.getString(_cursorIndexOfDeparturePoi);
            }
            _tmpDeparturePoi = __getPoiConverter().fromJson(_tmpDtoJson);
            final Poi _tmpArrivalPoi;
            final String _tmpDtoJson_1;
            if (_cursor.isNull(_cursorIndexOfArrivalPoi)) {
              _tmpDtoJson_1 = null;
            } else {
              _tmpDtoJson_1 = _cursor.getString(_cursorIndexOfArrivalPoi);
            }
            _tmpArrivalPoi = __getPoiConverter().fromJson(_tmpDtoJson_1);
            _item = new JourneyQuery(_tmpTimestamp,_tmpRoutingRequest,_tmpDeparturesRequest,_tmpDeparturePoi,_tmpArrivalPoi);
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
   * Sets the departure POI of the row whose timestamp equals id, storing NULL when the converter
   * yields null. If no row matches, nothing changes and the call still succeeds.
   */
  @Override
  public Completable addItem(final long id, final Poi departurePoi) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateDeparturePoiStatement.acquire();
        final String _tmpDtoJson = __getPoiConverter().toJson(departurePoi);
        if (_tmpDtoJson == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmpDtoJson);
        }
        _stmt.bindLong(2, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __updateDeparturePoiStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Sets both POIs of one row in a single UPDATE.
   */
  @Override
  public Completable addItemWithPoints(final long id, final Poi departurePoi,
      final Poi arrivalPoi) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Binds departure, then arrival, then id, in the statement's placeholder order.
        final SupportSQLiteStatement _stmt = __updatePoisStatement.acquire();
        final String _tmpDtoJson = __getPoiConverter().toJson(departurePoi);
        if (_tmpDtoJson == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmpDtoJson);
        }
        final String _tmpDtoJson_1 = __getPoiConverter().toJson(arrivalPoi);
        if (_tmpDtoJson_1 == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, _tmpDtoJson_1);
        }
        _stmt.bindLong(3, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __updatePoisStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Synchronized so that concurrent callers on worker threads fetch and cache the converter once;
   * getTypeConverter returns the instance the database holds for that class.
   */
  private synchronized RoutingRequestJsonMapper __getRoutingRequestJsonMapper() {
    if (__routingRequestJsonMapper == null) {
      __routingRequestJsonMapper = this.__db.getTypeConverter(RoutingRequestJsonMapper.class);
    }
    return __routingRequestJsonMapper;
  }

  /**
   * Same lazy, synchronized caching as the routing request mapper.
   */
  private synchronized DeparturesRequestSerializer __getDeparturesRequestSerializer() {
    if (__departuresRequestSerializer == null) {
      __departuresRequestSerializer = this.__db.getTypeConverter(DeparturesRequestSerializer.class);
    }
    return __departuresRequestSerializer;
  }

  /**
   * Same lazy, synchronized caching; both POI columns share this one converter.
   */
  private synchronized PoiConverter __getPoiConverter() {
    if (__poiConverter == null) {
      __poiConverter = this.__db.getTypeConverter(PoiConverter.class);
    }
    return __poiConverter;
  }
}
