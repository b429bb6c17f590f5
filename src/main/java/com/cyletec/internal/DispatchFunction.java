/*
 * Binds an owner controller and a MonitoringConfig3 so that one RxJava Function can dispatch by
 * kind to either of two static IntentExpiryController steps.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class DispatchFunction implements Function {

    public final int kind;
    public final IntentExpiryController owner;
    public final MonitoringConfig3 argument;

    public DispatchFunction(IntentExpiryController owner, MonitoringConfig3 argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object arg0) {
        int kind = this.kind;
        IntentExpiryController owner = this.owner;
        MonitoringConfig3 argument = this.argument;
        // Kind 0 expects an UploadRecord, and every other kind treats the argument as a Long, so a
        // mismatched kind fails with ClassCastException.
        switch (kind) {
            case 0:
                return IntentExpiryController.computeRemainingOf(owner, argument, (UploadRecord) arg0);
            default:
                return IntentExpiryController.completeAfterFor(owner, argument, (Long) arg0);
        }
    }
}
