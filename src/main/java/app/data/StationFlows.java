/*
 * Builds three ResultFlow views of a StationRepository, each through FlowMapping.mapWithErrors
 * with the shared error handler. The nearest station is marked selectable, map stations are marked
 * by distance, and the location update state passes through unchanged.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

import app.station.flow.StationRepository;


import domain.ErrorHandler;

import operators.FlowMapping;

import flow.ResultFlow;

public final class StationFlows {
    public final ResultFlow favouriteFlow;
    public final ResultFlow nearbyFlow;
    public final StationRepository stationRepository;
    public final ResultFlow stationsFlow;

    public StationFlows(StationRepository stationRepository, ErrorHandler errorHandler) {
        Intrinsics.checkNotNullParameter(stationRepository, "stationRepository");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // Assigned before SelectabilityUpdater receives this object, which reads stationRepository
        // from it each time it runs.
        this.stationRepository = stationRepository;
        this.stationsFlow = FlowMapping.mapWithErrors(stationRepository.nearestStationFlow, errorHandler, new SelectableJourneyLambda(null));
        this.nearbyFlow = FlowMapping.mapWithErrors(stationRepository.stationsForMapFlow, errorHandler, new SelectabilityUpdater(this, null));
        this.favouriteFlow = FlowMapping.mapWithErrors(stationRepository.lastLocationUpdateStateFlow, errorHandler, new SelectableLambda(null));
    }
}
