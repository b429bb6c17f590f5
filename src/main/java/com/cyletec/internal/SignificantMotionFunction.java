package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Stream steps of SignificantMotionMonitor, chosen by kind: 0 turns a wake-up into a timestamped
 * flag, 1 reports an error, 2 answers whether the significant-motion trigger is enabled.
 */
public final class SignificantMotionFunction implements Function {
    public final SignificantMotionMonitor monitor;
    public final int kind;

    public SignificantMotionFunction(SignificantMotionMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                return SignificantMotionMonitor.callToEvent(monitor, (WakeUpSensor.Timestamp) value);
            case 1:
                return SignificantMotionMonitor.callOnError(monitor, (Throwable) value);
            default:
                return SignificantMotionMonitor.callSetEnabled(monitor, (Boolean) value);
        }
    }
}
