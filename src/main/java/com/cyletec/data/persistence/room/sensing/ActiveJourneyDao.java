/*
 * Stores and reads transition events in the active_journey SQLite table through Room, behind the
 * VisitStore interface. Writes go through two insertion adapters that bind the same nine columns
 * and differ only in conflict handling, plus two shared statements: one prunes rows and one sets
 * the uploaded flag. Each read and write is wrapped in a lazy RxJava Completable or Single, so no
 * SQL runs until something subscribes, and it runs again on each new subscription. Enum-valued
 * fields are saved as their constant names and parsed back by private converters that reject
 * unknown text.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.cyletec.internal.JourneyEventType;
import com.cyletec.internal.StopEventType;
import com.cyletec.internal.TransitionEvent;
import com.cyletec.internal.VisitStore;
import com.cyletec.model.domain.Confidence;



import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;



import androidx.room.rxjava3.RxRoom;


/**
 * Room access to the {@code active_journey} table.
 */
public final class ActiveJourneyDao implements VisitStore {

    /**
     * Database that every adapter and shared statement here is bound to; it also supplies the
     * transactions that the write methods open and close.
     */
    private final RoomDatabase database;

    /**
     * Uses INSERT OR IGNORE: a row that violates a table constraint is skipped without an error,
     * and the stored row stays as it was.
     */
    private final EntityInsertionAdapter<TransitionEvent> insertAdapter;

    /**
     * Uses INSERT OR REPLACE: SQLite deletes any row that conflicts on a uniqueness constraint
     * before writing the new one.
     */
    private final EntityInsertionAdapter<TransitionEvent> replaceAdapter;

    /**
     * Shared, reusable statement that deletes every row whose id differs from the bound one;
     * clearJourney uses it.
     */
    private final SharedSQLiteStatement deleteOthersQuery;

    /**
     * Shared statement that sets uploaded to 1 on the row with the bound id; removeJourney uses
     * it.
     */
    private final SharedSQLiteStatement markUploadedQuery;

    /**
     * Builds the two adapters and two statements once, so each call reuses them instead of
     * creating new ones.
     */
    public ActiveJourneyDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter =
                new EntityInsertionAdapter<TransitionEvent>(database) {
                    @Override
                    public final void bind(
                            SupportSQLiteStatement statement,
                            TransitionEvent value) {
                        // Placeholders are 1-based and follow the column list in createQuery: id,
                        // legId, legEndType, event, firstLeg, lastLeg, confidence, timestamp,
                        // uploaded. Null values are bound as SQL NULL and are never passed to
                        // bindString.
                        if (value.getId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getId());
                        }
                        // The legId column takes the value of getLabel.
                        if (value.getLabel() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, value.getLabel());
                        }
                        // legEndType is stored as the StopEventType constant name; for example,
                        // ARRIVAL becomes the text "ARRIVAL", which parseLegEndEvent turns back
                        // into the constant.
                        if (value.getKind() == null) {
                            statement.bindNull(3);
                        } else {
                            final String _tmp;
                            _tmp =
                                    __StopEventType_enumToString(
                                            value.getKind());
                            statement.bindString(3, _tmp);
                        }
                        // The event column takes the JourneyEventType from getCategory, stored by
                        // name.
                        if (value.getCategory() == null) {
                            statement.bindNull(4);
                        } else {
                            final String _tmp_1;
                            _tmp_1 =
                                    __JourneyEventType_enumToString(
                                            value.getCategory());
                            statement.bindString(4, _tmp_1);
                        }
                        // SQLite has no boolean type, so firstLeg, lastLeg and uploaded are stored
                        // as 1 or 0. Here firstLeg comes from isActive, lastLeg from isPinned and,
                        // further down, uploaded from isReliable.
                        statement.bindLong(5, (long) (value.isActive() ? 1 : 0));
                        statement.bindLong(6, (long) (value.isPinned() ? 1 : 0));
                        if (value.getConfidence() == null) {
                            statement.bindNull(7);
                        } else {
                            final String _tmp_2 =
                                    __Confidence_enumToString(value.getConfidence());
                            statement.bindString(7, _tmp_2);
                        }
                        // timestamp is bound as a plain long, and findLatest and findRecent filter
                        // and sort on it.
                        statement.bindLong(8, value.getTimestamp());
                        statement.bindLong(9, (long) (value.isReliable() ? 1 : 0));
                    }

                    @Override
                    public final String createQuery() {
                        // The column order here fixes the placeholder numbers used in bind, so
                        // adding or reordering a column means changing both places.
                        return "INSERT OR IGNORE INTO `active_journey` (`id`,`legId`,`legEndType`,`event`,`firstLeg`,`lastLeg`,`confidence`,`timestamp`,`uploaded`) VALUES (?,?,?,?,?,?,?,?,?)";
                    }
                };
        this.replaceAdapter =
                new EntityInsertionAdapter<TransitionEvent>(database) {
                    // Binds exactly as insertAdapter does; only the conflict clause in createQuery
                    // differs, so a change to one bind method must be mirrored in the other.
                    @Override
                    public final void bind(
                            SupportSQLiteStatement statement,
                            TransitionEvent value) {
                        if (value.getId() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getId());
                        }
                        if (value.getLabel() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, value.getLabel());
                        }
                        if (value.getKind() == null) {
                            statement.bindNull(3);
                        } else {
                            final String _tmp;
                            _tmp =
                                    __StopEventType_enumToString(
                                            value.getKind());
                            statement.bindString(3, _tmp);
                        }
                        if (value.getCategory() == null) {
                            statement.bindNull(4);
                        } else {
                            final String _tmp_1;
                            _tmp_1 =
                                    __JourneyEventType_enumToString(
                                            value.getCategory());
                            statement.bindString(4, _tmp_1);
                        }
                        statement.bindLong(5, (long) (value.isActive() ? 1 : 0));
                        statement.bindLong(6, (long) (value.isPinned() ? 1 : 0));
                        if (value.getConfidence() == null) {
                            statement.bindNull(7);
                        } else {
                            final String _tmp_2 =
                                    __Confidence_enumToString(value.getConfidence());
                            statement.bindString(7, _tmp_2);
                        }
                        statement.bindLong(8, value.getTimestamp());
                        statement.bindLong(9, (long) (value.isReliable() ? 1 : 0));
                    }

                    @Override
                    public final String createQuery() {
                        // Same column list as the ignore variant, so the same placeholder numbers
                        // apply.
                        return "INSERT OR REPLACE INTO `active_journey` (`id`,`legId`,`legEndType`,`event`,`firstLeg`,`lastLeg`,`confidence`,`timestamp`,`uploaded`) VALUES (?,?,?,?,?,?,?,?,?)";
                    }
                };
        this.deleteOthersQuery =
                new ActiveJourneyDeleteOthersQuery(database);
        this.markUploadedQuery =
                new ActiveJourneyMarkUploadedQuery(database);
    }

    /**
     * Inserts the event unless it conflicts with a stored row; in that case the stored row is kept
     * and the Completable still completes. The work runs only when subscribed, on whatever thread
     * the subscription uses.
     */
    @Override
    public final Completable save(
            final TransitionEvent visit) {
        final Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() {
                // setTransactionSuccessful must come before endTransaction. If insert throws, that
                // step is skipped, the transaction rolls back, and the exception reaches the
                // subscriber as an error.
                database.beginTransaction();
                try {
                    insertAdapter.insert(visit);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        };
        return Completable.fromCallable(callable);
    }

    /**
     * Works like save, except that an event whose row conflicts overwrites the stored row, so this
     * is the method that updates an existing event.
     */
    @Override
    public final Completable replace(
            final TransitionEvent visit) {
        final Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() {
                database.beginTransaction();
                try {
                    // Same transaction pattern as save: the write is committed only if it returns
                    // normally.
                    replaceAdapter.insert(visit);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        };
        return Completable.fromCallable(callable);
    }

    /** Deletes every active journey whose id differs from the given one. */
    @Override
    public final Completable clearJourney(final String id) {
        // Rows whose id is NULL are kept, and passing a null id deletes nothing, because an SQL
        // comparison with NULL is never true. Example: with stored ids a, b and c, passing "b"
        // leaves only b.
        final Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() {
                // The shared statement is acquired and bound before the transaction starts. It is
                // released in finally, after endTransaction, so it can be reused even when the
                // delete throws.
                final SupportSQLiteStatement _stmt =
                        deleteOthersQuery.acquire();
                int _argIndex = 1;
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, id);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    deleteOthersQuery.release(_stmt);
                }
            }
        };
        return Completable.fromCallable(callable);
    }

    @Override
    public final Completable removeJourney(final String id) {
        // Deletes no row; it only sets uploaded to 1 on the row with this id. Afterwards that row
        // shows up in findRecent with uploaded true and no longer with false. A null or unmatched
        // id changes nothing and the Completable still completes.
        final Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt =
                        markUploadedQuery.acquire();
                int _argIndex = 1;
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, id);
                }
                database.beginTransaction();
                try {
                    // Runs inside its own transaction, so the flag change is committed only if the
                    // update returns normally.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    markUploadedQuery.release(_stmt);
                }
            }
        };
        return Completable.fromCallable(callable);
    }

    /**
     * Returns up to limit events with a timestamp at or before dateTo, newest first, whatever
     * their uploaded flag. Example: stored timestamps 100, 200 and 300 with dateTo 250 and limit 1
     * give only the event at 200. A limit of 0 gives an empty list, and a negative limit means no
     * limit in SQLite.
     */
    @Override
    public final Single<List<TransitionEvent>> findLatest(int limit, long dateTo) {
        // Arguments are bound at call time, not at subscription time. The query is released in
        // finalize of the callable, not after the read, so each new subscription to the Single can
        // run the same bound query.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM active_journey WHERE timestamp <= ? ORDER BY timestamp DESC LIMIT ?", 2);
        query.bindLong(1, dateTo);
        query.bindLong(2, limit);
        return RxRoom.createSingle(new Callable<List<TransitionEvent>>() {
            @Override
            public List<TransitionEvent> call() {
                // The cursor is closed in finally, even when a column lookup or an enum parse
                // throws.
                final Cursor cursor = DBUtil.query(database, query, false);
                try {
                    // Column indexes are looked up once by name; a missing column throws
                    // IllegalArgumentException and no wrong column is read.
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int legIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legId");
                    final int legEndTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legEndType");
                    final int eventIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event");
                    final int firstLegIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstLeg");
                    final int lastLegIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastLeg");
                    final int confidenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "confidence");
                    final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    final int uploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded");
                    final List<TransitionEvent> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Text columns become null when the stored value is NULL. Enum columns go
                        // straight to the parse helpers, which return null for null and throw on
                        // unknown text, failing the whole Single.
                        final String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        final String legId = cursor.isNull(legIdIndex) ? null : cursor.getString(legIdIndex);
                        final StopEventType legEndType = parseLegEndEvent(cursor.getString(legEndTypeIndex));
                        final JourneyEventType event = parseEventType(cursor.getString(eventIndex));
                        // Any non-zero integer reads as true, matching the 1 or 0 written by the
                        // adapters.
                        final boolean firstLeg = cursor.getInt(firstLegIndex) != 0;
                        final boolean lastLeg = cursor.getInt(lastLegIndex) != 0;
                        final Confidence confidence = parseConfidence(cursor.getString(confidenceIndex));
                        final long timestamp = cursor.getLong(timestampIndex);
                        final boolean uploaded = cursor.getInt(uploadedIndex) != 0;
                        // The constructor takes timestamp before confidence, unlike the column
                        // order.
                        result.add(new TransitionEvent(id, legId, legEndType, event, firstLeg, lastLeg,
                                timestamp, confidence, uploaded));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public final void finalize() {
                // Returns the pooled query to Room once the callable itself is discarded.
                query.release();
            }
        });
    }

    /**
     * Same as findLatest, but keeps only rows whose uploaded flag equals the argument, bound as 1
     * or 0. With uploaded false it lists the events that removeJourney has not yet marked.
     */
    @Override
    public final Single<List<TransitionEvent>> findRecent(int limit, long dateTo, boolean uploaded) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM active_journey WHERE timestamp <= ? AND uploaded = ? ORDER BY timestamp DESC LIMIT ?", 3);
        query.bindLong(1, dateTo);
        query.bindLong(2, (long) (uploaded ? 1 : 0));
        query.bindLong(3, limit);
        return RxRoom.createSingle(new Callable<List<TransitionEvent>>() {
            @Override
            public List<TransitionEvent> call() {
                final Cursor cursor = DBUtil.query(database, query, false);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int legIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legId");
                    final int legEndTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legEndType");
                    final int eventIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event");
                    final int firstLegIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstLeg");
                    final int lastLegIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastLeg");
                    final int confidenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "confidence");
                    final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    final int uploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded");
                    final List<TransitionEvent> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        final String legId = cursor.isNull(legIdIndex) ? null : cursor.getString(legIdIndex);
                        final StopEventType legEndType = parseLegEndEvent(cursor.getString(legEndTypeIndex));
                        final JourneyEventType event = parseEventType(cursor.getString(eventIndex));
                        final boolean firstLeg = cursor.getInt(firstLegIndex) != 0;
                        final boolean lastLeg = cursor.getInt(lastLegIndex) != 0;
                        final Confidence confidence = parseConfidence(cursor.getString(confidenceIndex));
                        final long timestamp = cursor.getLong(timestampIndex);
                        final boolean isUploaded = cursor.getInt(uploadedIndex) != 0;
                        result.add(new TransitionEvent(id, legId, legEndType, event, firstLeg, lastLeg,
                                timestamp, confidence, isUploaded));
                    }
                    return result;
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

    /**
     * Inverse of __StopEventType_enumToString. It maps stored text to a constant and null to null,
     * and throws IllegalArgumentException on any other text; the match is exact, so "arrival" in
     * lower case is rejected.
     */
    private static StopEventType parseLegEndEvent(
            String _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case "DEPARTURE": {
                    return StopEventType.DEPARTURE;
                }
                case "ARRIVAL": {
                    return StopEventType.ARRIVAL;
                }
                default: {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
                }
            }
        }
    }

    /**
     * Writes the constant name. The default branch throws if StopEventType gains a constant not
     * listed here, so both converters must be updated together.
     */
    private static String __StopEventType_enumToString(
            StopEventType _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case DEPARTURE: {
                    return "DEPARTURE";
                }
                case ARRIVAL: {
                    return "ARRIVAL";
                }
                default: {
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
                }
            }
        }
    }

    /**
     * Parses the event column. It accepts only the four names written by
     * __JourneyEventType_enumToString, returns null for null, and throws on anything else.
     */
    private static JourneyEventType parseEventType(
            String _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case "USER_STARTED_JOURNEY_LEG": {
                    return JourneyEventType.USER_STARTED_JOURNEY_LEG;
                }
                case "USER_ARRIVED_AT_STOP": {
                    return JourneyEventType.USER_ARRIVED_AT_STOP;
                }
                case "USER_ABORTED_JOURNEY": {
                    return JourneyEventType.USER_ABORTED_JOURNEY;
                }
                case "UNKNOWN": {
                    return JourneyEventType.UNKNOWN;
                }
                default: {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
                }
            }
        }
    }

    /**
     * Writes JourneyEventType names; any new constant needs a matching case here and in
     * parseEventType, or writing it throws.
     */
    private static String __JourneyEventType_enumToString(
            JourneyEventType _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case USER_STARTED_JOURNEY_LEG: {
                    return "USER_STARTED_JOURNEY_LEG";
                }
                case USER_ARRIVED_AT_STOP: {
                    return "USER_ARRIVED_AT_STOP";
                }
                case USER_ABORTED_JOURNEY: {
                    return "USER_ABORTED_JOURNEY";
                }
                case UNKNOWN: {
                    return "UNKNOWN";
                }
                default: {
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
                }
            }
        }
    }

    /**
     * Parses the confidence column. Only exact, upper-case names match; null yields null and other
     * text throws.
     */
    private static Confidence parseConfidence(
            String _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case "CERTAIN": {
                    return Confidence.CERTAIN;
                }
                case "LIKELY": {
                    return Confidence.LIKELY;
                }
                case "UNLIKELY": {
                    return Confidence.UNLIKELY;
                }
                case "UNKNOWN": {
                    return Confidence.UNKNOWN;
                }
                default: {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
                }
            }
        }
    }

    /**
     * Writes Confidence names, mirrored by parseConfidence; an unlisted constant throws instead of
     * being stored.
     */
    private static String __Confidence_enumToString(
            Confidence _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case CERTAIN: {
                    return "CERTAIN";
                }
                case LIKELY: {
                    return "LIKELY";
                }
                case UNLIKELY: {
                    return "UNLIKELY";
                }
                case UNKNOWN: {
                    return "UNKNOWN";
                }
                default: {
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
                }
            }
        }
    }
}
