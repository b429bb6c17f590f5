package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.List;

/**
 * Function over a list argument that dispatches to the owning service's implementation.
 */
public final class ListFunction implements Function {
    public final int kind;
    public final SampleSyncService owner;

    public ListFunction(SampleSyncService owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object arg) {
        // kind 0 needs a List argument. The other branch passes the argument uncast, so any type
        // reaches executeWithLock.
        switch (kind) {
            case 0: return owner.insertSamples((List) arg);
            default: return owner.scheduleFlush(arg);
        }
    }
}
