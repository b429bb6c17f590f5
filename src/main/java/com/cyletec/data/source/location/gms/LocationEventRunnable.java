/*
 * An Action that, when run, pushes one captured location into a GmsLocationMonitor by one of two
 * routes chosen by mode.
 */
package com.cyletec.data.source.location.gms;

import io.reactivex.rxjava3.functions.Action;

import android.location.Location;

public final class LocationEventRunnable implements Action {
    public final int mode;
    public final GmsLocationMonitor source;
    public final Location location;

    public LocationEventRunnable(GmsLocationMonitor source, Location location, int mode) {
        this.mode = mode;
        this.source = source;
        this.location = location;
    }

    @Override
    public final void run() {
        // Mode 0 uses pushLocation, and every other value uses pushToSubjectOf.
        switch (mode) {
            case 0:
                GmsLocationMonitor.pushLocation(source, location);
                break;
            default:
                GmsLocationMonitor.pushToSubjectOf(source, location);
                break;
        }
    }
}
