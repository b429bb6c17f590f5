/*
 * combineLatest picks the overload by source count: two sources call the BiFunction apply for
 * battery states, and four call the Function4 apply for power states. Both stamp the time from the
 * clock when they combine.
 */
package com.cyletec.data.source.device;

import com.cyletec.internal.InstantSupplier;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function4;

/**
 * Combines the latest power values (four inputs) or battery values (two inputs) into a state.
 */
public final class StateCombiner implements BiFunction, Function4 {
    public final InstantSupplier clock;

    public StateCombiner(InstantSupplier clockSource) {
        this.clock = clockSource;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        // Argument order must match the sources in PowerDataSource.subscribe; a wrong order fails
        // the casts.
        return PowerDataSource.buildState(this.clock, (Boolean) obj, (Boolean) obj2, (Boolean) obj3, (Integer) obj4);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return BatteryDataSource.buildState(this.clock, (Float) obj, (Integer) obj2);
    }
}
