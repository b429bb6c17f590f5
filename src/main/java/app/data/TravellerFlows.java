/*
 * Exposes the traveller repository's userProfileFlow as a ResultFlow via
 * FlowMapping.mapWithErrors, with the given error handler and ReservationLambda, an identity
 * mapping over StationFilter values.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

import app.station.flow.TravellerRepository;


import domain.ErrorHandler;

import domain.TravellerSource;

import operators.FlowMapping;

import flow.ResultFlow;

public final class TravellerFlows implements TravellerSource {
    public final ResultFlow travellersFlow;

    public TravellerFlows(TravellerRepository travellerRepository, ErrorHandler errorHandler) {
        // Null arguments fail here, before any flow is built.
        Intrinsics.checkNotNullParameter(travellerRepository, "travellerRepository");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        ReservationLambda lambda = new ReservationLambda(null);
        this.travellersFlow = FlowMapping.mapWithErrors(travellerRepository.userProfileFlow, errorHandler, lambda);
    }
}
