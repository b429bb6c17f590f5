package com.cyletec.internal;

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
 * Each call yields one deferred result. Departures and routing each have two entry points sharing
 * a request type.
 */
public interface TransportApi3 {
    of.a0_2<List<Departure>> fetchDepartures(DeparturesRequest departuresRequest);

    of.a0_2<List<? extends Poi>> fetchPois(PoiRequest poiRequest);

    /**
     * Marked for removal. fetchRoutingResponse takes the same RoutingRequest.
     */
    @Deprecated(forRemoval = true)
    of.a0_2<List<VibeJourney>> fetchJourneys(RoutingRequest routingRequest);

    of.a0_2<List<Stop>> fetchStops(StopRequest stopRequest);

    of.a0_2<VibeTransportTrip> fetchTransportTrips(TransportTripsRequest transportTripsRequest);

    /**
     * Same request as fetchDepartures, but yields one board instead of a list.
     */
    of.a0_2<DepartureBoard> fetchDepartureBoard(DeparturesRequest departuresRequest);

    of.a0_2<RoutingResponse> fetchRoutingResponse(RoutingRequest routingRequest);
}
