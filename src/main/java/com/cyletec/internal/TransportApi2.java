/*
 * Declares the transport data lookups the rest of the code can make, each returning an RxJava
 * Single so the result arrives asynchronously as one value or an error. Departures and the
 * departure board take the same DeparturesRequest type, and journeys and the routing response take
 * the same RoutingRequest type.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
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

import java.util.List;

/**
 * Each request returns its result wrapped in Single, not the value directly.
 */
public interface TransportApi2 {
    Single<List<RoutingRequest>> getRoutingRequests();

    Single<List<Departure>> fetchDepartures(DeparturesRequest request);

    /**
     * The wildcard lets implementations return a list of any Poi subtype, but callers can only
     * read elements from it as Poi.
     */
    Single<List<? extends Poi>> fetchPois(PoiRequest request);

    /**
     * Marked deprecated, while fetchRoutingResponse accepts the same RoutingRequest type.
     */
    @Deprecated
    Single<List<VibeJourney>> fetchJourneys(RoutingRequest request);

    Single<List<Stop>> fetchStops(StopRequest request);

    Single<VibeTransportTrip> fetchTransportTrip(TransportTripsRequest request);

    Single<DepartureBoard> fetchDepartureBoard(DeparturesRequest request);

    Single<RoutingResponse> fetchRoutingResponse(RoutingRequest request);
}
