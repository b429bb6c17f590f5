/*
 * Stores and reads application event records in the application_event table through Room, and
 * exposes each operation as an RxJava Single or Completable that runs its SQL only when
 * subscribed. Each row holds the timestamp, the event type as its enum name text, and the
 * processed flag as 1 or 0 in the upload column; reads turn the name back into an SdkEventType
 * through toEventType. The three statement helpers held in fields are built once in the
 * constructor against the one RoomDatabase and reused by every call. Read queries are acquired per
 * method call and released when their callable is finalized. Writes run inside a database
 * transaction, so a failure leaves no partial change.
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

import androidx.room.rxjava3.RxRoom;


import com.cyletec.data.persistence.model.sensing.EventRecord;
import com.cyletec.internal.SdkEventType;
import com.cyletec.internal.SensingRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;






/**
 * Implements SensingRepository on Room; its only state is the database and three statement
 * helpers.
 */
public final class ApplicationEventDao implements SensingRepository {
    private final RoomDatabase database;
    /**
     * Binds one EventRecord into the INSERT OR IGNORE statement; only insert uses it.
     */
    private final EntityInsertionAdapter<EventRecord> insertionAdapter;
    /**
     * Deletes rows by timestamp; insertAll applies it to each record of its collection.
     */
    private final EntityDeletionOrUpdateAdapter<EventRecord> deletionAdapter;
    /**
     * Shared UPDATE that flags a limited number of older rows as uploaded. Each countRecords call
     * acquires and releases it, so concurrent callers do not bind over each other's arguments.
     */
    private final SharedSQLiteStatement markUploadedStatement;

    /**
     * Builds the three statement helpers once; every later call reuses them.
     */
    public ApplicationEventDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<EventRecord>(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, EventRecord event) {
                statement.bindLong(1, event.getTimestamp());
                // A null event type is stored as SQL NULL, which toEventType later reads back as
                // null.
                if (event.getEvent() == null) {
                    statement.bindNull(2);
                } else {
                    SdkEventType type = event.getEvent();
                    String name;
                    if (type == null) {
                        name = null;
                    } else {
                        // Each constant maps to its own name, so the stored text matches the
                        // strings toEventType accepts. A constant with no case here reaches
                        // default, and the insert fails with IllegalArgumentException.
                        switch (type) {
                            case UNKNOWN:
                                name = "UNKNOWN";
                                break;
                            case FOREGROUND_OPERATION_STARTED:
                                name = "FOREGROUND_OPERATION_STARTED";
                                break;
                            case FOREGROUND_OPERATION_ENDED:
                                name = "FOREGROUND_OPERATION_ENDED";
                                break;
                            case POWER_SAVER_ON:
                                name = "POWER_SAVER_ON";
                                break;
                            case POWER_SAVER_OFF:
                                name = "POWER_SAVER_OFF";
                                break;
                            case DEVICE_IDLE_TRUE:
                                name = "DEVICE_IDLE_TRUE";
                                break;
                            case DEVICE_IDLE_FALSE:
                                name = "DEVICE_IDLE_FALSE";
                                break;
                            case BATTERY_OPTIMISATION_IGNORED:
                                name = "BATTERY_OPTIMISATION_IGNORED";
                                break;
                            case BATTERY_OPTIMISATION_ENABLED:
                                name = "BATTERY_OPTIMISATION_ENABLED";
                                break;
                            case SDK_STATE_RESUME:
                                name = "SDK_STATE_RESUME";
                                break;
                            case SDK_STATE_PAUSE:
                                name = "SDK_STATE_PAUSE";
                                break;
                            case BEACON_RANGING_STARTED:
                                name = "BEACON_RANGING_STARTED";
                                break;
                            case BEACON_RANGING_ENDED:
                                name = "BEACON_RANGING_ENDED";
                                break;
                            case SDK_OPERATION_PASSIVE:
                                name = "SDK_OPERATION_PASSIVE";
                                break;
                            case SDK_OPERATION_ACTIVE:
                                name = "SDK_OPERATION_ACTIVE";
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                                        + type);
                        }
                    }
                    statement.bindString(2, name);
                }
                // Stores processed as 1 for true and 0 for false; both read methods treat any
                // nonzero value as true.
                statement.bindLong(3, (long) (event.isProcessed() ? 1 : 0));
            }

            @Override
            public final String createQuery() {
                // With OR IGNORE, a row that would break a table constraint is skipped silently,
                // so insert still completes instead of failing.
                return "INSERT OR IGNORE INTO `application_event` (`timestamp`,`event`,`upload`) VALUES (?,?,?)";
            }
        };
        deletionAdapter = new EventDeleteAdapter(database);
        markUploadedStatement = new MarkUploadedStatement(database);
    }

    /**
     * Inverse of the switch in the insertion binder. Null gives null, and an unrecognised string
     * throws IllegalArgumentException, which becomes the error of the reading Single.
     */
    private static SdkEventType toEventType(String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "FOREGROUND_OPERATION_STARTED":
                return SdkEventType.FOREGROUND_OPERATION_STARTED;
            case "BEACON_RANGING_ENDED":
                return SdkEventType.BEACON_RANGING_ENDED;
            case "BEACON_RANGING_STARTED":
                return SdkEventType.BEACON_RANGING_STARTED;
            case "DEVICE_IDLE_TRUE":
                return SdkEventType.DEVICE_IDLE_TRUE;
            case "POWER_SAVER_ON":
                return SdkEventType.POWER_SAVER_ON;
            case "SDK_STATE_RESUME":
                return SdkEventType.SDK_STATE_RESUME;
            case "BATTERY_OPTIMISATION_IGNORED":
                return SdkEventType.BATTERY_OPTIMISATION_IGNORED;
            case "SDK_STATE_PAUSE":
                return SdkEventType.SDK_STATE_PAUSE;
            case "POWER_SAVER_OFF":
                return SdkEventType.POWER_SAVER_OFF;
            case "UNKNOWN":
                return SdkEventType.UNKNOWN;
            case "BATTERY_OPTIMISATION_ENABLED":
                return SdkEventType.BATTERY_OPTIMISATION_ENABLED;
            case "SDK_OPERATION_ACTIVE":
                return SdkEventType.SDK_OPERATION_ACTIVE;
            case "FOREGROUND_OPERATION_ENDED":
                return SdkEventType.FOREGROUND_OPERATION_ENDED;
            case "DEVICE_IDLE_FALSE":
                return SdkEventType.DEVICE_IDLE_FALSE;
            case "SDK_OPERATION_PASSIVE":
                return SdkEventType.SDK_OPERATION_PASSIVE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
    }

    /**
     * Returns the number of application events in the DB
     *
     * @return the number of application events
     */
    @Override
    public final Single<Integer> count() {
        // The query takes no arguments, hence zero bind slots; finalize below returns it to Room's
        // pool.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM application_event", 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public final Integer call() {
                Cursor cursor = DBUtil.query(database, query, false);
                Integer result;
                try {
                    // No row, or a null first column, raises EmptyResultSetException, so the
                    // Single errors rather than emitting null, which RxJava does not allow.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = cursor.getInt(0);
                    } else {
                        result = null;
                    }
                    if (result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: ".concat(query.getSql()));
                    }
                } finally {
                    // Closing in finally keeps the cursor from leaking when the exception above is
                    // thrown.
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

    /**
     * Returns an {@link Single} of the {@link EventRecord}s whose upload flag is set.
     * It emits an empty list if there is no such {@link EventRecord}.
     */
    @Override
    public final Single<List<EventRecord>> getAllRecords() {
        // Columns are aliased in a fixed order, so the loop reads them by position 0, 1 and 2
        // without looking up indexes. Only rows with upload = 1 are returned.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `application_event`.`timestamp` AS `timestamp`, `application_event`.`event` AS `event`, `application_event`.`upload` AS `upload` FROM application_event WHERE upload = 1", 0);
        return RxRoom.createSingle(new Callable<List<EventRecord>>() {
            @Override
            public final List<EventRecord> call() {
                Cursor cursor = DBUtil.query(database, query, false);
                List<EventRecord> events;
                try {
                    // Sized to the row count up front, so the list does not grow while it fills.
                    events = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long timestamp = cursor.getLong(0);
                        // upload starts true and is cleared only for a stored 0, so a stored 1 or
                        // any other nonzero value gives processed = true.
                        boolean upload = true;
                        SdkEventType type = toEventType(cursor.getString(1));
                        EventRecord event = new EventRecord(timestamp, type);
                        if (cursor.getInt(2) == 0) {
                            upload = false;
                        }
                        event.setProcessed(upload);
                        events.add(event);
                    }
                } finally {
                    cursor.close();
                }
                return events;
            }

            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    /**
     * Fetch the events that are older or equal to a timestamp and limit the max number of rows fetched.
     *
     * @param maxRecords maximum number of events to be fetched
     * @param ts         timestamp to compare the events creation time
     * @return an Single object containing the fetched events. An empty list if there is no matching data.
     */
    @Override
    public final Single<List<EventRecord>> getRecords(int maxRecords, long ts) {
        // Two bind slots: the timestamp cutoff, then the row limit. For ts = 1000 and maxRecords =
        // 50, it returns at most 50 rows with timestamp 1000 or less, whatever their upload flag.
        // SQLite treats a negative limit as no limit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM application_event WHERE timestamp <= ? LIMIT ?", 2);
        // Arguments are bound once here, when the Single is created, so every subscription reuses
        // the same ts and maxRecords.
        query.bindLong(1, ts);
        query.bindLong(2, maxRecords);
        return RxRoom.createSingle(new Callable<List<EventRecord>>() {
            @Override
            public final List<EventRecord> call() {
                Cursor cursor = DBUtil.query(database, query, false);
                List<EventRecord> events;
                try {
                    // SELECT * gives no fixed column positions, so indexes are looked up by name;
                    // a missing column throws IllegalArgumentException.
                    int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int eventIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event");
                    int uploadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload");
                    events = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long timestamp = cursor.getLong(timestampIndex);
                        SdkEventType type = toEventType(cursor.getString(eventIndex));
                        EventRecord event = new EventRecord(timestamp, type);
                        event.setProcessed(cursor.getInt(uploadIndex) != 0);
                        events.add(event);
                    }
                } finally {
                    cursor.close();
                }
                return events;
            }

            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    /**
     * Marks as uploaded the {@link EventRecord}s whose timestamp is less-than or equal to the
     * passed timestamp.
     *
     * @param maxRecords maximum number of events to be updated
     * @param ts         timestamp to compare the events creation time
     * @return returns the number of records updated
     */
    @Override
    public final Single<Integer> countRecords(int maxRecords, long ts) {
        // Nothing runs until subscription. Single.fromCallable calls this on each subscription, so
        // each one executes the update again.
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public final Integer call() {
                // Acquire and release bracket the whole use, so the shared statement is not handed
                // to another caller while its arguments are bound.
                SupportSQLiteStatement statement = markUploadedStatement.acquire();
                statement.bindLong(1, ts);
                statement.bindLong(2, maxRecords);
                // For ts = 1000 and maxRecords = 50, up to 50 rows with timestamp 1000 or less get
                // upload = 1, and the count of affected rows is emitted.
                database.beginTransaction();
                Integer updated;
                try {
                    updated = statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    // endTransaction without setTransactionSuccessful rolls back, so an exception
                    // from the update leaves the table unchanged; the statement is released either
                    // way.
                    database.endTransaction();
                    markUploadedStatement.release(statement);
                }
                return updated;
            }
        };
        return Single.fromCallable(callable);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Conflicting rows are ignored.</p>
     *
     * @param event sensing data
     */
    @Override
    public final Completable insert(EventRecord event) {
        // Runs on each subscription; the single insert is wrapped in a transaction like the other
        // writes.
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public final Void call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(event);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        };
        return Completable.fromCallable(callable);
    }

    /**
     * {@inheritDoc}
     *
     * @param events sensing data list to be deleted
     */
    @Override
    public final Completable insertAll(Collection<EventRecord> events) {
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public final Void call() {
                database.beginTransaction();
                try {
                    // Deletes the rows matching each record's timestamp. All deletions share one
                    // transaction, so a failure on any of them rolls back every one, and an empty
                    // collection changes nothing.
                    deletionAdapter.handleMultiple(events);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        };
        return Completable.fromCallable(callable);
    }
}
