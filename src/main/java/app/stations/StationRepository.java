/*
 * Serves fixed station data through StationApi: three Heidelberg stations for selection, one
 * nearest station, an empty map list and a FINISHED update state. Each is held in a
 * MutableStateFlow and handed out by its getter as a read-only StateFlow. The refresh, start and
 * stop methods do nothing, so these flows keep their first values unless code writes to the public
 * fields. Searches by name or by range yield no stations.
 */
package app.stations;

import kotlin.jvm.internal.Intrinsics;
import android.location.Location;



import de.db.dbs.traviolib.api.v1.StationApi;
import de.db.dbs.traviolib.api.v1.model.LastLocationUpdateState;
import de.db.dbs.traviolib.api.v1.model.Station;

import java.math.BigDecimal;

import kotlin.collections.EmptyList;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class StationRepository implements StationApi {
    /**
     * Coordinates pass through String.valueOf before BigDecimal so the decimal keeps its short
     * form: 49.41 becomes exactly 49.41, while new BigDecimal(49.41) would carry the double's long
     * binary expansion.
     */
    public final MutableStateFlow stationsForSelection = StateFlowKt.MutableStateFlow(CollectionsKt.listOf(new Station[]{new Station("west", "HD Hauptbahnhof West", new BigDecimal(String.valueOf(49.41)), new BigDecimal(String.valueOf(8.69))), new Station("süd", "HD Hauptbahnhof Süd", new BigDecimal(String.valueOf(49.4)), new BigDecimal(String.valueOf(8.67))), new Station("hbf", "Heidelberg Hbf", new BigDecimal(String.valueOf(49.4043)), new BigDecimal(String.valueOf(8.676)))}));
    public final MutableStateFlow stationsForMap = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
    /**
     * A separate Station with the same values as the "süd" entry of the selection list, not that
     * same object.
     */
    public final MutableStateFlow nearestStation = StateFlowKt.MutableStateFlow(new Station("süd", "HD Hauptbahnhof Süd", new BigDecimal(String.valueOf(49.4)), new BigDecimal(String.valueOf(8.67))));
    public final MutableStateFlow lastLocationUpdateState = StateFlowKt.MutableStateFlow(LastLocationUpdateState.FINISHED);

    @Override
    public final Location getCurrentLocation() {
        // Always null, so callers get no location from this class.
        return null;
    }

    @Override
    public final StateFlow getLastLocationUpdateState() {
        return this.lastLocationUpdateState;
    }

    @Override
    public final StateFlow getNearestStation() {
        return this.nearestStation;
    }

    @Override
    public final StateFlow getStationsForMap() {
        return this.stationsForMap;
    }

    @Override
    public final StateFlow getStationsForSelection() {
        return this.stationsForSelection;
    }

    @Override
    public final void refreshStationsOnCurrentLocation() {
    }

    @Override
    public final Flow requestStationsByName(String name, boolean refresh, boolean loadServices) {
        // Only name is checked for null; refresh and loadServices are ignored, and the cold flow
        // runs StationsLoadCoroutine, which ends without emitting.
        Intrinsics.checkNotNullParameter(name, "name");
        return FlowKt.flow(new StationsLoadCoroutine(null));
    }

    @Override
    public final Object requestStationsInRange(Location location, int i, boolean z, boolean z2, Continuation continuation) {
        // Returns the list directly instead of COROUTINE_SUSPENDED, so the suspend call completes
        // at once without using the continuation.
        return EmptyList.INSTANCE;
    }

    @Override
    public final void startStationUpdates() {
    }

    @Override
    public final void stopStationUpdates() {
    }
}
