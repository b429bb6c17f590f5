/*
 * A coroutine body that, when launched, reads the current device location from the library's
 * station API and passes it to the screen state's onLocationUpdate, along with the selected
 * options and a chosen station. It runs once per launch and never suspends. invoke builds a fresh
 * copy through create with the same screen state and runs it to completion.
 */
package app.journey3;

import kotlin.ResultKt;

import android.location.Location;

import de.db.dbs.traviolib.ZalbevikLib;
import de.db.dbs.traviolib.api.v1.model.Station;

import app.checkin4.StationScreenState;

import app.travel.SelectedOptions;


import timber.log.Timber;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class NearestStationUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    
    public NearestStationUpdater(StationScreenState viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        NearestStationUpdater nearestStationUpdater = (NearestStationUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        nearestStationUpdater.invokeSuspend(unit);
        return unit;
    }

    public final StationScreenState viewModel;

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new NearestStationUpdater(this.viewModel, continuation);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Location currentLocation = ZalbevikLib.Companion.getInstance().getStationApi().getCurrentLocation();
        // Without a location, nothing is updated and nothing is logged.
        if (currentLocation != null) {
            StationScreenState stationScreenState = this.viewModel;
            Station station = stationScreenState.getStationApi2().getNearestStation().getValue();
            SelectedOptions selectedOptions = (SelectedOptions) stationScreenState.getOptionsState().getValue();
            Station station2 = (Station) stationScreenState.getLocationState().getValue();
            boolean z = false;
            // The location-state station is only considered once a nearest station exists. For
            // nearest A and location-state B, the call gets B with true; with no location-state
            // station, it gets A with false.
            if (station != null) {
                // A station picked by location state takes precedence over the nearest station
                if (station2 != null) {
                    station = station2;
                }
                if (station2 != null) {
                    z = true;
                }
                stationScreenState.onLocationUpdate(currentLocation, selectedOptions, station, z);
            } else {
                // A null nearest station skips the update for this run only; nothing here retries
                // it.
                Timber.d("User was too fast, nearestStation is currently null.");
            }
        }
        return Unit.INSTANCE;
    }
}
