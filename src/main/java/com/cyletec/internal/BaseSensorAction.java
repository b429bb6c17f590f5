/*
 * Packs one of five BaseSensor operations into an RxJava Action; the type set at construction
 * decides which one run performs, so one class serves several callbacks.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

public final class BaseSensorAction implements Action {
    public final int type;
    public final BaseSensor target;

    /**
     * The sensor comes first and the type second, the reverse of the field order, and neither is
     * checked here.
     */
    public BaseSensorAction(BaseSensor baseSensor, int i) {
        this.type = i;
        this.target = baseSensor;
    }

    @Override
    public final void run() {
        // Types 0 to 3 pick a fixed sensor action. Any other value emits a timestamp.
        switch (this.type) {
            case 0:
                BaseSensor.emitEnabledOf(this.target);
                break;
            case 1:
                BaseSensor.emitErrorOf(this.target);
                break;
            case 2:
                this.target.startCollecting();
                break;
            case 3:
                this.target.stopCollecting();
                break;
            default:
                BaseSensor.emitTimestampOf(this.target);
                break;
        }
    }
}
