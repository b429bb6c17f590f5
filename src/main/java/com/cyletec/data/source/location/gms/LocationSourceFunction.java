/*
 * A mode-selected Function that turns a sensing mode, a location or a flag into the result of one
 * of six GmsLocationMonitor operations, so operators can reach them all through a single class.
 */
package com.cyletec.data.source.location.gms;

import io.reactivex.rxjava3.functions.Function;

import android.location.Location;

import com.cyletec.internal.SensingMode;

public final class LocationSourceFunction implements Function {
    public final int mode;
    public final GmsLocationMonitor source;

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        GmsLocationMonitor locationSource = this.source;
        // Modes 0 to 2 expect a SensingMode, 3 a Location and 4 a Boolean. Any other value,
        // including negatives, falls to emitLocationFor with a Location, and a mismatched input
        // throws ClassCastException.
        switch (i) {
            case 0:
                return GmsLocationMonitor.buildLocationStreamOf(locationSource, (SensingMode) obj);
            case 1:
                return GmsLocationMonitor.buildModeSourceOf(locationSource, (SensingMode) obj);
            case 2:
                return GmsLocationMonitor.observeStrategyOf(locationSource, (SensingMode) obj);
            case 3:
                return GmsLocationMonitor.emitLocationOnceOf(locationSource, (Location) obj);
            case 4:
                return GmsLocationMonitor.gateByFlagOf(locationSource, (Boolean) obj);
            default:
                return GmsLocationMonitor.emitLocationFor(locationSource, (Location) obj);
        }
    }

    public LocationSourceFunction(GmsLocationMonitor gmsLocationMonitor, int i) {
        this.mode = i;
        this.source = gmsLocationMonitor;
    }
}
