package com.cyletec.internal;

import com.cyletec.data.api.model.routing.RoutingPoisResponse;

import java.util.Map;

/**
 * HTTP interface for the transport API calls.
 */
public interface TransportApi {

    @jm.o_2("v2/journey")
    of.a0_2<DataResponse> postJourney(@jm.a_2 RouteSearchRequest searchRequest);

    /**
     * The tripId argument fills the {tripId} placeholder in the path, so the name in the parameter
     * annotation must match it exactly.
     */
    @jm.f_2("v1/transport-trips/{tripId}")
    of.a0_2<TransportTripPayload> getTripDetails(@jm.s_2("tripId") String tripId, @jm.u_2 Map<String, String> queryMap);
    @jm.f_2("v2/pois")
    of.a0_2<RoutingPoisResponse> getPois(@jm.u_2 Map<String, String> queryMap);

    /**
     * Both departure endpoints remain, each with its own response type, so callers must pick the
     * one whose payload they parse.
     */
    @jm.f_2("v2/departures")
    of.a0_2<DepartureBoardResponse> getDeparturesV2(@jm.u_2 Map<String, String> queryMap);
    @jm.f_2("v1/departures")
    of.a0_2<DepartureListPayload> getDeparturesV1(@jm.u_2 Map<String, String> queryMap);
    @jm.f_2("v1/stops")
    of.a0_2<StopList> getStops(@jm.u_2 Map<String, String> queryMap);

    /**
     * Retrieves a journey wrapper according to the passed parameters
     *
     * @param queryMap the parameters wrapped as a map
     * @return the journey wrapper according to these parameters
     */
    @jm.f_2("v1/journey")
    @Deprecated(forRemoval = true)
    of.a0_2<JourneyListResponse> getJourneyV1(@jm.u_2 Map<String, String> queryMap);

}
