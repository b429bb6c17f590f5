package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.routing.DeparturesRequest;
import com.cyletec.model.domain.routing.RoutingRequest;

import java.util.List;

/**
 * Reactive storage for routing records keyed by a long time: it saves arrivals, routes, departure
 * requests and routing requests, looks up the arrival or departure POI for a time, and streams
 * user visits.
 */
public interface PlaceRoutingService {

    Single<List<RoutingRequest>> observeRoutingRequests();

    Completable saveArrival(long time, Poi poi);

    /**
     * Both endpoints of the route are stored under the one time value.
     */
    Completable saveRoute(long time, Poi departure, Poi arrival);

    Completable saveDepartures(long time, DeparturesRequest requests);

    Completable saveRoutingRequest(long time, RoutingRequest request);

    /**
     * The result is a Maybe, so callers must handle completion without a POI; the same holds for
     * findDeparturePoi.
     */
    Maybe<Poi> findArrivalPoi(long time);

    Maybe<Poi> findDeparturePoi(long time);

    /**
     * Each visit is emitted as a Long value rather than as a POI.
     */
    Observable<Long> observeUserVisits();

    // The names RoutingRepository2 implements the operations under; the methods above forward to
    // them.

    Maybe<Poi> getPoisAfter(long when);

    Maybe<Poi> getNextPoiAfter(long when);

    Completable addPoi(long when, Poi poi);

    Completable replacePoi(long whichPoi, Poi add, Poi replace);

    Completable requestDepartures(long when, DeparturesRequest forDepartures);

    Completable startRouting(long when, RoutingRequest withRequest);
}
