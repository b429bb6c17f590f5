/*
 * Adapts three SignificantMotionMonitor methods to one RxJava Function. Kind 0 sends a
 * WakeUpSensor.Timestamp to toEvent, kind 1 sends a Throwable to onError, and any other kind sends
 * a Boolean to setEnabled.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Function that delegates to the owning monitor with the forwarded argument.
 */
public final class ResultFunction implements Function {
    public final int kind;
    public final SignificantMotionMonitor owner;

    public ResultFunction(SignificantMotionMonitor owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object arg) {
        // The argument is cast to the type for its kind, so a mismatched type throws
        // ClassCastException.
        switch (kind) {
            case 0: return owner.toEvent((WakeUpSensor.Timestamp) arg);
            case 1: return owner.onError((Throwable) arg);
            default: return owner.setEnabled((Boolean) arg);
        }
    }
}
