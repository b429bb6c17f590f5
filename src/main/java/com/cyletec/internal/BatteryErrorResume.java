package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Error fallback of BatterySensor's two store pipelines, chosen by kind (0 level, 1 status).
 */
public final class BatteryErrorResume implements Function {
    public final BatterySensor sensor;
    public final int kind;

    public BatteryErrorResume(BatterySensor sensor, int kind) {
        this.sensor = sensor;
        this.kind = kind;
    }

    @Override
    public Object apply(Object error) {
        if (kind == 0) {
            return BatterySensor.resumeAfterError(sensor, (Throwable) error);
        }
        return BatterySensor.resumeAfterFailure(sensor, (Throwable) error);
    }
}
