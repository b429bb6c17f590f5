/*
 * Stores and reads device location fixes in the device_location table through Room. The
 * constructor builds a reusable insert adapter and a shared delete statement. Each public method
 * returns a deferred RxJava source whose callable reaches those objects and the database through
 * the static accessors. save inserts one fix in a transaction and findById prunes every fix up to
 * a timestamp. getAll streams all fixes oldest first and re-emits when the table changes, while
 * findLatest reads the newest fix once.
 */
package com.cyletec.data.persistence.room.repo;

import io.reactivex.rxjava3.core.Maybe;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;


import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.rxjava3.RxRoom;

import com.cyletec.internal.DeviceLocation;
import com.cyletec.internal.Store;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeviceLocationDao implements Store {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final SharedSQLiteStatement deleteQuery;

    /**
     * Both statement helpers are tied to this database and live as long as the DAO; their SQL is
     * in DeviceLocationInsertAdapter and DeviceLocationDeleteQuery.
     */
    public DeviceLocationDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new DeviceLocationInsertAdapter(roomDatabase);
        this.deleteQuery = new DeviceLocationDeleteQuery(roomDatabase);
    }

    public static RoomDatabase getDatabase(DeviceLocationDao deviceLocationDao) {
        return deviceLocationDao.database;
    }

    public static EntityInsertionAdapter getInsertAdapter(DeviceLocationDao deviceLocationDao) {
        return deviceLocationDao.insertAdapter;
    }

    public static SharedSQLiteStatement getDeleteQuery(DeviceLocationDao deviceLocationDao) {
        return deviceLocationDao.deleteQuery;
    }

    @Override // com.cyletec.internal.Store
    public Completable findById(final long id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                // Acquire and release bracket the transaction, so the pooled statement goes back
                // even when the delete throws, and in that case the transaction rolls back.
                SupportSQLiteStatement acquire = getDeleteQuery(DeviceLocationDao.this).acquire();
                acquire.bindLong(1, id);
                DeviceLocationDao.getDatabase(DeviceLocationDao.this).beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    getDatabase(DeviceLocationDao.this).setTransactionSuccessful();
                    return null;
                } finally {
                    getDatabase(DeviceLocationDao.this).endTransaction();
                    getDeleteQuery(DeviceLocationDao.this).release(acquire);
                }
            }
        });
    }

    @Override // com.cyletec.internal.Store
    public Flowable<List<DeviceLocation>> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `coordinate_lat`, `coordinate_lon`, `device_location`.`timestamp` AS `timestamp`, `device_location`.`horizontalAccuracy` AS `horizontalAccuracy`, `device_location`.`altitude` AS `altitude`, `device_location`.`verticalAccuracy` AS `verticalAccuracy`, `device_location`.`speed` AS `speed`, `device_location`.`speedAccuracy` AS `speedAccuracy`, `device_location`.`bearing` AS `bearing`, `device_location`.`bearingAccuracy` AS `bearingAccuracy` FROM device_location ORDER BY timestamp ASC", 0);
        return RxRoom.createFlowable(this.database, new String[]{"device_location"}, new Callable<List<DeviceLocation>>() {
            @Override // java.util.concurrent.Callable
            public List<DeviceLocation> call() throws Exception {
                Cursor cursor = DBUtil.query(DeviceLocationDao.getDatabase(DeviceLocationDao.this), query, false);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Column indexes follow the SELECT list, not the constructor. Index 2 is
                        // the timestamp passed first, 0 and 1 are latitude and longitude wrapped
                        // in GeoCoordinates, and 4 is altitude read as a double. Indexes 3 and 5
                        // to 9 are read as floats in SELECT order.
                        arrayList.add(new DeviceLocation(cursor.getLong(2), new GeoCoordinates(cursor.getDouble(0), cursor.getDouble(1)), cursor.getFloat(3), cursor.getDouble(4), cursor.getFloat(5), cursor.getFloat(6), cursor.getFloat(7), cursor.getFloat(8), cursor.getFloat(9)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // Returns the pooled query to Room when this callable is finalized.
            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    @Override // com.cyletec.internal.Store
    public Maybe<DeviceLocation> findLatest() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `coordinate_lat`, `coordinate_lon`, `device_location`.`timestamp` AS `timestamp`, `device_location`.`horizontalAccuracy` AS `horizontalAccuracy`, `device_location`.`altitude` AS `altitude`, `device_location`.`verticalAccuracy` AS `verticalAccuracy`, `device_location`.`speed` AS `speed`, `device_location`.`speedAccuracy` AS `speedAccuracy`, `device_location`.`bearing` AS `bearing`, `device_location`.`bearingAccuracy` AS `bearingAccuracy` FROM device_location ORDER BY timestamp DESC LIMIT 1", 0);
        return Maybe.fromCallable(new Callable<DeviceLocation>() {
            @Override // java.util.concurrent.Callable
            public DeviceLocation call() throws Exception {
                DeviceLocation deviceLocation;
                Cursor cursor = DBUtil.query(DeviceLocationDao.getDatabase(DeviceLocationDao.this), query, false);
                try {
                    if (cursor.moveToFirst()) {
                        // Same column mapping as getAll, so a change to either SELECT list must be
                        // matched in both mappings.
                        deviceLocation = new DeviceLocation(cursor.getLong(2), new GeoCoordinates(cursor.getDouble(0), cursor.getDouble(1)), cursor.getFloat(3), cursor.getDouble(4), cursor.getFloat(5), cursor.getFloat(6), cursor.getFloat(7), cursor.getFloat(8), cursor.getFloat(9));
                    } else {
                        // The null result makes Maybe.fromCallable complete without emitting.
                        deviceLocation = null;
                    }
                    return deviceLocation;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    @Override // com.cyletec.internal.Store
    public Completable save(final DeviceLocation value) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                DeviceLocationDao.getDatabase(DeviceLocationDao.this).beginTransaction();
                try {
                    DeviceLocationDao.getInsertAdapter(DeviceLocationDao.this).insert(value);
                    getDatabase(DeviceLocationDao.this).setTransactionSuccessful();
                    return null;
                } finally {
                    getDatabase(DeviceLocationDao.this).endTransaction();
                }
            }
        });
    }
}
