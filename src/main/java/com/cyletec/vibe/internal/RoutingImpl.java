/*
 * Exposes routing lookups (departure boards, departures, search history, transport trips, points
 * of interest, routes and stops) as callback-style calls. Each call forwards its request to the
 * injected transport client and passes the client's reactive result to RxCallbacks along with the
 * caller's callbacks. The class keeps no state besides the client, so calls do not depend on each
 * other or on their order. All but the deprecated journeys call take separate result and failure
 * callbacks.
 */
package com.cyletec.vibe.internal;

import com.cyletec.internal.RxCallbacks;
import com.cyletec.internal.TransportApi2;
import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeTransportTrip;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.routing.Departure;
import com.cyletec.model.domain.routing.DepartureBoard;
import com.cyletec.model.domain.routing.DeparturesRequest;
import com.cyletec.model.domain.routing.PoiRequest;
import com.cyletec.model.domain.routing.RoutingRequest;
import com.cyletec.model.domain.routing.RoutingResponse;
import com.cyletec.model.domain.routing.Stop;
import com.cyletec.model.domain.routing.StopRequest;
import com.cyletec.model.domain.routing.TransportTripsRequest;
import com.cyletec.vibe.Routing;

import java.util.List;

/**
 * {@link Routing} implementation.
 */
class RoutingImpl implements Routing {

    /**
     * This is the source of every result, set once in the constructor and shared by all calls.
     */
    private final TransportApi2 routingClient;

    public RoutingImpl(TransportApi2 routingClient) {
        this.routingClient = routingClient;
    }

    @Override
    public void fetchDepartureBoard(DeparturesRequest request,
            VibeApiSingleCallback<DepartureBoard> onResult,
            VibeApiErrorCallback onFailure) {
        // The request goes to the client exactly as received; nothing is validated or defaulted
        // here.
        RxCallbacks.subscribeSingleWithError(routingClient.fetchDepartureBoard(request), onResult, onFailure);
    }

    @Override
    public void fetchDepartures(DeparturesRequest request,
            VibeApiSingleCallback<List<Departure>> onResult,
            VibeApiErrorCallback onFailure) {
        RxCallbacks.subscribeSingleWithError(routingClient.fetchDepartures(request), onResult, onFailure);
    }

    @Override
    public void fetchSearchHistory(VibeApiSingleCallback<List<RoutingRequest>> onResult,
            VibeApiErrorCallback onFailure) {
        // This call takes no request because the history comes straight from the client's stored
        // routing requests. Each entry has the RoutingRequest type that findRoutes accepts.
        RxCallbacks.subscribeSingleWithError(routingClient.getRoutingRequests(), onResult, onFailure);
    }

    @Override
    public void fetchTransportTrip(TransportTripsRequest request,
            VibeApiSingleCallback<VibeTransportTrip> onResult,
            VibeApiErrorCallback onFailure) {
        RxCallbacks.subscribeSingleWithError(routingClient.fetchTransportTrip(request), onResult, onFailure);
    }

    @Override
    public void findPois(PoiRequest request,
            VibeApiSingleCallback<List<? extends Poi>> onResult,
            VibeApiErrorCallback onFailure) {
        // The wildcard result type lets a list of any Poi subtype be delivered to the callback.
        RxCallbacks.subscribeSingleWithError(routingClient.fetchPois(request), onResult, onFailure);
    }

    @Override
    public void findRoutes(RoutingRequest request,
            VibeApiSingleCallback<RoutingResponse> onResult,
            VibeApiErrorCallback onFailure) {
        RxCallbacks.subscribeSingleWithError(routingClient.fetchRoutingResponse(request), onResult, onFailure);
    }

    @Override
    public void findStops(StopRequest request,
            VibeApiSingleCallback<List<Stop>> onResult,
            VibeApiErrorCallback onFailure) {
        RxCallbacks.subscribeSingleWithError(routingClient.fetchStops(request), onResult, onFailure);
    }

    @Override
    @Deprecated(forRemoval = true)
    public void getJourneys(RoutingRequest request,
            VibeApiCallback<List<VibeJourney>> callback) {
        // Unlike the other calls, success and failure share one VibeApiCallback through
        // subscribeSingle, so errors have no separate failure callback here.
        RxCallbacks.subscribeSingle(routingClient.fetchJourneys(request), callback);
    }

}
