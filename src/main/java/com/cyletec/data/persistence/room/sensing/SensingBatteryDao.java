/*
 * Implements `BatteryRecordDao` over two Room tables: `battery_level`, holding `BatteryRecord`,
 * and `battery_status`, holding `BatteryStateRecord`. Each table holds a timestamp, a value and an
 * integer upload flag. Writes go through the six helper adapters and statements built in the
 * constructor, and each write is wrapped in a `Completable` or `Single` whose work runs only on
 * subscription, inside a transaction. Reads take a pooled `RoomSQLiteQuery`, map cursor rows into
 * records, and hand the query back from `finalize`. Which table a method touches follows its SQL,
 * not its name: `countSensingEvents` counts `battery_level`, while `countSensingSnapshots` counts
 * `battery_status`.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import androidx.room.rxjava3.RxRoom;

import com.cyletec.data.persistence.model.sensing.BatteryRecord;
import com.cyletec.data.persistence.model.sensing.BatteryStateRecord;
import com.cyletec.internal.BatteryRecordDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Each helper keeps compiled SQL tied to one database, so a single instance per `RoomDatabase`
 * reuses those statements across calls.
 */
public final class SensingBatteryDao implements BatteryRecordDao {
    /**
     * Shared by every helper below; its `beginTransaction` and `endTransaction` calls bracket each
     * write in this class.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter batteryLevelInsertionAdapter;
    private final EntityInsertionAdapter batteryStatusInsertionAdapter;
    private final EntityDeletionOrUpdateAdapter batteryLevelDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter batteryStatusDeletionAdapter;
    /**
     * Unlike the adapters, these two statements are bound by hand inside the upload methods below.
     */
    private final SharedSQLiteStatement batteryLevelUploadStatement;
    private final SharedSQLiteStatement batteryStatusUploadStatement;

    /**
     * The constructors only hand over the database, so building this object runs no SQL.
     */
    public SensingBatteryDao(RoomDatabase database) {
        this.database = database;
        this.batteryLevelInsertionAdapter = new BatteryLevelInsertionAdapter(database);
        this.batteryStatusInsertionAdapter = new BatteryStatusInsertionAdapter(database);
        this.batteryLevelDeletionAdapter = new BatteryLevelDeletionAdapter(database);
        this.batteryStatusDeletionAdapter = new BatteryStatusDeletionAdapter(database);
        this.batteryLevelUploadStatement = new BatteryLevelUploadQuery(database);
        this.batteryStatusUploadStatement = new BatteryStatusUploadQuery(database);
    }

    // Deletes the given battery status rows.
    @Override // com.cyletec.internal.BatteryRecordDao
    public final Completable insertSensingEvents(final Collection<BatteryStateRecord> collection) {
        // Nothing runs until subscription. The callable then runs on the subscribing thread,
        // because no scheduler is chosen here.
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public final Void call() {
                // If `handleMultiple` throws, `setTransactionSuccessful` is skipped and
                // `endTransaction` rolls back the whole batch, so the collection is removed
                // entirely or not at all.
                database.beginTransaction();
                try {
                    // Each status record is bound by its timestamp and deleted in turn. The row
                    // count returned is discarded, and an empty collection deletes nothing and
                    // still completes.
                    batteryStatusDeletionAdapter.handleMultiple(collection);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override // com.cyletec.internal.BatteryRecordDao
    public final Completable insertSensingEvent(final BatteryStateRecord batteryStateRecord) {
        // Inserts one status record through INSERT OR IGNORE, so a conflicting row leaves the
        // table as it was and the `Completable` still completes normally.
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public final Void call() {
                database.beginTransaction();
                try {
                    batteryStatusInsertionAdapter.insert(batteryStateRecord);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override // com.cyletec.internal.BatteryRecordDao
    public final Completable insertSensingSnapshot(final BatteryRecord batteryRecord) {
        // Same insert path for `battery_level`. The level is bound as a double here and read back
        // later with `getFloat`.
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public final Void call() {
                database.beginTransaction();
                try {
                    batteryLevelInsertionAdapter.insert(batteryRecord);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    // Deletes the given battery level rows.
    @Override // com.cyletec.internal.BatteryRecordDao
    public final Completable deleteSensingSnapshots(final Collection<BatteryRecord> collection) {
        // Matching is on timestamp alone, so a record's level or flag plays no part. All deletions
        // share one transaction and roll back together on failure.
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public final Void call() {
                database.beginTransaction();
                try {
                    batteryLevelDeletionAdapter.handleMultiple(collection);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override // com.cyletec.internal.BatteryRecordDao
    public final Single<Integer> countSensingEvents() {
        // The pooled query is acquired when this method is called, not on subscription, and it
        // binds no arguments.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM battery_level", 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                Cursor cursor = DBUtil.query(database, query, false);
                Integer num;
                try {
                    // COUNT(*) returns one non-null row, so the null branch and the exception
                    // below are reached only if the cursor comes back without that row.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        num = Integer.valueOf(cursor.getInt(0));
                    } else {
                        num = null;
                    }
                    if (num == null) {
                        throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                    }
                } finally {
                    cursor.close();
                }
                return num;
            }

            // Returns the pooled query only once the callable is garbage-collected, so repeated
            // subscriptions to the same `Single` reuse one query.
            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    // Marks battery status rows up to the timestamp as uploaded and returns the number of changed rows.
    @Override // com.cyletec.internal.BatteryRecordDao
    public final Single<Integer> countSensingEventsSince(final int limit, final long maxTimestamp) {
        // Updates rather than counts: it flags `battery_status` rows and returns how many the
        // `UPDATE` touched.
        return Single.fromCallable(new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                // The shared statement is handed out here and must go back through `release` in
                // the finally block so later calls can reuse it.
                SupportSQLiteStatement statement = batteryStatusUploadStatement.acquire();
                // Binding follows placeholder order, timestamp first and then limit. For example,
                // rows at 100, 200 and 300 with `maxTimestamp` 250 and `limit` 10 flag the rows at
                // 100 and 200 and return 2.
                statement.bindLong(1, maxTimestamp);
                statement.bindLong(2, limit);
                database.beginTransaction();
                try {
                    // Rows whose flag was already 1 still count toward the result if the subquery
                    // selects them.
                    Integer updated = Integer.valueOf(statement.executeUpdateDelete());
                    database.setTransactionSuccessful();
                    return updated;
                } finally {
                    // Rolls back if `executeUpdateDelete` threw. The statement is released on both
                    // the success and the failure path.
                    database.endTransaction();
                    batteryStatusUploadStatement.release(statement);
                }
            }
        });
    }

    @Override // com.cyletec.internal.BatteryRecordDao
    public final Single<Integer> countSensingSnapshots() {
        // Counts `battery_status` rows with the same acquire, query, check and release pattern as
        // `countSensingEvents`.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM battery_status", 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                Cursor cursor = DBUtil.query(database, query, false);
                Integer num;
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        num = Integer.valueOf(cursor.getInt(0));
                    } else {
                        num = null;
                    }
                    if (num == null) {
                        throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                    }
                } finally {
                    cursor.close();
                }
                return num;
            }

            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    // Marks battery level rows up to the timestamp as uploaded and returns the number of changed rows.
    @Override // com.cyletec.internal.BatteryRecordDao
    public final Single<Integer> countSensingSnapshotsSince(final int limit, final long maxTimestamp) {
        // Same flow as `countSensingEventsSince`, but on `battery_level`. The subquery has no
        // ORDER BY, so when more than `limit` rows qualify, SQLite decides which of them get
        // flagged.
        return Single.fromCallable(new Callable<Integer>() {
            @Override // java.util.concurrent.Callable
            public final Integer call() {
                SupportSQLiteStatement statement = batteryLevelUploadStatement.acquire();
                statement.bindLong(1, maxTimestamp);
                statement.bindLong(2, limit);
                database.beginTransaction();
                try {
                    Integer updated = Integer.valueOf(statement.executeUpdateDelete());
                    database.setTransactionSuccessful();
                    return updated;
                } finally {
                    database.endTransaction();
                    batteryLevelUploadStatement.release(statement);
                }
            }
        });
    }

    @Override // com.cyletec.internal.BatteryRecordDao
    public final Single<List<BatteryStateRecord>> getAllSensingEvents() {
        // Returns only `battery_status` rows with upload = 1. The explicit column list fixes
        // cursor indexes 0, 1 and 2 as timestamp, state and upload.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `battery_status`.`timestamp` AS `timestamp`, `battery_status`.`state` AS `state`, `battery_status`.`upload` AS `upload` FROM battery_status WHERE upload = 1", 0);
        return RxRoom.createSingle(new Callable<List<BatteryStateRecord>>() {
            @Override // java.util.concurrent.Callable
            public final List<BatteryStateRecord> call() {
                Cursor cursor = DBUtil.query(database, query, false);
                try {
                    // `getCount` sizes the list up front. An empty match yields an empty list, not
                    // an error.
                    List<BatteryStateRecord> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long timestamp = cursor.getLong(0);
                        boolean processed = true;
                        int state = cursor.getInt(1);
                        // `BatteryStateRecord` takes the state before the timestamp, the reverse
                        // of `BatteryRecord`.
                        BatteryStateRecord sensingRecord = new BatteryStateRecord(state, timestamp);
                        // Because the WHERE clause keeps only upload = 1, this branch never fires
                        // for the rows read here, and `processed` stays true.
                        if (cursor.getInt(2) == 0) {
                            processed = false;
                        }
                        sensingRecord.setProcessed(processed);
                        arrayList.add(sensingRecord);
                    }
                    return arrayList;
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

    @Override // com.cyletec.internal.BatteryRecordDao
    public final Single<List<BatteryRecord>> getCurrentSensing() {
        // Same read as `getAllSensingEvents`, applied to `battery_level`: only flagged rows are
        // returned, with the level read through `getFloat`.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `battery_level`.`timestamp` AS `timestamp`, `battery_level`.`level` AS `level`, `battery_level`.`upload` AS `upload` FROM battery_level WHERE upload = 1", 0);
        return RxRoom.createSingle(new Callable<List<BatteryRecord>>() {
            @Override // java.util.concurrent.Callable
            public final List<BatteryRecord> call() {
                Cursor cursor = DBUtil.query(database, query, false);
                try {
                    List<BatteryRecord> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long timestamp = cursor.getLong(0);
                        boolean processed = true;
                        float level = cursor.getFloat(1);
                        // `BatteryRecord` takes the timestamp before the level.
                        BatteryRecord batteryRecord = new BatteryRecord(timestamp, level);
                        if (cursor.getInt(2) == 0) {
                            processed = false;
                        }
                        batteryRecord.setProcessed(processed);
                        arrayList.add(batteryRecord);
                    }
                    return arrayList;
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

    @Override // com.cyletec.internal.BatteryRecordDao
    public final Single<List<BatteryStateRecord>> getSensingEventsSince(int limit, long maxTimestamp) {
        // Parameters are bound once, when the `Single` is built, so every subscription to it reads
        // with the same `maxTimestamp` and `limit`.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM battery_status WHERE timestamp <= ? LIMIT ?", 2);
        query.bindLong(1, maxTimestamp);
        query.bindLong(2, limit);
        return RxRoom.createSingle(new Callable<List<BatteryStateRecord>>() {
            @Override // java.util.concurrent.Callable
            public final List<BatteryStateRecord> call() {
                Cursor cursor = DBUtil.query(database, query, false);
                try {
                    // `SELECT *` leaves column order to the table definition, so indexes are
                    // looked up by name rather than assumed.
                    int timestampIndex = CursorUtil.getColumnIndex(cursor, "timestamp");
                    int stateIndex = CursorUtil.getColumnIndex(cursor, "state");
                    int uploadIndex = CursorUtil.getColumnIndex(cursor, "upload");
                    List<BatteryStateRecord> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long timestamp = cursor.getLong(timestampIndex);
                        int state = cursor.getInt(stateIndex);
                        BatteryStateRecord sensingRecord = new BatteryStateRecord(state, timestamp);
                        // Any nonzero upload value reads as processed, matching the 1 or 0 written
                        // by the insertion adapters.
                        sensingRecord.setProcessed(cursor.getInt(uploadIndex) != 0);
                        arrayList.add(sensingRecord);
                    }
                    return arrayList;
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

    @Override // com.cyletec.internal.BatteryRecordDao
    public final Single<List<BatteryRecord>> getSensingSnapshotsSince(int limit, long maxTimestamp) {
        // Reads up to `limit` `battery_level` rows at or before `maxTimestamp`, whatever their
        // upload flag. As in the upload update, the selection has no ordering.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM battery_level WHERE timestamp <= ? LIMIT ?", 2);
        query.bindLong(1, maxTimestamp);
        query.bindLong(2, limit);
        return RxRoom.createSingle(new Callable<List<BatteryRecord>>() {
            @Override // java.util.concurrent.Callable
            public final List<BatteryRecord> call() {
                Cursor cursor = DBUtil.query(database, query, false);
                try {
                    // Column positions are resolved by name, because `SELECT *` does not fix their
                    // order.
                    int timestampIndex = CursorUtil.getColumnIndex(cursor, "timestamp");
                    int levelIndex = CursorUtil.getColumnIndex(cursor, "level");
                    int uploadIndex = CursorUtil.getColumnIndex(cursor, "upload");
                    List<BatteryRecord> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long timestamp = cursor.getLong(timestampIndex);
                        float level = cursor.getFloat(levelIndex);
                        // Each row becomes a `BatteryRecord`, and its processed flag mirrors the
                        // stored upload column.
                        BatteryRecord batteryRecord = new BatteryRecord(timestamp, level);
                        batteryRecord.setProcessed(cursor.getInt(uploadIndex) != 0);
                        arrayList.add(batteryRecord);
                    }
                    return arrayList;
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
}
