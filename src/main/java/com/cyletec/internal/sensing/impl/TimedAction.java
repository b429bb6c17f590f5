/*
 * Pushes the Long fixed at construction onto SensingManager's tick subject when run, so observers
 * of observeVersion receive it. Selector 0 goes through emitTick, used by the 10-second timer. Any
 * other value goes through emitTickOnce, used for ticker durations. Both paths make the same
 * onNext call.
 */
package com.cyletec.internal.sensing.impl;

import io.reactivex.rxjava3.functions.Action;

public final class TimedAction implements Action {

    public final int selector;

    public TimedAction(final SensingManager owner, final Long version, final int selector) {
        this.selector = selector;
        this.owner = owner;
        this.version = version;
    }

    public final SensingManager owner;

    public final Long version;

    @Override

    public final void run() {

        switch (this.selector) {

            case 0: {
                SensingManager.accessEmitTick(this.owner, this.version);
                break;
            }
            default:

                SensingManager.accessEmitTickOnce(this.owner, this.version);
        }
    }
}
