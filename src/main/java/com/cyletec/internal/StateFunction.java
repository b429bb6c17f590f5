/*
 * Wraps two static IntentExpiryController helpers as an RxJava Function. Kind 0 passes a
 * MonitoringConfig3 argument to observeRemaining, and any other kind passes a Boolean to
 * resolveIntent, each together with the owner.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Function over a single typed argument that dispatches to the owning controller's implementation.
 */
public final class StateFunction implements Function {
    public final int kind;
    public final IntentExpiryController owner;

    public StateFunction(IntentExpiryController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object arg) {
        // The cast follows kind, so the wrong argument type throws ClassCastException.
        switch (kind) {
            case 0: return IntentExpiryController.observeRemaining(owner, (MonitoringConfig3) arg);
            default: return IntentExpiryController.resolveIntent(owner, (Boolean) arg);
        }
    }
}
