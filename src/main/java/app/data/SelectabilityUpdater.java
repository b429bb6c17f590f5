/*
 * Marks each station in a list as selectable or only shown, by its distance from the device's
 * current location. StationFlows uses it for its nearby flow; create copies the list into a new
 * instance with the same StationFlows owner, and invokeSuspend returns a new list of the same
 * station objects.
 */
package app.data;

import android.location.Location;

import app.journey.model.CheckInStation;

import app.journey.model.StationSelectionType;

import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SelectabilityUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final StationFlows owner;

    public SelectabilityUpdater(StationFlows stationFlows, Continuation continuation) {
        super(2, continuation);
        this.owner = stationFlows;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SelectabilityUpdater updater = new SelectabilityUpdater(this.owner, continuation);
        updater.value = obj;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SelectabilityUpdater) create((List) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable<CheckInStation> iterable = (List) this.value;
        // Presized to the input's size when it is a Collection, otherwise to 10.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (CheckInStation checkInStation : iterable) {
            // The location is asked for again for every station; when it is null the station keeps
            // whatever type it already had.
            Location currentLocation = this.owner.stationRepository.stationApi.getCurrentLocation();
            if (currentLocation != null) {
                Location location = new Location("gps");
                // latitude and longitude are unboxed here, so a null coordinate throws
                // NullPointerException.
                location.setLatitude(checkInStation.latitude.doubleValue());
                location.setLongitude(checkInStation.longitude.doubleValue());
                // Stations within 300 m of the current location can be selected.
                checkInStation.setType(currentLocation.distanceTo(location) <= 300.0f ? StationSelectionType.SELECTABLE : StationSelectionType.JUST_SHOWING);
            }
            // Stations are changed in place, so the input list's elements carry the new types too;
            // one 299.9 m away becomes SELECTABLE, one 300.1 m away JUST_SHOWING.
            arrayList.add(checkInStation);
        }
        return arrayList;
    }
}
