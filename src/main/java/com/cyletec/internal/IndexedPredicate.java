package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Error filter selected by kind, with a captured owner: 1 asks BatteryMonitor whether an error is
 * ignorable.
 */
public final class IndexedPredicate implements Predicate<Throwable> {
    public final Object owner;
    public final int kind;

    public IndexedPredicate(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean test(Throwable error) {
        return BatteryMonitor.callIsIgnorable((BatteryMonitor) owner, error);
    }
}
