/*
 * Implements an RxJava Function bound to one WalkingActivityMonitor. Kind 0 passes a TimedEvent to
 * recordTransition, and any other kind treats the input as a Throwable for unknownError.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class PairedFunction implements Function {
    public final int kind;
    public final WalkingActivityMonitor source;

    public PairedFunction(WalkingActivityMonitor source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        WalkingActivityMonitor source = this.source;
        switch (kind) {
            case 0:
                return source.recordTransition((TimedEvent) obj);
            default:
                return source.unknownError((Throwable) obj);
        }
    }
}
