package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

public final class ValueSupplier implements Supplier {
    public final int kind;
    public final Object value;

    public ValueSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Object obj = this.value;
        // For kind 0, value must be a FeedRepositoryImpl; for any other kind, it must be an
        // InstantSupplier. The cast happens only when get is called.
        switch (i) {
            case 0:
                return ((FeedRepositoryImpl) obj).combineFeeds();
            default:
                return WakeUpSensor.wrapTimestamp((InstantSupplier) obj);
        }
    }
}
