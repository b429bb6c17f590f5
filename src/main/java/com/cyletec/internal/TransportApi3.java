/*
 * Transport queries that each take one request object and yield one result: departures, POIs,
 * journeys, stops, transport trips, a departure board and a routing response. Departures and the
 * departure board share DeparturesRequest.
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

public interface TransportApi3 {
    Single<List<Departure>> fetchDepartures(DeparturesRequest departuresRequest);

    Single<List<? extends Poi>> fetchPois(PoiRequest poiRequest);

    /**
     * Marked for removal. fetchRoutingResponse takes the same RoutingRequest type and yields a
     * RoutingResponse rather than a list of journeys.
     */
    @Deprecated(forRemoval = true)
    Single<List<VibeJourney>> fetchJourneys(RoutingRequest routingRequest);

    Single<List<Stop>> fetchStops(StopRequest stopRequest);

    Single<VibeTransportTrip> fetchTransportTrips(TransportTripsRequest transportTripsRequest);

    Single<DepartureBoard> fetchDepartureBoard(DeparturesRequest departuresRequest);

    Single<RoutingResponse> fetchRoutingResponse(RoutingRequest routingRequest);
}
