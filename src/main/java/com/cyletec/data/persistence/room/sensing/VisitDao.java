/*
 * Room data access for two tables: visit, which holds PlaceStay rows, and current_visit, which
 * holds CircularRegion rows of which only one is read back. Every method returns an RxJava
 * Completable, Maybe or Single whose database work runs on subscription, and each write runs in
 * its own transaction that commits only if the statement completes. Writes use five holders built
 * in the constructor: two insertion adapters, a deletion adapter, a shared statement that empties
 * current_visit, and one that flags a batch of visits as uploaded. Reads acquire a pooled
 * RoomSQLiteQuery when the method is called, map cursor rows to model objects and release the
 * query in finalize.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;



import com.cyletec.data.persistence.model.sensing.PlaceStay;
import com.cyletec.internal.CircularRegion;
import com.cyletec.internal.SensingDao;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;


import androidx.room.rxjava3.RxRoom;





public final class VisitDao implements SensingDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PlaceStay> visitInsertionAdapter;
    /**
     * Writes into current_visit with INSERT OR IGNORE, so a row that conflicts with a constraint
     * is skipped.
     */
    private final EntityInsertionAdapter<CircularRegion> currentVisitInsertionAdapter;
    private final EntityDeletionOrUpdateAdapter<PlaceStay> visitDeletionAdapter;
    /**
     * Empties current_visit when deleteAll runs.
     */
    private final SharedSQLiteStatement clearCurrentVisitStatement;
    /**
     * Flags a limited batch of visits at or before a cutoff as uploaded; bracketed by acquire and
     * release on each use.
     */
    private final SharedSQLiteStatement markUploadedStatement;

    public VisitDao(RoomDatabase database) {
        this.database = database;
        this.visitInsertionAdapter = new VisitInsertAdapter(database);
        this.currentVisitInsertionAdapter = new CurrentVisitInsertAdapter(database);
        this.visitDeletionAdapter = new VisitDeleteAdapter(database);
        this.clearCurrentVisitStatement = new ClearCurrentVisitQuery(database);
        this.markUploadedStatement = new VisitMarkUploadedQuery(database);
    }

    @Override
    public final Completable insert(PlaceStay placeStay) {
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public final Void call() {
                database.beginTransaction();
                try {
                    visitInsertionAdapter.insert(placeStay);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        };
        return Completable.fromCallable(callable);
    }

    @Override
    public final Maybe<CircularRegion> observeRecords() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `lat`, `lon`, `current_visit`.`timestamp` AS `timestamp`, `current_visit`.`radius` AS `radius` from current_visit LIMIT 1", 0);
        Callable<CircularRegion> callable = new Callable<CircularRegion>() {
            @Override
            public final CircularRegion call() {
                Cursor cursor = DBUtil.query(database, query, false);
                CircularRegion region;
                try {
                    if (cursor.moveToFirst()) {
                        // Indices follow the SELECT list: lat 0, lon 1, timestamp 2, radius 3.
                        long timestamp = cursor.getLong(2);
                        float radius = cursor.getFloat(3);
                        double lat = cursor.getDouble(0);
                        double lon = cursor.getDouble(1);
                        // A center is built for every row, so a region stored with NULL lat and
                        // lon does not come back with a null center.
                        GeoCoordinates center = new GeoCoordinates(lat, lon);
                        region = new CircularRegion(timestamp, center, radius);
                    } else {
                        region = null;
                    }
                } finally {
                    cursor.close();
                }
                return region;
            }

            // Returns the pooled query once this callable is collected.
            @Override
            public final void finalize() {
                query.release();
            }
        };
        return Maybe.fromCallable(callable);
    }

    @Override
    public final Completable deleteAll() {
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public final Void call() {
                // The statement is acquired before the transaction starts and released in finally,
                // so it goes back to the shared holder even if the delete fails.
                SupportSQLiteStatement statement = clearCurrentVisitStatement.acquire();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    clearCurrentVisitStatement.release(statement);
                }
                return null;
            }
        };
        return Completable.fromCallable(callable);
    }

    @Override
    public final Completable insertRecord(CircularRegion insertedId) {
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public final Void call() {
                database.beginTransaction();
                try {
                    currentVisitInsertionAdapter.insert(insertedId);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        };
        return Completable.fromCallable(callable);
    }

    @Override
    public final Single<Integer> countRange(int limit, long now) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public final Integer call() {
                SupportSQLiteStatement statement = markUploadedStatement.acquire();
                // Parameter 1 is the arrival cutoff and parameter 2 the LIMIT, in the placeholder
                // order of VisitMarkUploadedQuery's SQL.
                statement.bindLong(1, now);
                statement.bindLong(2, limit);
                database.beginTransaction();
                Integer updated;
                try {
                    updated = statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    markUploadedStatement.release(statement);
                }
                return updated;
            }
        };
        return Single.fromCallable(callable);
    }

    @Override
    public final Completable insertAll(Collection<PlaceStay> list) {
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public final Void call() {
                database.beginTransaction();
                try {
                    visitDeletionAdapter.handleMultiple(list);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        };
        return Completable.fromCallable(callable);
    }

    @Override
    public final Single<List<PlaceStay>> loadAll() {
        // Only visits flagged upload = 1 are returned, and the reads below use positions 0 to 6 in
        // the order of this SELECT list.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `visit`.`arrivalTimestamp` AS `arrivalTimestamp`, `visit`.`departureTimestamp` AS `departureTimestamp`, `visit`.`latitude` AS `latitude`, `visit`.`longitude` AS `longitude`, `visit`.`radius` AS `radius`, `visit`.`recordedTimestamp` AS `recordedTimestamp`, `visit`.`upload` AS `upload` FROM visit WHERE upload = 1", 0);
        return RxRoom.createSingle(new Callable<List<PlaceStay>>() {
            @Override
            public final List<PlaceStay> call() {
                Cursor cursor = DBUtil.query(database, query, false);
                ArrayList<PlaceStay> list;
                try {
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long arrivalTimestamp = cursor.getLong(0);
                        long departureTimestamp = cursor.getLong(1);
                        double latitude = cursor.getDouble(2);
                        double longitude = cursor.getDouble(3);
                        float radius = cursor.getFloat(4);
                        long recordedTimestamp = cursor.getLong(5);
                        // The constructor takes recordedTimestamp third, before the coordinates,
                        // which differs from the column order. The radius column holds the value
                        // the insert adapter took from getHorizontalAccuracy.
                        PlaceStay visit = new PlaceStay(arrivalTimestamp, departureTimestamp, recordedTimestamp,
                                latitude, longitude, radius);
                        visit.setProcessed(cursor.getInt(6) != 0);
                        list.add(visit);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    @Override
    public final Single<List<PlaceStay>> loadRange(int limit, long to) {
        // Bound once when loadRange is called. With no ORDER BY, SQLite decides which matching
        // visits fill the limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM visit WHERE arrivalTimestamp <= ? LIMIT ?", 2);
        query.bindLong(1, to);
        query.bindLong(2, limit);
        return RxRoom.createSingle(new Callable<List<PlaceStay>>() {
            @Override
            public final List<PlaceStay> call() {
                Cursor cursor = DBUtil.query(database, query, false);
                ArrayList<PlaceStay> list;
                try {
                    // SELECT * follows table column order, so each index is looked up by name and
                    // throws if a column is missing.
                    int arrivalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "arrivalTimestamp");
                    int departureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "departureTimestamp");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int radiusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "radius");
                    int recordedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recordedTimestamp");
                    int uploadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long arrivalTimestamp = cursor.getLong(arrivalIndex);
                        long departureTimestamp = cursor.getLong(departureIndex);
                        double latitude = cursor.getDouble(latitudeIndex);
                        double longitude = cursor.getDouble(longitudeIndex);
                        float radius = cursor.getFloat(radiusIndex);
                        long recordedTimestamp = cursor.getLong(recordedIndex);
                        PlaceStay visit = new PlaceStay(arrivalTimestamp, departureTimestamp, recordedTimestamp,
                                latitude, longitude, radius);
                        visit.setProcessed(cursor.getInt(uploadIndex) != 0);
                        list.add(visit);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    @Override
    public final Single<Integer> count() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM visit", 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public final Integer call() {
                Cursor cursor = DBUtil.query(database, query, false);
                Integer result;
                try {
                    // COUNT(*) yields exactly one non-null row, 0 for an empty table, so the
                    // exception below only guards against a missing or NULL result.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = cursor.getInt(0);
                    } else {
                        result = null;
                    }
                    if (result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            public final void finalize() {
                query.release();
            }
        });
    }
}
