/*
 * Stores and reads device activity transitions in the device_activity_transition table through
 * Room. Each row holds a timestamp plus the activity and the transition kind, both saved as their
 * enum constant names. The constructor builds one insert adapter and one shared delete statement.
 * Every public method wraps its work in a deferred RxJava source whose callable reaches those
 * objects and the database through the static accessors. Writes go through the adapter's bind
 * step, which turns the enums into text, and every read turns that text back into enums, throwing
 * on any value it does not know. Deletion drops every row at or below a cut-off timestamp.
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

import com.cyletec.internal.DetectedActivityType;
import com.cyletec.internal.RegionRepository;
import com.cyletec.internal.TransitionType;
import com.cyletec.internal.VibeTransition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ActivityTransitionDao implements RegionRepository {
    /**
     * Shared by every source this class returns; all transactions and queries run against it.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final SharedSQLiteStatement deleteQuery;

    public ActivityTransitionDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Built once per DAO and reused by findMatching; Room compiles the SQL from createQuery
        // and calls bind for each entity inserted.
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // Placeholders are filled by bind in the order timestamp, activity, transition; a
                // row that breaks a key or unique constraint is replaced instead of making the
                // insert fail.
                return "INSERT OR REPLACE INTO `device_activity_transition` (`timestamp`,`activity`,`transition`) VALUES (?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Positions 1 to 3 follow the column list in createQuery, so reordering one
                // without the other stores values in the wrong columns.
                VibeTransition value = (VibeTransition) entity;
                statement.bindLong(1, value.getTimestamp());
                String transitionName = null;
                // A missing from-state is written as SQL NULL, which parseActivity later reads
                // back as a null activity.
                if (value.getFromState() == null) {
                    statement.bindNull(2);
                } else {
                    DetectedActivityType activity = value.getFromState();
                    String activityName;
                    if (activity == null) {
                        activityName = null;
                    } else {
                        // Each constant is stored under its own name, for example WALKING as the
                        // text WALKING, which is the exact spelling fromDbValue matches when
                        // reading.
                        switch (activity) {
                            case IN_VEHICLE:
                                activityName = "IN_VEHICLE";
                                break;
                            case ON_BICYCLE:
                                activityName = "ON_BICYCLE";
                                break;
                            case ON_FOOT:
                                activityName = "ON_FOOT";
                                break;
                            case RUNNING:
                                activityName = "RUNNING";
                                break;
                            case STILL:
                                activityName = "STILL";
                                break;
                            case TILTING:
                                activityName = "TILTING";
                                break;
                            case WALKING:
                                activityName = "WALKING";
                                break;
                            case UNKNOWN:
                                activityName = "UNKNOWN";
                                break;
                            // Reached only by a constant added to the enum without a case here, so
                            // a new activity fails the insert instead of storing a value the
                            // readers cannot decode.
                            default:
                                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + activity);
                        }
                    }
                    statement.bindString(2, activityName);
                }
                // The transition column gets NULL or the constant's name; observeStates filters on
                // the literal text TRANSITION_ENTER, so these spellings must stay in step with
                // that query.
                if (value.getTransitionType() == null) {
                    statement.bindNull(3);
                } else {
                    TransitionType transitionType = value.getTransitionType();
                    if (transitionType != null) {
                        switch (transitionType) {
                            case TRANSITION_ENTER:
                                transitionName = "TRANSITION_ENTER";
                                break;
                            case TRANSITION_EXIT:
                                transitionName = "TRANSITION_EXIT";
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + transitionType);
                        }
                    }
                    statement.bindString(3, transitionName);
                }
            }
        };
        // The delete statement lives in its own class and is shared, so findById must acquire and
        // release it around each use.
        this.deleteQuery = new ActivityTransitionDeleteQuery(roomDatabase);
    }

    /**
     * Static accessors let the anonymous callables below reach the DAO's private fields through
     * their enclosing instance.
     */
    public static RoomDatabase getDatabase(ActivityTransitionDao activityTransitionDao) {
        return activityTransitionDao.database;
    }

    public static EntityInsertionAdapter getInsertAdapter(ActivityTransitionDao activityTransitionDao) {
        return activityTransitionDao.insertAdapter;
    }

    public static SharedSQLiteStatement getDeleteQuery(ActivityTransitionDao activityTransitionDao) {
        return activityTransitionDao.deleteQuery;
    }

    /**
     * Public entry used by the read callables; delegates to fromDbValue, so a null column gives
     * null and an unknown name throws.
     */
    public static DetectedActivityType parseActivity(String str) {
        return fromDbValue(str);
    }

    /**
     * Reverses the names written by the insert adapter's bind step.
     */
    private static DetectedActivityType fromDbValue(String str) {
        if (str == null) {
            return null;
        }
        // Matching is case-sensitive, so the text walking in lower case would reach the default
        // branch.
        switch (str) {
            case "RUNNING":
                return DetectedActivityType.RUNNING;
            case "ON_BICYCLE":
                return DetectedActivityType.ON_BICYCLE;
            case "IN_VEHICLE":
                return DetectedActivityType.IN_VEHICLE;
            case "STILL":
                return DetectedActivityType.STILL;
            case "ON_FOOT":
                return DetectedActivityType.ON_FOOT;
            case "TILTING":
                return DetectedActivityType.TILTING;
            case "WALKING":
                return DetectedActivityType.WALKING;
            case "UNKNOWN":
                return DetectedActivityType.UNKNOWN;
            // An unknown stored string fails the whole read, so a row with a different spelling
            // breaks getAll, observeCurrent and observeStates.
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }

    @Override // com.cyletec.internal.RegionRepository
    public Completable findById(final long id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                // The shared statement is taken from its pool before the transaction and handed
                // back in the finally block after the transaction ends, so a failing delete still
                // returns it.
                SupportSQLiteStatement acquire = ActivityTransitionDao.getDeleteQuery(ActivityTransitionDao.this).acquire();
                acquire.bindLong(1, id);
                // setTransactionSuccessful is reached only when the delete completes; if the
                // delete throws, endTransaction rolls the change back and the error reaches the
                // Completable's subscriber.
                ActivityTransitionDao.getDatabase(ActivityTransitionDao.this).beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    ActivityTransitionDao.getDatabase(ActivityTransitionDao.this).setTransactionSuccessful();
                    return null;
                } finally {
                    ActivityTransitionDao.getDatabase(ActivityTransitionDao.this).endTransaction();
                    ActivityTransitionDao.getDeleteQuery(ActivityTransitionDao.this).release(acquire);
                }
            }
        });
    }

    @Override // com.cyletec.internal.RegionRepository
    public Flowable<List<VibeTransition>> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `device_activity_transition`.`timestamp` AS `timestamp`, `device_activity_transition`.`activity` AS `activity`, `device_activity_transition`.`transition` AS `transition` FROM device_activity_transition", 0);
        // The table name list tells Room which invalidations re-run the callable; querying another
        // table here without listing it would leave the emitted results stale.
        return RxRoom.createFlowable(this.database, new String[]{"device_activity_transition"}, new Callable<List<VibeTransition>>() {
            @Override // java.util.concurrent.Callable
            public List<VibeTransition> call() throws Exception {
                Cursor cursor = DBUtil.query(ActivityTransitionDao.getDatabase(ActivityTransitionDao.this), query, false);
                try {
                    // The cursor's row count sizes the list up front; an empty table yields an
                    // empty list, not an error.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long timestamp = cursor.getLong(0);
                        DetectedActivityType activity = ActivityTransitionDao.parseActivity(cursor.getString(1));
                        String transitionValue = cursor.getString(2);
                        TransitionType transitionType;
                        // Transition text is decoded with the same rules as the insert adapter:
                        // NULL gives null, the two known names map to their constants, and
                        // anything else throws and aborts the emission.
                        if (transitionValue == null) {
                            transitionType = null;
                        } else if (transitionValue.equals("TRANSITION_EXIT")) {
                            transitionType = TransitionType.TRANSITION_EXIT;
                        } else if (transitionValue.equals("TRANSITION_ENTER")) {
                            transitionType = TransitionType.TRANSITION_ENTER;
                        } else {
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(transitionValue));
                        }
                        arrayList.add(new VibeTransition(timestamp, activity, transitionType));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // Hands the pooled query back to Room once this callable is finalized, so the same
            // query object serves every re-run of the Flowable.
            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    @Override // com.cyletec.internal.RegionRepository
    public Completable findMatching(final VibeTransition transition) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                ActivityTransitionDao.getDatabase(ActivityTransitionDao.this).beginTransaction();
                try {
                    // The adapter binds the transition through bind and runs the statement; a bind
                    // exception for an unmapped enum skips setTransactionSuccessful, so nothing is
                    // written.
                    ActivityTransitionDao.getInsertAdapter(ActivityTransitionDao.this).insert(transition);
                    ActivityTransitionDao.getDatabase(ActivityTransitionDao.this).setTransactionSuccessful();
                    return null;
                } finally {
                    ActivityTransitionDao.getDatabase(ActivityTransitionDao.this).endTransaction();
                }
            }
        });
    }

    @Override // com.cyletec.internal.RegionRepository
    public Maybe<VibeTransition> observeCurrent() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `device_activity_transition`.`timestamp` AS `timestamp`, `device_activity_transition`.`activity` AS `activity`, `device_activity_transition`.`transition` AS `transition` FROM device_activity_transition ORDER BY timestamp DESC LIMIT 1", 0);
        return Maybe.fromCallable(new Callable<VibeTransition>() {
            @Override // java.util.concurrent.Callable
            public VibeTransition call() throws Exception {
                VibeTransition vibeTransition = null;
                Cursor cursor = DBUtil.query(ActivityTransitionDao.getDatabase(ActivityTransitionDao.this), query, false);
                try {
                    // moveToFirst is false for an empty result, leaving vibeTransition null, and a
                    // null from Maybe.fromCallable makes the Maybe complete without a value.
                    if (cursor.moveToFirst()) {
                        long timestamp = cursor.getLong(0);
                        DetectedActivityType activity = ActivityTransitionDao.parseActivity(cursor.getString(1));
                        String transitionValue = cursor.getString(2);
                        TransitionType transitionType = null;
                        if (transitionValue != null) {
                            if (transitionValue.equals("TRANSITION_EXIT")) {
                                transitionType = TransitionType.TRANSITION_EXIT;
                            } else if (transitionValue.equals("TRANSITION_ENTER")) {
                                transitionType = TransitionType.TRANSITION_ENTER;
                            } else {
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(transitionValue));
                            }
                        }
                        vibeTransition = new VibeTransition(timestamp, activity, transitionType);
                    }
                    return vibeTransition;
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

    @Override // com.cyletec.internal.RegionRepository
    public Maybe<DetectedActivityType> observeStates() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT activity FROM device_activity_transition WHERE transition = 'TRANSITION_ENTER' ORDER BY timestamp DESC LIMIT 1", 0);
        return Maybe.fromCallable(new Callable<DetectedActivityType>() {
            @Override // java.util.concurrent.Callable
            public DetectedActivityType call() throws Exception {
                DetectedActivityType detectedActivityType = null;
                Cursor cursor = DBUtil.query(ActivityTransitionDao.getDatabase(ActivityTransitionDao.this), query, false);
                try {
                    if (cursor.moveToFirst()) {
                        // A matching row whose activity column is NULL yields null here, which
                        // also makes the Maybe complete empty.
                        detectedActivityType = ActivityTransitionDao.parseActivity(cursor.getString(0));
                    }
                    return detectedActivityType;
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
