/*
 * A Supplier that defers building one of two GmsLocationMonitor streams until it is asked.
 */
package com.cyletec.data.source.location.gms;

import io.reactivex.rxjava3.functions.Supplier;

public final class LocationSourceSupplier implements Supplier {
    public final int mode;
    public final GmsLocationMonitor source;

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return GmsLocationMonitor.lastLocationStreamOf(source);
            default:
                // Any mode other than 0 reuses the flag gate with the flag fixed to true.
                return GmsLocationMonitor.gateByFlagOf(source, Boolean.TRUE);
        }
    }

    public LocationSourceSupplier(GmsLocationMonitor source, int mode) {
        this.mode = mode;
        this.source = source;
    }
}
