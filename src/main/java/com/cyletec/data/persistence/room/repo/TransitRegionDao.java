/*
 * Stores a set of geohash strings in transit_region and a sync marker in synced, and returns each
 * operation as an RxJava type that touches the database only when subscribed. Writes acquire one
 * of four cached statements, run it in its own transaction and release it afterwards. Reads build
 * a pooled query, bind their arguments when the method is called and release the query when the
 * callable is finalized. The sync marker is a timestamp stored under the key 'transit_region':
 * removeById records it, and existsById asks whether that exact value is recorded.
 */
package com.cyletec.data.persistence.room.repo;

import androidx.room.rxjava3.RxRoom;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;


import com.cyletec.internal.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Every field is final and set in the constructor. Each cached statement is shared by all
 * subscriptions of the one method that uses it, so acquire and release must stay paired.
 */
public final class TransitRegionDao implements PreferenceStore {

    private final RoomDatabase __db;

    private final SharedSQLiteStatement __preparedStmtOfInsertSynced;

    private final SharedSQLiteStatement __preparedStmtOfInsertRegion;

    private final SharedSQLiteStatement __preparedStmtOfClearRegions;

    private final SharedSQLiteStatement __preparedStmtOfDeleteRegion;

    public TransitRegionDao(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfInsertSynced = new InsertSyncedStatement(__db);
        this.__preparedStmtOfInsertRegion = new InsertRegionStatement(__db);
        this.__preparedStmtOfClearRegions = new ClearRegionsStatement(__db);
        this.__preparedStmtOfDeleteRegion = new DeleteRegionStatement(__db);
    }

    /**
     * Records timestamp as the synced marker for 'transit_region'. Through INSERT OR REPLACE, a
     * row that conflicts on a unique key of synced is replaced rather than failing. After this
     * completes, existsById with the same timestamp emits true.
     */
    @Override
    public Completable removeById(final long timestamp) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfInsertSynced.acquire();
                int _argIndex = 1;
                // Bound inside the callable, at subscription time, because the statement is shared
                // and is held only between acquire and release.
                _stmt.bindLong(_argIndex, timestamp);
                __db.beginTransaction();
                try {
                    _stmt.executeInsert();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfInsertSynced.release(_stmt);
                }
            }
        });
    }

    /**
     * Deletes every transit_region row whose geohash equals the argument. If nothing matches, it
     * deletes nothing and still completes. A null geohash binds NULL, which the = comparison never
     * matches.
     */
    @Override
    public Completable put(final String geohash) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRegion.acquire();
                int _argIndex = 1;
                if (geohash == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, geohash);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteRegion.release(_stmt);
                }
            }
        });
    }

    /**
     * Empties transit_region. The synced marker is left alone, so existsById keeps answering as
     * before.
     */
    @Override
    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Acquired before the transaction and released in finally after it ends, so the
                // shared statement is returned even if the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearRegions.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfClearRegions.release(_stmt);
                }
            }
        });
    }

    /**
     * Emits every stored geohash and emits again whenever Room reports transit_region as changed,
     * for example after put, remove or clear. Writes by removeById touch only synced, so they
     * trigger nothing here.
     */
    @Override
    public Flowable<List<String>> getAll() {
        final String _sql = "SELECT geohash FROM transit_region";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, new String[]{"transit_region"}, new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        // The SELECT has a single column, so index 0 is the geohash. A NULL value
                        // is kept in the list as null.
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
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * COUNT(geohash) skips NULL values, so a null geohash appears in getAll but is not counted. An
     * aggregate without GROUP BY always returns one row, 0 for an empty table, so the exception
     * below fires only if that row is missing or NULL.
     */
    @Override
    public Single<Integer> getCount() {
        final String _sql = "SELECT COUNT(geohash) FROM transit_region";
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
                    // An RxJava Single cannot emit null, so a missing result becomes
                    // EmptyResultSetException, which errors the Single.
                    if(_result == null) {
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

    /**
     * EXISTS yields exactly one row holding 1 or 0, which is mapped to true or false. LIMIT 1 lets
     * the subquery stop at the first match. A null geohash is compared with = and never matches,
     * so it emits false.
     */
    @Override
    public Single<Boolean> contains(final String geohash) {
        final String _sql = "SELECT EXISTS(SELECT 1 FROM transit_region WHERE geohash = ? LIMIT 1);";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (geohash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, geohash);
        }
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
                            // Any nonzero integer becomes true; EXISTS only produces 0 or 1.
                            _result = _tmp != 0;
                        }
                    } else {
                        _result = null;
                    }
                    if(_result == null) {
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

    /**
     * Inserts geohash as a new transit_region row with a plain INSERT, and getAll subscribers are
     * notified of the change. If the table rejects the row, the exception errors the Completable
     * and the transaction rolls back.
     */
    @Override
    public Completable remove(final String geohash) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfInsertRegion.acquire();
                int _argIndex = 1;
                if (geohash == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, geohash);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeInsert();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfInsertRegion.release(_stmt);
                }
            }
        });
    }

    /**
     * Emits true only when synced holds a row with data 'transit_region' and exactly this
     * timestamp. Example: after removeById(1000) completes, existsById(1000) emits true, while
     * existsById(999) emits false unless 999 was also recorded.
     */
    @Override
    public Single<Boolean> existsById(final long timestamp) {
        final String _sql = "SELECT EXISTS(SELECT * FROM synced WHERE data = 'transit_region' AND timestamp = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound once when the method is called, so every subscription reuses this value.
        _statement.bindLong(_argIndex, timestamp);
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
                    if(_result == null) {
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
}
