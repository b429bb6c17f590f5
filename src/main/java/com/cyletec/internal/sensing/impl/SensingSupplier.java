/*
 * Supplies a Completable from SensingManager for Completable.defer, so the chain is built only at
 * subscription. Selector 0 gives sensingTicks, which begins sensing from STOPPED, and any other
 * value gives shutdown, which tears work down unless STOPPED.
 */
package com.cyletec.internal.sensing.impl;

import io.reactivex.rxjava3.functions.Supplier;

public final class SensingSupplier implements Supplier {

    public final int selector;

    public SensingSupplier(final SensingManager owner, final int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    public final SensingManager owner;

    @Override

    public final Object get() {
        switch (this.selector) {
            case 0: {
                return this.owner.sensingTicks();
            }
            default: {
                return this.owner.shutdown();
            }
        }
    }
}
