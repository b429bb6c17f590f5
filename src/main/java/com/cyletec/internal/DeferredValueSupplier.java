/*
 * Rx Supplier that performs a BaseSensor state lookup only when get() is called, passing the
 * stored ServiceState, sensor and key. Selector 0 calls setStateNamedDirectOf, and any other value
 * calls setStateWithNameDirectOf.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

public final class DeferredValueSupplier implements Supplier {
    public final int selector;
    public final BaseSensor provider;
    public final ServiceState context;
    public final String lookupKey;

    public DeferredValueSupplier(BaseSensor sensor, ServiceState c, String s, int i) {
        this.selector = i;
        this.provider = sensor;
        this.context = c;
        this.lookupKey = s;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return BaseSensor.setStateNamedDirectOf(this.context, this.provider, this.lookupKey);
            default:
                return BaseSensor.setStateWithNameDirectOf(this.context, this.provider, this.lookupKey);
        }
    }
}
