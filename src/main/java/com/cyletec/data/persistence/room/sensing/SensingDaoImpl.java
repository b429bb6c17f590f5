/*
 * Keeps activity data in Room tables whose upload column holds 1 or 0. Write methods return a
 * Completable or Single whose callable, on each subscription, runs one adapter or shared statement
 * inside a transaction that commits only if nothing threw. Read methods return RxRoom Singles that
 * map cursor rows into model objects, turning enum names back into enums and upload into a
 * boolean. The plain getters return only rows with upload = 1; the count...Since methods set that
 * value on older rows, so a row inserted with its flag false reaches those getters only after such
 * a call.
 */
package com.cyletec.data.persistence.room.sensing;

import androidx.room.rxjava3.RxRoom;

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


import com.cyletec.data.persistence.model.sensing.ActivityRecord;
import com.cyletec.internal.ActivityRepository;
import com.cyletec.internal.ActivityTransitionRecord;
import com.cyletec.internal.DetectedActivityType;
import com.cyletec.internal.Observation;
import com.cyletec.internal.TimestampedFlag;
import com.cyletec.internal.TransitionType;




import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;



/** Sensing DAO. */
public final class SensingDaoImpl implements ActivityRepository {
  /**
   * Room access to four tables: user_activity holds Observation, user_motion holds ActivityRecord,
   * user_activity_transition holds ActivityTransitionRecord and significant_motion holds
   * TimestampedFlag. Each table has an upload column stored as 1 or 0.
   */
  private final RoomDatabase __db;
  /**
   * Each insertion adapter runs INSERT OR IGNORE, so a row that clashes with a uniqueness
   * constraint on its table is skipped without an error; the significant_motion one is the
   * separate InsertSignificantMotion class.
   */
  private final EntityInsertionAdapter __insertionAdapterOfActivityRecord;
  private final EntityInsertionAdapter __insertionAdapterOfActivityTransition;
  private final EntityInsertionAdapter __insertionAdapterOfObservation;
  private final EntityInsertionAdapter __insertionAdapterOfTimestampedFlag;
  /**
   * Deletion adapters for user_activity, user_motion and user_activity_transition match on
   * timestamp plus activity type; the significant_motion one matches on timestamp alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfObservation;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfActivityRecord;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfActivityTransition;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTimestampedFlag;
  /**
   * Each holds a compiled UPDATE that sets upload = 1 on one table: Activities on user_activity,
   * Motions on user_motion, Transitions on user_activity_transition and SignificantMotions on
   * significant_motion; SharedSQLiteStatement reuses one statement, so each acquire must be paired
   * with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfInsertActivities;
  private final SharedSQLiteStatement __preparedStmtOfInsertMotions;
  private final SharedSQLiteStatement __preparedStmtOfInsertTransitions;
  private final SharedSQLiteStatement __preparedStmtOfInsertSignificantMotions;

  /**
   * Turns a stored activity name back into its enum by exact, case-sensitive match, the inverse of
   * activityTypeToString; a NULL column gives null, so model objects can carry a null type. For
   * example "ON_FOOT" gives ON_FOOT, while "on_foot" throws.
   */
  private static DetectedActivityType activityTypeFromString(String value) {
    if (value == null) {
      return null;
    } else {
      switch(value) {
        case "RUNNING":  {
          return DetectedActivityType.RUNNING;
        } case "IN_VEHICLE":  {
          return DetectedActivityType.IN_VEHICLE;
        } case "TILTING":  {
          return DetectedActivityType.TILTING;
        } case "ON_FOOT":  {
          return DetectedActivityType.ON_FOOT;
        } case "STILL":  {
          return DetectedActivityType.STILL;
        } case "UNKNOWN":  {
          return DetectedActivityType.UNKNOWN;
        } case "ON_BICYCLE":  {
          return DetectedActivityType.ON_BICYCLE;
        } case "WALKING":  {
          return DetectedActivityType.WALKING;
        } default:  {
          // Throwing inside a query callable aborts the whole read, so one row with an
          // unrecognised name fails the Single rather than being skipped.
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
      }
    }
  }

  /**
   * Inserts all observations in one transaction, so either every non-conflicting row is written
   * or, if any bind or insert throws, none is; nothing runs until the Completable is subscribed,
   * and each subscription inserts again.
   */
  @Override
  public Completable insertObservations(final Collection<Observation> activities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfObservation.insert(activities);
          // Marking success before endTransaction makes it commit; if the insert throws, this line
          // is skipped and endTransaction rolls the whole batch back.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes each transition matched on timestamp and activity in one transaction; items matching
   * no row are ignored, and the count of removed rows is discarded.
   */
  @Override
  public Completable deleteActivityTransitions(final Collection<ActivityTransitionRecord> transitions) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and executes the DELETE once per item, all inside the surrounding
          // transaction.
          __deletionAdapterOfActivityTransition.handleMultiple(transitions);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes observations matched on timestamp and activityType, all inside one transaction that
   * rolls back if any delete throws.
   */
  @Override
  public Completable deleteObservations(final Collection<Observation> activities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfObservation.handleMultiple(activities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes significant_motion rows whose timestamp equals any given flag's timestamp; the flag
   * value itself plays no part in matching.
   */
  @Override
  public Completable deleteTimestampedFlags(final Collection<TimestampedFlag> flags) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTimestampedFlag.handleMultiple(flags);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Reads every user_activity row with upload = 1 into Observation objects, so every returned item
   * has active set to true; there is no ORDER BY, so the list order is whatever SQLite returns.
   */
  @Override
  public Single<List<Observation>> getAllObservations() {
    // The query is taken from Room's pool when this method is called, not on subscription, and
    // stays held by the callable so every subscription reruns it; it takes no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `user_activity`.`timestamp` AS `timestamp`, `user_activity`.`recordedTimestamp` AS `recordedTimestamp`, `user_activity`.`activityType` AS `activityType`, `user_activity`.`confidence` AS `confidence`, `user_activity`.`upload` AS `upload` FROM user_activity WHERE upload = 1", 0);
    return RxRoom.createSingle(new Callable<List<Observation>>() {
      @Override
      public List<Observation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Pre-sizes the list to the row count; an empty result yields an empty list, not an
          // error.
          final List<Observation> _result = new ArrayList<Observation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Observation _item;
            final long _tmpTimestamp;
            // Columns are read by position, which only works because the SELECT lists them as 0
            // timestamp, 1 recordedTimestamp, 2 activityType, 3 confidence, 4 upload; reordering
            // that list means changing these indices.
            _tmpTimestamp = _cursor.getLong(0);
            final long _tmpRecodedTimestamp;
            _tmpRecodedTimestamp = _cursor.getLong(1);
            final DetectedActivityType _tmpSource;
            final String _tmp;
            _tmp = _cursor.getString(2);
            _tmpSource = activityTypeFromString(_tmp);
            final int _tmpConfidence;
            _tmpConfidence = _cursor.getInt(3);
            // The constructor takes (timestamp, type, recordedTimestamp, confidence), an order
            // unlike the column order, so columns 0, 2, 1 and 3 feed arguments one to four.
            _item = new Observation(_tmpTimestamp,_tmpSource,_tmpRecodedTimestamp,_tmpConfidence);
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(4);
            // Any nonzero upload value reads as true; only 0 reads as false.
            _tmpActive = _tmp_1 != 0;
            _item.setActive(_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a row fails to convert.
          _cursor.close();
        }
      }

      // Returns the pooled query only when the callable is garbage collected, because every
      // subscription to the Single reuses the same bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts all user_activity rows regardless of upload.
   */
  @Override
  public Single<Integer> countAllRecords() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM user_activity", 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // COUNT(*) always yields exactly one non-null row, so this branch holds the count and an
          // empty table gives 0.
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
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
   * Reads every user_motion row with upload = 1 into ActivityRecord objects, so every returned
   * record has processed set to true.
   */
  @Override
  public Single<List<ActivityRecord>> getActivityRecords() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `user_motion`.`timestamp` AS `timestamp`, `user_motion`.`activityType` AS `activityType`, `user_motion`.`recordedTimestamp` AS `recordedTimestamp`, `user_motion`.`confidence` AS `confidence`, `user_motion`.`upload` AS `upload` FROM user_motion WHERE upload = 1", 0);
    return RxRoom.createSingle(new Callable<List<ActivityRecord>>() {
      @Override
      public List<ActivityRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<ActivityRecord> _result = new ArrayList<ActivityRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ActivityRecord _item;
            final long _tmpStartTimestamp;
            // The user_motion SELECT orders its columns as 0 timestamp, 1 activityType, 2
            // recordedTimestamp, 3 confidence, 4 upload, unlike user_activity, so these indices
            // are not interchangeable with getAllObservations.
            _tmpStartTimestamp = _cursor.getLong(0);
            final DetectedActivityType _tmpActivityType;
            final String _tmp;
            _tmp = _cursor.getString(1);
            _tmpActivityType = activityTypeFromString(_tmp);
            final long _tmpRecordedTimestamp;
            _tmpRecordedTimestamp = _cursor.getLong(2);
            final int _tmpConfidence;
            _tmpConfidence = _cursor.getInt(3);
            // Here column order matches the constructor order, so columns 0 to 3 feed arguments
            // one to four directly.
            _item = new ActivityRecord(_tmpStartTimestamp,_tmpActivityType,_tmpRecordedTimestamp,_tmpConfidence);
            final boolean _tmpProcessed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(4);
            _tmpProcessed = _tmp_1 != 0;
            _item.setProcessed(_tmpProcessed);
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
   * Counts all user_motion rows, with the same single-row COUNT(*) handling as countAllRecords.
   */
  @Override
  public Single<Integer> countActivityRecords() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM user_motion", 0);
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
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
   * Counts all user_activity_transition rows regardless of upload.
   */
  @Override
  public Single<Integer> countActivityTransitions() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM user_activity_transition", 0);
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
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
   * Counts all significant_motion rows regardless of upload.
   */
  @Override
  public Single<Integer> countTimestampedFlags() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM significant_motion", 0);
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
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
   * Reads significant_motion rows with upload = 1; since the WHERE clause filters on upload, every
   * returned flag is true.
   */
  @Override
  public Single<List<TimestampedFlag>> getTimestampedFlags() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `significant_motion`.`timestamp` AS `timestamp`, `significant_motion`.`upload` AS `upload` FROM significant_motion WHERE upload = 1", 0);
    return RxRoom.createSingle(new Callable<List<TimestampedFlag>>() {
      @Override
      public List<TimestampedFlag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<TimestampedFlag> _result = new ArrayList<TimestampedFlag>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TimestampedFlag _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(0);
            // The timestamp is the only constructor argument; the flag is set afterwards from
            // column 1.
            _item = new TimestampedFlag(_tmpTimestamp);
            final boolean _tmpFlag;
            final int _tmp;
            _tmp = _cursor.getInt(1);
            _tmpFlag = _tmp != 0;
            _item.setFlag(_tmpFlag);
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
   * Returns at most limit user_activity_transition rows with timestamp at or before time, whatever
   * their upload value; with time 1000 and limit 2 over rows at 900, 1000 and 1100, it returns the
   * 900 and 1000 rows. No ORDER BY picks which rows fill the limit, and a negative limit means no
   * limit in SQLite.
   */
  @Override
  public Single<List<ActivityTransitionRecord>> getActivityTransitionsSince(final int limit, final long time) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_activity_transition WHERE timestamp <= ? LIMIT ?", 2);
    int _argIndex = 1;
    // The SQL places the time placeholder before the limit one, so time binds to index 1 and limit
    // to index 2; swapping them silently changes the result.
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<ActivityTransitionRecord>>() {
      @Override
      public List<ActivityTransitionRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // SELECT * gives no fixed column order, so indices are looked up by name, and a missing
          // column fails the read with an exception.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
          final int _cursorIndexOfActivityTransitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
          final int _cursorIndexOfMoving = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          final List<ActivityTransitionRecord> _result = new ArrayList<ActivityTransitionRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ActivityTransitionRecord _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final DetectedActivityType _tmpActivityType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfActivityType);
            _tmpActivityType = activityTypeFromString(_tmp);
            final TransitionType _tmpTransition;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfActivityTransitionType);
            // Transition names are matched exactly; NULL gives a null transition, and any other
            // string fails the whole read.
            if (_tmp_1 == null) {
              _tmpTransition = null;
            } else if (_tmp_1.equals("TRANSITION_EXIT")) {
              _tmpTransition = TransitionType.TRANSITION_EXIT;
            } else if (_tmp_1.equals("TRANSITION_ENTER")) {
              _tmpTransition = TransitionType.TRANSITION_ENTER;
            } else {
              throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_1);
            }
            _item = new ActivityTransitionRecord(_tmpTimestamp,_tmpActivityType,_tmpTransition);
            final boolean _tmpMoving;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfMoving);
            _tmpMoving = _tmp_2 != 0;
            // The upload column is stored on the record as its moving flag.
            _item.setMoving(_tmpMoving);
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
   * Counts by updating: up to limit user_activity_transition rows with timestamp at or before time
   * get upload = 1 in one transaction, and the Single emits the number of rows changed.
   */
  @Override
  public Single<Integer> countActivityTransitionsSince(final int limit, final long time) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts and released in
        // finally, so it is handed back even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsertTransitions.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, limit);
        __db.beginTransaction();
        try {
          // The UPDATE matches timestamp IN the subquery, so rows sharing a picked timestamp all
          // change, and rows already at upload = 1 are counted again; with limit 1 and two rows at
          // timestamp 50, both are updated and 2 is returned.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfInsertTransitions.release(_stmt);
        }
      }
    });
  }

  /**
   * Returns up to limit user_motion rows with timestamp at or before time, whatever their upload
   * value, looking columns up by name because of SELECT *.
   */
  @Override
  public Single<List<ActivityRecord>> getActivityRecordsSince(final int limit, final long time) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_motion WHERE timestamp <= ? LIMIT ?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<ActivityRecord>>() {
      @Override
      public List<ActivityRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // The record's activity type, start timestamp, recorded timestamp and processed flag
          // come from activityType, timestamp, recordedTimestamp and upload.
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfRecordedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "recordedTimestamp");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          final List<ActivityRecord> _result = new ArrayList<ActivityRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ActivityRecord _item;
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final DetectedActivityType _tmpActivityType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfActivityType);
            _tmpActivityType = activityTypeFromString(_tmp);
            final long _tmpRecordedTimestamp;
            _tmpRecordedTimestamp = _cursor.getLong(_cursorIndexOfRecordedTimestamp);
            final int _tmpConfidence;
            _tmpConfidence = _cursor.getInt(_cursorIndexOfConfidence);
            _item = new ActivityRecord(_tmpStartTimestamp,_tmpActivityType,_tmpRecordedTimestamp,_tmpConfidence);
            final boolean _tmpProcessed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProcessed);
            _tmpProcessed = _tmp_1 != 0;
            _item.setProcessed(_tmpProcessed);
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
   * Inserts one ActivityRecord in its own transaction; a row that breaks a uniqueness constraint
   * is skipped without an error and the Completable still completes.
   */
  @Override
  public Completable insertActivityRecord(final ActivityRecord motion) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfActivityRecord.insert(motion);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Returns up to limit user_activity rows with timestamp at or before time, of any upload value,
   * in whatever order SQLite yields.
   */
  @Override
  public Single<List<Observation>> getObservations(final int limit, final long time) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_activity WHERE timestamp <= ? LIMIT ?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<Observation>>() {
      @Override
      public List<Observation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Observation's recorded timestamp, source and active flag come from the
          // recordedTimestamp, activityType and upload columns.
          final int _cursorIndexOfRecodedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "recordedTimestamp");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfConfidence = CursorUtil.getColumnIndexOrThrow(_cursor, "confidence");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          final List<Observation> _result = new ArrayList<Observation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Observation _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpRecodedTimestamp;
            _tmpRecodedTimestamp = _cursor.getLong(_cursorIndexOfRecodedTimestamp);
            final DetectedActivityType _tmpSource;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSource);
            _tmpSource = activityTypeFromString(_tmp);
            final int _tmpConfidence;
            _tmpConfidence = _cursor.getInt(_cursorIndexOfConfidence);
            _item = new Observation(_tmpTimestamp,_tmpSource,_tmpRecodedTimestamp,_tmpConfidence);
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_1 != 0;
            _item.setActive(_tmpActive);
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
   * Sets upload = 1 on up to limit user_activity rows with timestamp at or before time, in one
   * transaction, and emits the number of rows changed; calling it before getAllObservations is
   * what makes rows inserted with active false appear there.
   */
  @Override
  public Single<Integer> countAllRecordsSince(final int limit, final long time) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsertActivities.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, limit);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfInsertActivities.release(_stmt);
        }
      }
    });
  }

  /**
   * Same marking as countAllRecordsSince, applied to significant_motion; afterwards
   * getTimestampedFlags returns the marked rows.
   */
  @Override
  public Single<Integer> countTimestampedFlagsSince(final int limit, final long time) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsertSignificantMotions.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, limit);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfInsertSignificantMotions.release(_stmt);
        }
      }
    });
  }

  /**
   * Same marking applied to user_motion, which is the table getActivityRecords reads with its
   * upload = 1 filter.
   */
  @Override
  public Single<Integer> countActivityRecordsSince(final int limit, final long time) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsertMotions.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, limit);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfInsertMotions.release(_stmt);
        }
      }
    });
  }

  /**
   * Inserts one transition in its own transaction, skipping it without an error if it breaks a
   * uniqueness constraint.
   */
  @Override
  public Completable insertActivityTransition(final ActivityTransitionRecord transition) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfActivityTransition.insert(transition);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Inserts one flag through InsertSignificantMotion in its own transaction.
   */
  @Override
  public Completable insertTimestampedFlag(final TimestampedFlag motion) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTimestampedFlag.insert(motion);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertActivityRecords(final Collection<ActivityRecord> motions) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfActivityRecord.handleMultiple(motions);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Reads user_activity_transition rows with upload = 1, so every returned record has moving set
   * to true.
   */
  @Override
  public Single<List<ActivityTransitionRecord>> getActivityTransitions() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `user_activity_transition`.`timestamp` AS `timestamp`, `user_activity_transition`.`activity` AS `activity`, `user_activity_transition`.`transition` AS `transition`, `user_activity_transition`.`upload` AS `upload` FROM user_activity_transition WHERE upload = 1", 0);
    return RxRoom.createSingle(new Callable<List<ActivityTransitionRecord>>() {
      @Override
      public List<ActivityTransitionRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<ActivityTransitionRecord> _result = new ArrayList<ActivityTransitionRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ActivityTransitionRecord _item;
            final long _tmpTimestamp;
            // Indices follow the SELECT list: 0 timestamp, 1 activity, 2 transition, 3 upload.
            _tmpTimestamp = _cursor.getLong(0);
            final DetectedActivityType _tmpActivityType;
            final String _tmp;
            _tmp = _cursor.getString(1);
            _tmpActivityType = activityTypeFromString(_tmp);
            final TransitionType _tmpTransition;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(2);
            if (_tmp_1 == null) {
              _tmpTransition = null;
            } else if (_tmp_1.equals("TRANSITION_EXIT")) {
              _tmpTransition = TransitionType.TRANSITION_EXIT;
            } else if (_tmp_1.equals("TRANSITION_ENTER")) {
              _tmpTransition = TransitionType.TRANSITION_ENTER;
            } else {
              throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_1);
            }
            _item = new ActivityTransitionRecord(_tmpTimestamp,_tmpActivityType,_tmpTransition);
            final boolean _tmpMoving;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(3);
            _tmpMoving = _tmp_2 != 0;
            _item.setMoving(_tmpMoving);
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
   * Returns up to limit significant_motion rows with timestamp at or before time, whatever their
   * upload value; nothing sorts them, so older rows are as eligible as recent ones.
   */
  @Override
  public Single<List<TimestampedFlag>> getRecentTimestampedFlags(final int limit,
      final long time) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM significant_motion WHERE timestamp <= ? LIMIT ?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createSingle(new Callable<List<TimestampedFlag>>() {
      @Override
      public List<TimestampedFlag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          final List<TimestampedFlag> _result = new ArrayList<TimestampedFlag>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TimestampedFlag _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new TimestampedFlag(_tmpTimestamp);
            final boolean _tmpFlag;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFlag);
            _tmpFlag = _tmp != 0;
            _item.setFlag(_tmpFlag);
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
   * Builds every adapter and shared statement once against the given database, and every method
   * uses them; significant_motion and the four UPDATEs come from separate classes while the other
   * tables use anonymous adapters.
   */
  public SensingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds Observation fields in the INSERT's column order: timestamp, recorded timestamp,
    // activity name, confidence, then active as upload.
    this.__insertionAdapterOfObservation = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `user_activity` (`timestamp`,`recordedTimestamp`,`activityType`,`confidence`,`upload`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final Observation value = (Observation) item;
        stmt.bindLong(1, value.getTimestamp());
        stmt.bindLong(2, value.getRecodedTimestamp());
        // A null source is stored as NULL, which activityTypeFromString reads back as null.
        if (value.getSource() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, activityTypeToString(value.getSource()));
        }
        stmt.bindLong(4, value.getConfidence());
        final int _tmp;
        // SQLite has no boolean, so active is stored as 1 or 0, the form the upload = 1 filters
        // compare against.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    // Binds ActivityTransitionRecord as timestamp, activity name, transition name, then moving as
    // upload.
    this.__insertionAdapterOfActivityTransition = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `user_activity_transition` (`timestamp`,`activity`,`transition`,`upload`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final ActivityTransitionRecord value = (ActivityTransitionRecord) item;
        stmt.bindLong(1, value.getTimestamp());
        if (value.getActivity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, activityTypeToString(value.getActivity()));
        }
        if (value.getTransition() == null) {
          stmt.bindNull(3);
        } else {
          // The transition is stored by its name, matching the strings the read paths accept; a
          // value with no case here throws and rolls back the insert transaction.
          final TransitionType transition = value.getTransition();
          final String _tmpTransition;
          if (transition == null) {
            _tmpTransition = null;
          } else {
            switch(transition) {
              case TRANSITION_ENTER:
                _tmpTransition = "TRANSITION_ENTER";
                break;
              case TRANSITION_EXIT:
                _tmpTransition = "TRANSITION_EXIT";
                break;
              default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + transition);
            }
          }
          stmt.bindString(3, _tmpTransition);
        }
        final int _tmp;
        _tmp = value.isMoving() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // Binds ActivityRecord with its start timestamp in the timestamp column and processed as
    // upload; in this table activityType precedes recordedTimestamp.
    this.__insertionAdapterOfActivityRecord = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `user_motion` (`timestamp`,`activityType`,`recordedTimestamp`,`confidence`,`upload`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final ActivityRecord value = (ActivityRecord) item;
        stmt.bindLong(1, value.getStartTimestamp());
        if (value.getActivityType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, activityTypeToString(value.getActivityType()));
        }
        stmt.bindLong(3, value.getRecordedTimestamp());
        stmt.bindLong(4, value.getConfidence());
        final int _tmp;
        _tmp = value.isProcessed() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    // significant_motion insertion lives in InsertSignificantMotion, which binds the timestamp and
    // the flag as upload.
    this.__insertionAdapterOfTimestampedFlag = new InsertSignificantMotion(__db);
    // Deletes user_activity rows matching both timestamp and activity name, so two observations at
    // one timestamp with different types are deleted independently.
    this.__deletionAdapterOfObservation = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_activity` WHERE `timestamp` = ? AND `activityType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final Observation value = (Observation) item;
        stmt.bindLong(1, value.getTimestamp());
        // activityType = NULL is never true in SQL, so an observation with a null source deletes
        // no row.
        if (value.getSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, activityTypeToString(value.getSource()));
        }
      }
    };
    // Deletes user_motion rows by start timestamp and activity name, with the same NULL rule as
    // observations.
    this.__deletionAdapterOfActivityRecord = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_motion` WHERE `timestamp` = ? AND `activityType` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final ActivityRecord value = (ActivityRecord) item;
        stmt.bindLong(1, value.getStartTimestamp());
        if (value.getActivityType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, activityTypeToString(value.getActivityType()));
        }
      }
    };
    // Deletes user_activity_transition rows by timestamp and activity name; the transition type is
    // not part of the match, so an enter and an exit with the same timestamp and activity are both
    // removed by either record.
    this.__deletionAdapterOfActivityTransition = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_activity_transition` WHERE `timestamp` = ? AND `activity` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final ActivityTransitionRecord value = (ActivityTransitionRecord) item;
        stmt.bindLong(1, value.getTimestamp());
        if (value.getActivity() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, activityTypeToString(value.getActivity()));
        }
      }
    };
    // significant_motion deletion matches on timestamp alone, via DeleteSignificantMotion.
    this.__deletionAdapterOfTimestampedFlag = new DeleteSignificantMotion(__db);
    this.__preparedStmtOfInsertActivities = new UpdateActivityUpload(__db);
    this.__preparedStmtOfInsertTransitions = new UpdateTransitionUpload(__db);
    this.__preparedStmtOfInsertMotions = new UpdateMotionUpload(__db);
    this.__preparedStmtOfInsertSignificantMotions = new UpdateSignificantMotionUpload(__db);
  }

  /**
   * Stores each activity as its enum constant name, the exact strings activityTypeFromString
   * accepts; null becomes null so the binders can store NULL.
   */
  private static String activityTypeToString(DetectedActivityType detectedactivitytype) {
    if (detectedactivitytype == null) {
      return null;
    } else {
      switch(detectedactivitytype) {
        case IN_VEHICLE: return "IN_VEHICLE";
        case ON_BICYCLE: return "ON_BICYCLE";
        case ON_FOOT: return "ON_FOOT";
        case RUNNING: return "RUNNING";
        case STILL: return "STILL";
        case TILTING: return "TILTING";
        case WALKING: return "WALKING";
        case UNKNOWN: return "UNKNOWN";
        // Reached only by an enum constant not listed above, and the throw rolls back whichever
        // insert or delete transaction is binding.
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + detectedactivitytype);
      }
    }
  }
}
