/*
 * Exposes station and location data for StationApi by delegating to a StationService resolved
 * lazily from Koin and used as a StationLocator. The three station StateFlows are read from that
 * locator while the object is built, so the Koin lookup happens during construction and the same
 * flow objects are returned afterwards. startStationUpdates attaches the locator's callback to its
 * LocationHandler after a location-settings check, stopStationUpdates removes updates and sets the
 * current location to null, and refreshStationsOnCurrentLocation passes the last known location to
 * the locator again.
 */
package app.api2;

import timber.log.Timber;

import org.koin.core.Koin;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyThreadSafetyMode;

import kotlin.LazyKt;

import kotlin.Lazy;

import app.di3.KoinContext;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import kotlin.jvm.JvmClassMappingKt;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import de.db.dbs.traviolib.api.v1.model.LastLocationUpdateState;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import logging.AppLogger;

import de.db.dbs.traviolib.api.v1.StationApi;

import java.util.ArrayList;

import location.LocationCallbackAdapter;
import location.LocationClientHolder;
import location.LocationHandler;
import location.LocationUpdatesRequester;
import location.StationLocator;
import location.StationService;
import location.TimeConstants;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class StationApiImpl implements app.di3.KoinComponent, StationApi {
    public final MutableStateFlow nearestStation;
    public final Lazy locationStore = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().get(JvmClassMappingKt.getKotlinClass(StationService.class), null, null));
    /**
     * locationStore is declared above, so its Lazy already exists when this initializer reads it;
     * moving this field above it would dereference a null field.
     */
    public final MutableStateFlow stationsForSelection = ((StationLocator) getLocationStore()).getStationsInRangeFlow();
    public final MutableStateFlow stationsForMap = ((StationLocator) getLocationStore()).getNearbyStationsFlow();

    public StationApiImpl() {
        super();
        // Assigned after the field initializers, so all three flows come from the same
        // StationService instance.
        this.nearestStation = ((StationLocator) getLocationStore()).getNearestStationFlow();
    }

    public final StationService getLocationStore() {
        return (StationService) this.locationStore.getValue();
    }

    @Override
    public Location getCurrentLocation() {
        return ((StationLocator) getLocationStore()).getCurrentLocation();
    }

    @Override
    public Koin getKoin() {
        return KoinContext.getKoin();
    }

    @Override
    public StateFlow getLastLocationUpdateState() {
        return ((StationLocator) getLocationStore()).getUpdateStateFlow();
    }

    @Override
    public StateFlow getNearestStation() {
        return this.nearestStation;
    }

    @Override
    public StateFlow getStationsForMap() {
        return this.stationsForMap;
    }

    @Override
    public StateFlow getStationsForSelection() {
        return this.stationsForSelection;
    }

    @Override
    public void refreshStationsOnCurrentLocation() {
        StationLocator stationLocator = (StationLocator) getLocationStore();
        Location currentLocation = stationLocator.getCurrentLocation();
        // With no current location nothing is refreshed and nothing is logged.
        if (currentLocation != null) {
            Timber.Forest.d("refreshStationsOnCurrentLocation()");
            // The stored location goes to onLocationResult2 again, reusing the last fix instead of
            // waiting for a new one.
            stationLocator.onLocationResult2(currentLocation);
        }
    }

    @Override
    public Flow requestStationsByName(String str, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(str, "name");
        // flow builds a cold flow, so the search runs only when the result is collected, and once
        // more for each collection.
        SessionSaveLambda stationSearch = new SessionSaveLambda(this, str, z, z2);
        return FlowKt.flow(stationSearch);
    }

    @Override
    public Object requestStationsInRange(Location location, int i, boolean z, boolean z2, kotlin.coroutines.Continuation continuation) {
        return ((StationLocator) getLocationStore()).requestStationsInRange2(location, i, z, z2, continuation);
    }

    @Override
    public void startStationUpdates() {
        StationLocator stationLocator = (StationLocator) getLocationStore();
        AppLogger logger = AppLogger.logger;
        logger.debug("Start Station update");
        LocationHandler locationHandler = stationLocator.getLocationService().getValue();
        LocationCallbackAdapter callback = stationLocator.getLocationCallback();
        logger.tag("LocationHandler");
        logger.debug("requestLocationUpdates()");
        // A call with this callback already attached only logs and returns.
        if (Intrinsics.areEqual(locationHandler.callback, callback)) {
            logger.tag("LocationHandler");
            logger.debug("requestLocationUpdates() - no Update needed");
        } else {
            if (!Intrinsics.areEqual(locationHandler.callback, callback)) {
                // Updates for any earlier callback are removed before the new callback is stored.
                locationHandler.removeLocationUpdates();
            }
            // Stored before the asynchronous settings check, so a second start while the check is
            // pending already sees it and returns early.
            locationHandler.callback = callback;
            // Asks for updates about every TIMEOUT_MILLIS, never faster than ONE_SECOND_MILLIS,
            // only after moving at least 10 metres, at high accuracy and waiting for an accurate
            // location first.
            LocationRequest request = LocationRequest.create();
            request.setInterval(TimeConstants.TIMEOUT_MILLIS);
            request.setFastestInterval(TimeConstants.ONE_SECOND_MILLIS);
            request.setSmallestDisplacement(10.0F);
            request.setPriority(Priority.PRIORITY_HIGH_ACCURACY);
            request.setWaitForAccurateLocation(true);
            // The settings request carries the same LocationRequest, so the check tests exactly
            // the settings these updates need.
            LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(request).build();
            LocationClientHolder clientHolder = locationHandler.clientHolder.getValue();
            SettingsClient settingsClient = clientHolder.settingsClient.getValue();
            // checks the location settings before location updates are requested
            Task settingsTask = settingsClient.checkLocationSettings(settingsRequest);
            LocationUpdatesRequester requester = new LocationUpdatesRequester(locationHandler, request, callback);
            // Location updates are requested only after the settings check succeeds; on failure
            // the handler's own update state turns to ERROR instead.
            settingsTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, requester::invoke);
            settingsTask.addOnFailureListener(e -> locationHandler.updateState.setValue(LastLocationUpdateState.ERROR));
            logger.tag("LocationHandler");
            logger.debug("requestLocationUpdates() - handler set");
        }
    }

    @Override
    public void stopStationUpdates() {
        StationLocator stationLocator = (StationLocator) getLocationStore();
        Timber.Forest.d("Stop Station update");
        stationLocator.getLocationService().getValue().removeLocationUpdates();
        // With the location set to null, a later refreshStationsOnCurrentLocation has nothing to
        // pass on until a new location is set.
        stationLocator.setCurrentLocation(null);
    }
}
