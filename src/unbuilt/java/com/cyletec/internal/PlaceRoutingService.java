package com.cyletec.internal;

import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.routing.DeparturesRequest;
import com.cyletec.model.domain.routing.RoutingRequest;

import java.util.List;

/**
 * Every save and find method takes a time argument alongside the place or request it concerns.
 */
public interface PlaceRoutingService {

    of.a0_2<List<RoutingRequest>> observeRoutingRequests();

    of.b_2 saveArrival(long time, Poi poi);

    of.b_2 saveRoute(long time, Poi departure, Poi arrival);

    of.b_2 saveDepartures(long time, DeparturesRequest requests);

    of.b_2 saveRoutingRequest(long time, RoutingRequest request);

    of.l_2<Poi> findArrivalPoi(long time);

    of.l_2<Poi> findDeparturePoi(long time);

    of.r_2<Long> observeUserVisits();
}
