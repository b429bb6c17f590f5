/*
 * Wraps three station API flows, each in a StationFlowMapper of its own kind: 0 for the nearest
 * station, 1 for stations for the map and 2 for the last location update state. The API getters
 * run once, in the constructor, and the wrapped flows do nothing until collected.
 */
package app.station.flow;

import kotlin.jvm.internal.Intrinsics;

import de.db.dbs.traviolib.api.v1.StationApi;

import travel.mapping.StationMapper;
import travel.mapping.LastLocationUpdateStateMapper;

public final class StationRepository {

    /**
     * This is travel.mapping.StationMapper, not the same-package StationMapper that
     * StationFlowMapper creates.
     */
    public final StationMapper checkInStationMapper;
    public final LastLocationUpdateStateMapper lastLocationUpdateStateMapper;
    public final StationApi stationApi;
    public final StationFlowMapper nearestStationFlow;
    public final StationFlowMapper stationsForMapFlow;
    public final StationFlowMapper lastLocationUpdateStateFlow;

    public StationRepository(
        StationMapper checkInStationMapper,
        LastLocationUpdateStateMapper lastLocationUpdateStateMapper,
        StationApi stationApi) {
        Intrinsics.checkNotNullParameter(checkInStationMapper, "checkInStationMapper");
        Intrinsics.checkNotNullParameter(lastLocationUpdateStateMapper, "lastLocationUpdateStateMapper");
        Intrinsics.checkNotNullParameter(stationApi, "stationApi");
        this.checkInStationMapper = checkInStationMapper;
        this.lastLocationUpdateStateMapper = lastLocationUpdateStateMapper;
        this.stationApi = stationApi;
        // Runs after all three fields are set, so each flow gets a repository whose mappers and
        // API are already assigned.
        this.nearestStationFlow = new StationFlowMapper(stationApi.getNearestStation(), this, 0);
        this.stationsForMapFlow = new StationFlowMapper(stationApi.getStationsForMap(), this, 1);
        this.lastLocationUpdateStateFlow = new StationFlowMapper(stationApi.getLastLocationUpdateState(), this, 2);
    }
}
