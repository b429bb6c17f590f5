package location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import app.ticket.TicketScreens;

import km.AppLogger;

/**
 * Adapts Play Services location callbacks to a StationLocator.
 */
public final class LocationCallbackAdapter extends LocationCallback {
    public final StationLocator listener;

    public LocationCallbackAdapter(StationLocator stationLocator) {
        super();
        this.listener = stationLocator;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        TicketScreens.checkNotNullParam(locationResult, "locationResult");
        AppLogger.logger.debug("New Location Result: %s", locationResult.toString());
        // Only the most recent location of the batch is passed on; earlier ones are dropped.
        this.listener.onNewLocation(locationResult.getLastLocation());
    }
}
