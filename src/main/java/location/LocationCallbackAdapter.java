/*
 * Passes Play services fused-location callbacks to a StationLocator. Each delivered LocationResult
 * is null-checked, logged at debug level and reduced to its most recent location, which goes to
 * the listener's onLocationResult2.
 */
package location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public final class LocationCallbackAdapter extends LocationCallback {
    public final StationLocator listener;

    public LocationCallbackAdapter(StationLocator stationLocator) {
        super();
        this.listener = stationLocator;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Intrinsics.checkNotNullParameter(locationResult, "locationResult");
        AppLogger.logger.debug("New Location Result: %s", locationResult.toString());
        this.listener.onLocationResult2(locationResult.getLastLocation());
    }
}
