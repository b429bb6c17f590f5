package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.data.persistence.model.sensing.ActivityRecord;

import java.util.Collection;
import java.util.List;

/**
 * An interface for the persistence layer of sensing data.
 */
public interface ActivityRepository {
	/** Query timestamped flags.
	 *
	 * @return Single containing a list of {@link TimestampedFlag}
	 */
	Single<List<TimestampedFlag>> getRecentTimestampedFlags(
			int paginator,
			long epochMs);

	/** Insert a new TimestampedFlag into the database.
	 *
	 * @param flagToInsert the flag to insert
	 */
	Completable insertTimestampedFlag(TimestampedFlag flagToInsert);

	/** Insert a new ActivityTransitionRecord into the database.
	 *
	 * @param recordToInsert the record to insert
	 */
	Completable insertActivityTransition(ActivityTransitionRecord recordToInsert);

	/** Insert ActivityRecords into the database.
	 *
	 * @param records the records to insert
	 */
	Completable insertActivityRecords(Collection<ActivityRecord> records);

	/** Insert Observations into the database.
	 *
	 * @param records the records to insert
	 */
	Completable insertObservations(Collection<Observation> records);

	/** Insert a new ActivityRecord into the database.
	 *
	 * @param recordToInsert the record to insert
	 */
	Completable insertActivityRecord(ActivityRecord recordToInsert);

	/** Query all timestamped flags.
	 *
	 * @return Single containing a list of {@link TimestampedFlag}
	 */
	Single<List<TimestampedFlag>> getTimestampedFlags();

	/**
	 * Returns the number of {@link TimestampedFlag} values.
	 *
	 * @return the count
	 */
	Single<Integer> countTimestampedFlagsSince(int paginator, long epochMs);

	/** Removes the supplied list of {@link TimestampedFlag} values.
	 *
	 * @param recordsByStartTimeToRemove the values to remove
	 * @return Completable that completes when records have been removed
	 */
	Completable deleteTimestampedFlags(Collection<TimestampedFlag> recordsByStartTimeToRemove);

	/** Query all observations
	 *
	 * @return Single containing a list of {@link Observation}
	 */
	Single<List<Observation>> getAllObservations();

	/**
	 * Takes the same paginator and time arguments as getRecentTimestampedFlags, but returns
	 * activity transitions.
	 */
	Single<List<ActivityTransitionRecord>> getActivityTransitionsSince(
			int paginator, long timestamp);

	/**
	 * Count counterpart of getActivityTransitionsSince; it takes the same arguments.
	 */
	Single<Integer> countActivityTransitionsSince(
			int paginator, long timestamp);

	/** Query the activity transitions count
	 *
	 * @return Single containing the count
	 */
	Single<Integer> countActivityTransitions();

	/**
	 * Removes the supplied transitions and returns a Completable for the operation.
	 */
	Completable deleteActivityTransitions(
			Collection<ActivityTransitionRecord> records);

	/**
	 * Counts activity records only. countAllRecords is a separate query.
	 */
	Single<Integer> countActivityRecords();

	Single<Integer> countAllRecords();

	/**
	 * Counts every flag. countTimestampedFlagsSince is the variant bounded by paginator and time.
	 */
	Single<Integer> countTimestampedFlags();

	/**
	 * Despite its name, this takes paginator and epochMs like the other time-bounded queries.
	 * getAllObservations is the unbounded one.
	 */
	Single<List<Observation>> getObservations(
			int paginator, long epochMs);

	/**
	 * Bounded counterpart of countAllRecords, taking paginator and time.
	 */
	Single<Integer> countAllRecordsSince(int paginator, long timestamp);

	/**
	 * Time-bounded counterpart of getActivityRecords.
	 */
	Single<List<ActivityRecord>> getActivityRecordsSince(
			int paginator, long timestamp);

	/** Query all activity transitions
	 *
	 * @return Single containing a list of {@link ActivityTransitionRecord}
	 */
	Single<List<ActivityTransitionRecord>> getActivityTransitions();

	/** Query all activity records
	 *
	 * @return Single containing a list of {@link ActivityRecord}
	 */
	Single<List<ActivityRecord>> getActivityRecords();

	/**
	 * Count counterpart of getActivityRecordsSince; it takes the same arguments.
	 */
	Single<Integer> countActivityRecordsSince(int paginator, long timestamp);

	/** Removes the supplied list of {@link Observation} values.
	 *
	 * @param records the values to remove
	 * @return Completable that completes when records have been removed
	 */
	Completable deleteObservations(Collection<Observation> records);

}
