/*
 * Lets Completable.defer call a PedometerMonitor step chosen by kind: kind 0 resends the pending
 * count, and any other kind reports the availability fallback.
 */
package com.cyletec.internal.sensing.monitoring.impl.motion;

import io.reactivex.rxjava3.functions.Supplier;

public final class PedometerSupplier
implements Supplier {
    public final int kind;
    public final PedometerMonitor monitor;

    public PedometerSupplier(PedometerMonitor pedometerMonitor, int n) {
        this.kind = n;
        this.monitor = pedometerMonitor;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                return PedometerMonitor.pendingStateOf(this.monitor);
            }
            default: {
                return PedometerMonitor.fallbackStateOf(this.monitor);
            }
        }
    }
}
