/*
 * Picks by kind which PedometerMonitor step an RxJava Function runs: kind 0 records a
 * CountedTimestamp by starting a sync with it, and every other kind turns a Throwable into the
 * unknown-state Completable. Arguments are cast without a check to the type the kind expects.
 */
package com.cyletec.internal.sensing.monitoring.impl.motion;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.internal.CountedTimestamp;

public final class PedometerFunction
        implements Function {
    public final int kind;
    public final PedometerMonitor monitor;

    public PedometerFunction(PedometerMonitor pedometerMonitor, int i) {
        this.kind = i;
        this.monitor = pedometerMonitor;
    }

    @Override
    public final Object apply(Object object) {
        PedometerMonitor pedometerMonitor;
        switch (this.kind) {
            case 0: {
                pedometerMonitor = this.monitor;
                return PedometerMonitor.recordOf(pedometerMonitor, (CountedTimestamp)object);
            }
            default: {
                pedometerMonitor = this.monitor;
                return PedometerMonitor.unknownFallbackOf(pedometerMonitor, (Throwable)object);
            }
        }
    }
}
