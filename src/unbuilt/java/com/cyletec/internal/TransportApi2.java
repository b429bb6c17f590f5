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
 * Each request returns its result wrapped in of.a0_2, not the value directly.
 */
public interface TransportApi2 {
    of.a0_2<List<RoutingRequest>> getRoutingRequests();

    of.a0_2<List<Departure>> fetchDepartures(DeparturesRequest request);

    of.a0_2<List<? extends Poi>> fetchPois(PoiRequest request);

    /**
     * Takes the same RoutingRequest type as fetchRoutingResponse.
     */
    @Deprecated
    of.a0_2<List<VibeJourney>> fetchJourneys(RoutingRequest request);

    of.a0_2<List<Stop>> fetchStops(StopRequest request);

    of.a0_2<VibeTransportTrip> fetchTransportTrip(TransportTripsRequest request);

    of.a0_2<DepartureBoard> fetchDepartureBoard(DeparturesRequest request);

    of.a0_2<RoutingResponse> fetchRoutingResponse(RoutingRequest request);
}
