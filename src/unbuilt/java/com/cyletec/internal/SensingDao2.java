package com.cyletec.internal;

import com.cyletec.data.persistence.model.sensing.StepRecord;

import java.util.Collection;
import java.util.List;

/**
 * Stores step records and counted summaries. countSince and getAllSince filter by device id and
 * timestamp.
 */
public interface SensingDao2 {

    of.b_2 insertAll(Collection<StepRecord> steps);

    of.b_2 insert9(CountedTimestamp summary);

    of.b_2 deleteAll(Collection<StepRecord> steps);

    of.b_2 delete(CountedTimestamp summary);

    of.b_2 clearAll();

    of.a0_2<Integer> count();

    of.a0_2<Integer> countPending();

    of.a0_2<List<CountedTimestamp>> getSummaries();

    of.a0_2<Integer> countSince(int deviceId, long timestamp);

    of.a0_2<List<StepRecord>> getAllSince(int deviceId, long timestamp);

    of.a0_2<List<StepRecord>> getAll();

}
