/*
 * Signals the end of a BatterySensor store pipeline by calling one of two static notifiers on the
 * sensor.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

/**
 * Completion of BatterySensor's two store pipelines, chosen by kind (0 level, 1 status).
 */
public final class BatteryStoreAction implements Action {
    public final BatterySensor sensor;
    public final int kind;

    public BatteryStoreAction(BatterySensor sensor, int kind) {
        this.sensor = sensor;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only 0 selects notifyStoreComplete; any other kind, not just 1, ends in notifyStoreDone.
        if (kind == 0) {
            BatterySensor.notifyStoreComplete(sensor);
        } else {
            BatterySensor.notifyStoreDone(sensor);
        }
    }
}
