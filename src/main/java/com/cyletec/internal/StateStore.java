/*
 * Observable flag over SensingBatch values that also exposes sensor availability and a Completable
 * fetch over a set of types starting at a given time.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import java.util.Set;

public interface StateStore extends ObservableFlag<SensingBatch> {
    SensorAvailability getStore();

    Completable fetchRange(Set<String> types, long startTime);
}
