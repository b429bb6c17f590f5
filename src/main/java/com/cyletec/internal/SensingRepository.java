package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.data.persistence.model.sensing.EventRecord;

import java.util.Collection;
import java.util.List;

/**
 * Repository interface for sensed event reading and writing operations.
 */
public interface SensingRepository {
    /**
     * Get the number of collected sensing records.
     *
     * @return Number of records.
     */
    Single<Integer> count();

    /**
     * Get the number of collected sensing records.
     *
     * @param limit Limit to number of records to count.
     * @param fromTimestamp Start timestamp to count records from.
     * @return Number of records.
     */
    Single<Integer> countRecords(final int limit, final long fromTimestamp);

    /**
     * Insert a sensing record in the repository.
     *
     * @param eventRecord Sensing record to insert.
     *
     * @return Logic executed when operation ends.
     */
    Completable insert(EventRecord eventRecord);

    /**
     * Insert multiple event record at once.
     *
     * @param eventRecords Collection of event records to insert.
     * @return Logic executed when operation ends.
     */
    Completable insertAll(final Collection<EventRecord> eventRecords);

    /**
     * Get all the collected sensing records.
     *
     * @return Sensing records.
     */
    Single<List<EventRecord>> getAllRecords();

    /**
     * Get a specific number of collected sensing records.
     *
     * @param limit Maximum number of records to get.
     * @return Sensing records.
     */
    Single<List<EventRecord>> getRecords(final int limit, final long from);
}
