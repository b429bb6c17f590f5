/*
 * An RxJava Supplier that hands its stored string to one of three static helpers, chosen by kind.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

public final class StringSupplier implements Supplier {

    public final int kind;
    public final String value;

    public StringSupplier(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        // Kinds 0 and 1 have their own helpers; 2 and every other value go to failUnknownWorkerOf.
        switch (kind) {
            case 0:
                return FactLabelUpdater.unknownLabelError(this.value);
            case 1:
                return ActivityMonitor.toSingleMessage(this.value);
            default:
                return WorkScheduler.failUnknownWorkerOf(this.value);
        }
    }
}
