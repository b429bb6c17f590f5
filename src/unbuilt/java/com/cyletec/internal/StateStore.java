package com.cyletec.internal;

import java.util.Set;

/**
 * Adds store access and range fetching on top of an observable SensingBatch flag.
 */
public interface StateStore extends ObservableFlag<SensingBatch> {
    SensorAvailability getStore();

    of.b_2 fetchRange(Set<String> types, long startTime);
}
