/*
 * RxJava Action that starts or stops battery collection on its BatterySensor target.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

public final class TargetRunnable implements Action {

    public final int opcode;

    public final BatterySensor target;

    public TargetRunnable(final BatterySensor target, final int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            // Opcode 0 starts collecting; any other value, negatives included, stops it.
            case 0: {
                final var target = this.target;
                target.startCollecting();
                // Without this break, starting would fall through and stop collection at once.
                break;
            }
            default: {
                final var target = this.target;
                target.stopCollecting();
            }
        }
    }

}
