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
import app.tasks2.TaskListener;

import de.db.dbs.traviolib.api.v1.StationApi;

import java.util.ArrayList;

import location.LocationCallbackAdapter;
import location.LocationClientHolder;
import location.LocationHandler;
import location.LocationService;
import location.LocationUpdatesRequester;
import location.StationLocator;
import location.StationService;
import location.TimeConstants;

import wj.f1_2;
import wj.h1_2;

/**
 * The station flows are read from the store once, at construction; later replacements of those
 * flows in the store are not seen here.
 */
public final class StationApiImpl implements app.di3.KoinComponent, StationApi {
    public final h1_2 nearestStation;
    public final Lazy locationStore = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().get(JvmClassMappingKt.getKotlinClass(StationService.class), null, null));
    /**
     * Field initializers run before the constructor body, so constructing this object already
     * resolves locationStore; the lazy gives no deferral.
     */
    public final h1_2 stationsForSelection = ((StationLocator) getLocationStore()).stationsInRangeFlow;
    public final h1_2 stationsForMap = ((StationLocator) getLocationStore()).nearbyStationsFlow;

    public StationApiImpl() {
        super();
        this.nearestStation = ((StationLocator) getLocationStore()).nearestStationFlow;
    }

    public final StationService getLocationStore() {
        return (StationService) this.locationStore.getValue();
    }

    @Override
    public Location getCurrentLocation() {
        return ((StationLocator) getLocationStore()).currentLocation;
    }

    @Override
    public Koin getKoin() {
        return KoinContext.getKoin();
    }

    @Override
    public f1_2 getLastLocationUpdateState() {
        return ((StationLocator) getLocationStore()).updateStateFlow;
    }

    @Override
    public f1_2 getNearestStation() {
        return this.nearestStation;
    }

    @Override
    public f1_2 getStationsForMap() {
        return this.stationsForMap;
    }

    @Override
    public f1_2 getStationsForSelection() {
        return this.stationsForSelection;
    }

    @Override
    public void refreshStationsOnCurrentLocation() {
        StationLocator stationLocator = (StationLocator) getLocationStore();
        Location currentLocation = stationLocator.currentLocation;
        // Does nothing while no location is known, for instance after stopStationUpdates has
        // cleared it.
        if (currentLocation != null) {
            Timber.Forest.d("refreshStationsOnCurrentLocation()");
            stationLocator.refreshStations(currentLocation);
        }
    }

    @Override
    public wj.g_2 requestStationsByName(String str, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(str, "name");
        SessionSaveLambda stationSearch = new SessionSaveLambda(this, str, z, z2, null);
        return new wj.i_2(stationSearch);
    }

    @Override
    public Object requestStationsInRange(Location location, int i, boolean z, boolean z2, kotlin.coroutines.Continuation continuation) {
        return ((StationLocator) getLocationStore()).requestStationsInRange2(location, i, z, z2, continuation);
    }

    @Override
    public void startStationUpdates() {
        StationLocator stationLocator = (StationLocator) getLocationStore();
        km.a_2 logger = km.c_2.a;
        logger.b("Start Station update");
        LocationHandler locationHandler = (LocationHandler) (LocationService) stationLocator.locationService.getValue();
        LocationCallbackAdapter callback = stationLocator.locationCallback;
        logger.n("LocationHandler");
        logger.b("requestLocationUpdates()");
        // Registering the same callback again is skipped, so repeated start calls do not restart
        // updates.
        if (Intrinsics.areEqual(locationHandler.callback, callback)) {
            logger.n("LocationHandler");
            logger.b("requestLocationUpdates() - no Update needed");
        } else {
            if (!Intrinsics.areEqual(locationHandler.callback, callback)) {
                locationHandler.removeLocationUpdates();
            }
            // The callback is stored before the settings check completes; a later start with the
            // same callback returns early even if that check failed.
            locationHandler.callback = callback;
            LocationRequest request = LocationRequest.f();
            request.N(TimeConstants.UPDATE_INTERVAL);
            request.K(TimeConstants.FASTEST_UPDATE_INTERVAL);
            request.a0(10.0F);
            request.T(100);
            request.h = true;
            ArrayList list = new ArrayList<>();
            list.add(request);
            LocationSettingsRequest settingsRequest = new LocationSettingsRequest(list, false, false);
            LocationClientHolder clientHolder = (LocationClientHolder) locationHandler.clientHolder.getValue();
            s6.g_2 settingsClient = (h7.o_2) clientHolder.settingsClient.getValue();
            // checks the location settings before location updates are requested
            t6.q_2 apiCall = new t6.q_2();
            apiCall.d = new h7.n_2((Object) settingsRequest, 0);
            apiCall.b = 2426;
            o7.t_2 settingsTask = settingsClient.d(0, apiCall.a());
            LocationUpdatesRequester requester = new LocationUpdatesRequester(locationHandler, request, callback);
            TaskListener successListener = new TaskListener(requester, 2);
            // Location updates are requested only after the settings check succeeds; on failure
            // the handler's own listener runs instead.
            settingsTask.addOnSuccessListener(o7.k_2.a, successListener);
            settingsTask.addOnFailureListener(new TaskListener(locationHandler, 2));
            logger.n("LocationHandler");
            logger.b("requestLocationUpdates() - handler set");
        }
    }

    @Override
    public void stopStationUpdates() {
        StationLocator stationLocator = (StationLocator) getLocationStore();
        Timber.Forest.d("Stop Station update");
        ((LocationHandler) (LocationService) stationLocator.locationService.getValue()).removeLocationUpdates();
        // Clearing the location makes refreshStationsOnCurrentLocation a no-op until a new
        // location arrives.
        stationLocator.currentLocation = null;
    }
}
