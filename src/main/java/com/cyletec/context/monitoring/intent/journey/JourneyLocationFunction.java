/*
 * Routes each value from a stream to one of four JourneyMonitor methods, chosen by the kind given
 * at construction.
 */
package com.cyletec.context.monitoring.intent.journey;

import android.location.Location;

public final class JourneyLocationFunction implements io.reactivex.rxjava3.functions.Function {
    public final int kind;
    public final JourneyMonitor monitor;

    public JourneyLocationFunction(JourneyMonitor monitor, int i) {
        this.kind = i;
        this.monitor = monitor;
    }

    /**
     * Kinds 0 and 3 expect a Location, and 1 and 2 a Long. Every other kind falls through to
     * getIntentForLocation.
     */
    @Override
    public final Object apply(Object obj) {
        // A value of the wrong type for its kind, such as a Location given to kind 1, fails its
        // cast with ClassCastException instead of being skipped.
        switch (this.kind) {
            case 0:
                return this.monitor.forceLocationUpdate((Location) obj);
            case 1:
                return this.monitor.loadPoisAt((Long) obj);
            case 2:
                return this.monitor.loadPoisLater((Long) obj);
            default:
                return this.monitor.getIntentForLocation((Location) obj);
        }
    }
}
