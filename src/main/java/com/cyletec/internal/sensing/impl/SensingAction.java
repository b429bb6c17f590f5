/*
 * Runs one of six SensingManager state steps as an RxJava Action, chosen by selector: 0 stops
 * sensing, 1 resets the mode to OFF, 2 runs the locked start that marks PAUSED, 3 marks PAUSED, 4
 * marks SENSING, and any other value subscribes the registration streams. SensingManager wraps
 * each of these in Completable.fromAction, so a step runs when the Completable is subscribed, not
 * when it is built.
 */
package com.cyletec.internal.sensing.impl;

import io.reactivex.rxjava3.functions.Action;

public final class SensingAction implements Action {

    public final int selector;

    public SensingAction(final SensingManager owner, final int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    public final SensingManager owner;

    @Override

    public final void run() {
        switch (this.selector) {
            case 0: {
                SensingManager.accessStopSensing(this.owner);
                break;
            }
            case 1: {
                SensingManager.accessResetActivity(this.owner);
                break;
            }
            case 2: {
                SensingManager.accessStartLocked(this.owner);
                break;
            }
            case 3:

                SensingManager.accessSetPaused(this.owner);
                break;
            case 4:

                SensingManager.accessSetSensing(this.owner);
                break;
            default:
                SensingManager.accessSubscribeStreams(this.owner);
        }
    }
}
