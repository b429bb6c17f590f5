/*
 * Declares reactive storage of step records and their counted summaries. Writes and deletes return
 * Completable and reads return Single, so nothing touches storage until a caller subscribes.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.data.persistence.model.sensing.StepRecord;

import java.util.Collection;
import java.util.List;

/**
 * Stores step records and counted summaries. countSince and getAllSince filter by device id and
 * timestamp.
 */
public interface StepRecordDao {

    Completable insertAll(Collection<StepRecord> steps);

    Completable insertSummary(CountedTimestamp summary);

    Completable deleteAll(Collection<StepRecord> steps);

    Completable delete(CountedTimestamp summary);

    Completable clearAll();

    Single<Integer> count();

    Single<Integer> countPending();

    Single<List<CountedTimestamp>> getSummaries();

    Single<Integer> countSince(int deviceId, long timestamp);

    /**
     * Returns the whole matching list in one Single, so every matching record is loaded at once.
     */
    Single<List<StepRecord>> getAllSince(int deviceId, long timestamp);

    Single<List<StepRecord>> getAll();

}
