/*
 * Wraps one boolean so the same object can serve as both an RxJava Function and a Predicate, each
 * call handing the flag and its cast argument to a static helper.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

public final class BooleanPredicate implements Function, Predicate {

    public final boolean inverted;

    public BooleanPredicate(boolean inverted) {
        this.inverted = inverted;
    }

    @Override
    public Object apply(Object arg0) {
        // The argument must be a TelemetryConfig, or the cast throws ClassCastException.
        return ContextStateRepository
                .getUpdate(inverted,
                        (TelemetryConfig) arg0);
    }

    @Override
    public boolean test(Object arg0) {
        return MetricsJobManager
                .shouldRetryOnErrorFor(inverted, (Throwable) arg0);
    }
}
