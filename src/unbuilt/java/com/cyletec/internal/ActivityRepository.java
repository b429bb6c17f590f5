package com.cyletec.internal;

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
	of.a0_2<List<TimestampedFlag>> getRecentTimestampedFlags(
			int paginator,
			long epochMs);

	/** Insert a new TimestampedFlag into the database.
	 *
	 * @param flagToInsert the flag to insert
	 */
	of.b_2 insertTimestampedFlag(TimestampedFlag flagToInsert);

	/** Insert a new ActivityTransition2 into the database.
	 *
	 * @param recordToInsert the record to insert
	 */
	of.b_2 insertActivityTransition(ActivityTransition2 recordToInsert);

	/** Insert ActivityRecords into the database.
	 *
	 * @param records the records to insert
	 */
	of.b_2 insertActivityRecords(Collection<ActivityRecord> records);

	/** Insert Observations into the database.
	 *
	 * @param records the records to insert
	 */
	of.b_2 insertObservations(Collection<Observation> records);

	/** Insert a new ActivityRecord into the database.
	 *
	 * @param recordToInsert the record to insert
	 */
	of.b_2 insertActivityRecord(ActivityRecord recordToInsert);

	/** Query all timestamped flags.
	 *
	 * @return Single containing a list of {@link TimestampedFlag}
	 */
	of.a0_2<List<TimestampedFlag>> getTimestampedFlags();

	/**
	 * Returns the number of {@link TimestampedFlag} values.
	 *
	 * @return the count
	 */
	of.a0_2<Integer> countTimestampedFlagsSince(int paginator, long epochMs);

	/** Removes the supplied list of {@link TimestampedFlag} values.
	 *
	 * @param recordsByStartTimeToRemove the values to remove
	 * @return Completable that completes when records have been removed
	 */
	of.b_2 deleteTimestampedFlags(Collection<TimestampedFlag> recordsByStartTimeToRemove);

	/** Query all observations
	 *
	 * @return Single containing a list of {@link Observation}
	 */
	of.a0_2<List<Observation>> getAllObservations();

	/**
	 * Takes the same paginator and time arguments as getRecentTimestampedFlags, but returns
	 * activity transitions.
	 */
	of.a0_2<List<ActivityTransition2>> getActivityTransitionsSince(
			int paginator, long timestamp);

	/**
	 * Count counterpart of getActivityTransitionsSince; it takes the same arguments.
	 */
	of.a0_2<Integer> countActivityTransitionsSince(
			int paginator, long timestamp);

	/** Query the activity transitions count
	 *
	 * @return Single containing the count
	 */
	of.a0_2<Integer> countActivityTransitions();

	/**
	 * Removes the supplied transitions and returns a Completable for the operation.
	 */
	of.b_2 deleteActivityTransitions(
			Collection<ActivityTransition2> records);

	/**
	 * Counts activity records only. countAllRecords is a separate query.
	 */
	of.a0_2<Integer> countActivityRecords();

	of.a0_2<Integer> countAllRecords();

	/**
	 * Counts every flag. countTimestampedFlagsSince is the variant bounded by paginator and time.
	 */
	of.a0_2<Integer> countTimestampedFlags();

	/**
	 * Despite its name, this takes paginator and epochMs like the other time-bounded queries.
	 * getAllObservations is the unbounded one.
	 */
	of.a0_2<List<Observation>> getObservations(
			int paginator, long epochMs);

	/**
	 * Bounded counterpart of countAllRecords, taking paginator and time.
	 */
	of.a0_2<Integer> countAllRecordsSince(int paginator, long timestamp);

	/**
	 * Time-bounded counterpart of getActivityRecords.
	 */
	of.a0_2<List<ActivityRecord>> getActivityRecordsSince(
			int paginator, long timestamp);

	/** Query all activity transitions
	 *
	 * @return Single containing a list of {@link ActivityTransition2}
	 */
	of.a0_2<List<ActivityTransition2>> getActivityTransitions();

	/** Query all activity records
	 *
	 * @return Single containing a list of {@link ActivityRecord}
	 */
	of.a0_2<List<ActivityRecord>> getActivityRecords();

	/**
	 * Count counterpart of getActivityRecordsSince; it takes the same arguments.
	 */
	of.a0_2<Integer> countActivityRecordsSince(int paginator, long timestamp);

	/** Removes the supplied list of {@link Observation} values.
	 *
	 * @param records the values to remove
	 * @return Completable that completes when records have been removed
	 */
	of.b_2 deleteObservations(Collection<Observation> records);

}
