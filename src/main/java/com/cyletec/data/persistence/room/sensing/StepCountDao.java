/*
 * Room data access for the step_count table, returned as RxJava Completable and Single values
 * whose database work runs only when they are subscribed. Writes go through three statement
 * holders built once in the constructor: an insertion adapter for single samples, a deletion
 * adapter for batches, and a shared UPDATE that flags a limited batch of rows at or before a
 * timestamp as uploaded. Reads build a pooled RoomSQLiteQuery when the method is called. They map
 * cursor rows into StepSample objects, copying the upload flag into the processed state, and
 * return the query to the pool in finalize.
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


import com.cyletec.internal.QrItemRepository;
import com.cyletec.internal.StepSample;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;


import androidx.room.rxjava3.RxRoom;





public final class StepCountDao implements QrItemRepository {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<StepSample> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<StepSample> deletionAdapter;
    /**
     * Reused statement compiled from StepCountMarkUploadedQuery; each use is bracketed by acquire
     * and release so the same compiled statement can serve later calls.
     */
    private final SharedSQLiteStatement markUploadedStatement;

    public StepCountDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new StepSampleInsertAdapter(database);
        this.deletionAdapter = new StepSampleDeleteAdapter(database);
        this.markUploadedStatement = new StepCountMarkUploadedQuery(database);
    }

    @Override
    public final Completable save(StepSample record) {
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public final Void call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(record);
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
    public final Single<Integer> countSince(int limit, long timestamp) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public final Integer call() {
                SupportSQLiteStatement statement = markUploadedStatement.acquire();
                // Parameter 1 is the timestamp cutoff and parameter 2 the LIMIT, matching the
                // placeholder order in StepCountMarkUploadedQuery's SQL.
                statement.bindLong(1, timestamp);
                statement.bindLong(2, limit);
                database.beginTransaction();
                Integer updated;
                try {
                    updated = statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    // Releasing in finally hands the shared statement back even when the update
                    // throws, so later calls can reuse it.
                    markUploadedStatement.release(statement);
                }
                return updated;
            }
        };
        return Single.fromCallable(callable);
    }

    @Override
    public final Completable saveAll(Collection<StepSample> records) {
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public final Void call() {
                database.beginTransaction();
                try {
                    deletionAdapter.handleMultiple(records);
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
    public final Single<List<StepSample>> getAll() {
        // Only samples already flagged upload = 1 are returned, and the reads below use positions
        // 0, 1 and 2 in the order of this SELECT list.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `step_count`.`timestamp` AS `timestamp`, `step_count`.`steps` AS `steps`, `step_count`.`upload` AS `upload` FROM step_count WHERE upload = 1", 0);
        return RxRoom.createSingle(new Callable<List<StepSample>>() {
            @Override
            public final List<StepSample> call() {
                Cursor cursor = DBUtil.query(database, query, false);
                ArrayList<StepSample> list;
                try {
                    // Sized from the row count up front; an empty result yields an empty list, not
                    // an error.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long timestamp = cursor.getLong(0);
                        int steps = cursor.getInt(1);
                        // The constructor takes steps before timestamp, the reverse of the column
                        // order.
                        StepSample sample = new StepSample(steps, timestamp);
                        sample.setProcessed(cursor.getInt(2) != 0);
                        list.add(sample);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            // Returns the pooled query once this callable is collected.
            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    @Override
    public final Single<List<StepSample>> getPage(int limit, long to) {
        // Values are bound here, when getPage is called, so every subscription reruns the same
        // limit and cutoff. With no ORDER BY, SQLite decides which matching rows fill the limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM step_count WHERE timestamp <= ? LIMIT ?", 2);
        query.bindLong(1, to);
        query.bindLong(2, limit);
        return RxRoom.createSingle(new Callable<List<StepSample>>() {
            @Override
            public final List<StepSample> call() {
                Cursor cursor = DBUtil.query(database, query, false);
                ArrayList<StepSample> list;
                try {
                    // SELECT * returns columns in table order, so each index is looked up by name
                    // and throws if the column is missing.
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int stepsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "steps");
                    int uploadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long timestamp = cursor.getLong(timestampIndex);
                        int steps = cursor.getInt(stepsIndex);
                        StepSample sample = new StepSample(steps, timestamp);
                        sample.setProcessed(cursor.getInt(uploadIndex) != 0);
                        list.add(sample);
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
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM step_count", 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public final Integer call() {
                Cursor cursor = DBUtil.query(database, query, false);
                Integer result;
                try {
                    // COUNT(*) yields exactly one row, 0 for an empty table, so the empty-result
                    // exception only fires if no row or a NULL comes back.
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
