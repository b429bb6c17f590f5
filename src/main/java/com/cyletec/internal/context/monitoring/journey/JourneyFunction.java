/*
 * Routes JourneyStateMonitor's stream steps through one RxJava Function picked by index: 0 and 1
 * pass a Location to the monitor's location Completable, and any other index passes an
 * ActiveJourneyState to its state Completable.
 */
package com.cyletec.internal.context.monitoring.journey;

import android.location.Location;

import com.cyletec.model.domain.context.ActiveJourneyState;

import io.reactivex.rxjava3.functions.Function;

public final class JourneyFunction implements Function {

    public final int index;
    public final JourneyStateMonitor monitor;

    public JourneyFunction(JourneyStateMonitor monitor, int i) {
        this.index = i;
        this.monitor = monitor;
    }

    @Override
    public final Object apply(Object obj) {
        // Each cast must match the index, so handing a value of the other type throws
        // ClassCastException.
        switch (this.index) {
            case 0:
                return JourneyStateMonitor._wrapMethod__toLocationObservable(this.monitor, (Location) obj);
            case 1:
                return JourneyStateMonitor._wrapMethod__toLocationObservable(this.monitor, (Location) obj);
            default:
                return JourneyStateMonitor._wrapMethod__toStateObservable(this.monitor, (ActiveJourneyState) obj);

        }
    }
}
