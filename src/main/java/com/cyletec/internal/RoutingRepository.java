/*
 * Serves transport queries by choosing, for each subscription, between two TransportApi3 instances
 * using the first value of settings.isJourneyActive(): true picks onlineApi and false picks
 * offlineApi. For departure boards, departure lists, routing responses and journeys, the true path
 * also records activity in cacheStore. It saves the request with a timestamp from clock, calls
 * onlineApi, and saves the first result's route or arrival POI under the same timestamp. It then
 * emits the result unchanged. POIs, stops and transport trips only switch the API. Each public
 * method reads the flag and hands off to a deferred builder, so the clock read and the saves
 * happen at subscription.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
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

import java.util.Collections;
import java.util.List;

public class RoutingRepository implements TransportApi2 {
  private final VibeStatusProvider settings;
  private final InstantSupplier clock;

  /**
   * Both endpoints share the TransportApi3 contract, so each private fetch can pick either one
   * without changing the call it makes.
   */
  private final TransportApi3 onlineApi;
  private final TransportApi3 offlineApi;
  private final PlaceRoutingService cacheStore;

  public RoutingRepository(
      VibeStatusProvider settings,
      InstantSupplier clock,
      TransportApi3 onlineApi,
      TransportApi3 offlineApi,
      PlaceRoutingService cacheStore) {
    this.settings = settings;
    this.clock = clock;
    this.onlineApi = onlineApi;
    this.offlineApi = offlineApi;
    this.cacheStore = cacheStore;
  }

  @Override
  public final Single<List<RoutingRequest>> getRoutingRequests() {
    // Passes straight through to cacheStore without reading the flag.
    return cacheStore.observeRoutingRequests();
  }

  @Override
  public final Single<DepartureBoard> fetchDepartureBoard(DeparturesRequest request) {
    // firstOrError takes only the current flag value. If the flag source completes without a
    // value, the Single fails with NoSuchElementException and neither API is called.
    return settings.isJourneyActive().firstOrError()
        .flatMap(flag -> deferredDepartureBoard(request, flag));
  }

  @Override
  public final Single<List<Departure>> fetchDepartures(DeparturesRequest request) {
    return settings.isJourneyActive().firstOrError()
        .flatMap(flag -> deferredDepartureList(request, flag));
  }

  @Override
  public final Single<RoutingResponse> fetchRoutingResponse(RoutingRequest request) {
    return settings.isJourneyActive().firstOrError()
        .flatMap(flag -> deferredRoutingResponse(request, flag));
  }

  @Override
  public final Single<List<? extends Poi>> fetchPois(PoiRequest request) {
    return settings.isJourneyActive().firstOrError()
        .flatMap(flag -> deferredPois(request, flag));
  }

  @Deprecated(forRemoval = true)
  @Override
  public final Single<List<VibeJourney>> fetchJourneys(RoutingRequest request) {
    return settings.isJourneyActive().firstOrError()
        .flatMap(flag -> deferredJourneys(request, flag));
  }

  @Override
  public final Single<List<Stop>> fetchStops(StopRequest request) {
    return settings.isJourneyActive().firstOrError()
        .flatMap(flag -> deferredStops(request, flag));
  }

  @Override
  public final Single<VibeTransportTrip> fetchTransportTrip(TransportTripsRequest request) {
    return settings.isJourneyActive().firstOrError()
        .flatMap(flag -> deferredTransportTrips(request, flag));
  }

  /**
   * @param flag if {@code true} result of the source flow is tracked else it's just passed by
   */
  private SingleSource<DepartureBoard> fetchDepartureBoardByFlag(
      Boolean flag, DeparturesRequest request) {
    if (flag) {
      long now = clock.toEpochMillis();
      // Errors while saving the request are turned into completion, so a failed save never stops
      // the online fetch. andThen subscribes to onlineApi only after the save finishes. The same
      // now is reused when tracking the result, so the request and its result share one timestamp.
      return cacheStore.saveDepartures(now, request).onErrorComplete()
          .andThen(onlineApi.fetchDepartureBoard(request).flatMap(board -> trackDepartureBoard(now, board)));
    }
    // The offline path writes nothing to cacheStore.
    return offlineApi.fetchDepartureBoard(request);
  }

  /**
   * @param flag if {@code true} result of the source flow is tracked else it's just passed by
   */
  private SingleSource<RoutingResponse> fetchRoutingResponseByFlag(
      Boolean flag, RoutingRequest request) {
    if (flag) {
      long now = clock.toEpochMillis();
      return cacheStore.saveRoutingRequest(now, request).onErrorComplete()
          .andThen(onlineApi.fetchRoutingResponse(request)
              .flatMap(response -> trackRoutingResponse(now, response)));
    }
    return offlineApi.fetchRoutingResponse(request);
  }

  /**
   * @param flag if {@code true} result of the source flow is tracked else it's just passed by
   */
  private SingleSource<List<Departure>> fetchDeparturesByFlag(Boolean flag, DeparturesRequest request) {
    if (flag) {
      long now = clock.toEpochMillis();
      // Departure lists, like boards, save the request with saveDepartures and then track the
      // first departure's POI with saveArrival.
      return cacheStore.saveDepartures(now, request).onErrorComplete()
          .andThen(onlineApi.fetchDepartures(request).flatMap(departures -> trackDepartures(now, departures)));
    }
    return offlineApi.fetchDepartures(request);
  }

  private SingleSource<List<? extends Poi>> fetchPoisByFlag(
      Boolean flag, PoiRequest request) {
    // No tracking here: the flag only chooses which API receives the request.
    var api = flag ? onlineApi : offlineApi;
    return api.fetchPois(request);
  }

  /**
   * @param flag if {@code true} result of the source flow is tracked else it's just passed by
   */
  private SingleSource<List<VibeJourney>> fetchJourneysByFlag(
      Boolean flag, RoutingRequest request) {
    if (flag) {
      long now = clock.toEpochMillis();
      return cacheStore.saveRoutingRequest(now, request).onErrorComplete()
          .andThen(onlineApi.fetchJourneys(request).flatMap(journeys -> trackJourneys(now, journeys)));
    }
    return offlineApi.fetchJourneys(request);
  }

  private SingleSource<List<Stop>> fetchStopsByFlag(
      Boolean flag, StopRequest request) {
    var api = flag ? onlineApi : offlineApi;
    return api.fetchStops(request);
  }

  private SingleSource<VibeTransportTrip> fetchTransportTripsByFlag(
      Boolean flag, TransportTripsRequest request) {
    var api = flag ? onlineApi : offlineApi;
    return api.fetchTransportTrips(request);
  }

  private SingleSource<DepartureBoard> deferredDepartureBoard(
      DeparturesRequest request, Boolean flag) {
    // defer runs fetchDepartureBoardByFlag on each subscription, so a resubscription reads the
    // clock again and saves the request again.
    return Single.defer(() -> fetchDepartureBoardByFlag(flag, request));
  }

  private SingleSource<List<Departure>> deferredDepartureList(
      DeparturesRequest request, Boolean flag) {
    return Single.defer(() -> fetchDeparturesByFlag(flag, request));
  }

  private SingleSource<RoutingResponse> deferredRoutingResponse(
      RoutingRequest request, Boolean flag) {
    return Single.defer(() -> fetchRoutingResponseByFlag(flag, request));
  }

  private SingleSource<List<VibeJourney>> deferredJourneys(
      RoutingRequest request, Boolean flag) {
    return Single.defer(() -> fetchJourneysByFlag(flag, request));
  }

  SingleSource<List<? extends Poi>> deferredPois(PoiRequest request, Boolean flag) {
    return Single.defer(() -> fetchPoisByFlag(flag, request));
  }

  SingleSource<List<Stop>> deferredStops(StopRequest request, Boolean flag) {
    return Single.defer(() -> fetchStopsByFlag(flag, request));
  }

  SingleSource<VibeTransportTrip> deferredTransportTrips(
      TransportTripsRequest request, Boolean flag) {
    return Single.defer(() -> fetchTransportTripsByFlag(flag, request));
  }

  /**
   * An empty result saves nothing and emits a new empty list; otherwise only the first journey is
   * used. Example: journeys [A, B] save a route from A's departure POI to A's arrival POI at now,
   * then emit [A, B].
   */
  private SingleSource<List<VibeJourney>> trackJourneys(long now, List<VibeJourney> it) {
    if (it.isEmpty()) {
      return Single.just(Collections.emptyList());
    } else {
      VibeJourney journey = it.get(0);
      return cacheStore.saveRoute(
          now, journey.getDeparturePoi(), journey.getArrivalPoi())
          .onErrorComplete()
          .andThen(Single.just(it));
    }
  }

  SingleSource<RoutingResponse> trackRoutingResponse(long now, RoutingResponse it) {
    // Only the first outbound journey is tracked. With no outbound journeys, nothing is saved and
    // the response is emitted as is.
    if (it.getOutboundJourneys().isEmpty()) {
      return Single.just(it);
    } else {
      VibeJourney journey = it.getOutboundJourneys().get(0);
      return cacheStore.saveRoute(
          now, journey.getDeparturePoi(), journey.getArrivalPoi())
          .onErrorComplete()
          .andThen(Single.just(it));
    }
  }

  private SingleSource<List<Departure>> trackDepartures(long now, List<Departure> it) {
    if (it.isEmpty()) {
      return Single.just(Collections.emptyList());
    } else {
      // Records the first departure's POI through saveArrival at now. Save errors are dropped and
      // the full list is emitted.
      return cacheStore.saveArrival(
          now, it.get(0).getPoi())
          .onErrorComplete()
          .andThen(Single.just(it));
    }
  }

  SingleSource<DepartureBoard> trackDepartureBoard(long now, DepartureBoard it) {
    // An empty board is emitted unchanged without touching cacheStore.
    if (it.getDepartures().isEmpty()) {
      return Single.just(it);
    } else {
      return cacheStore.saveArrival(
          now, it.getDepartures().get(0).getPoi())
          .onErrorComplete()
          .andThen(Single.just(it));
    }
  }

  /**
   * Static entry points for the function and supplier classes of this package.
   */
  public static SingleSource stopsFromList(RoutingRepository repository, long now, List departures) {
    return repository.trackDepartures(now, departures);
  }

  public static SingleSource routesFromList(RoutingRepository repository, long now, List journeys) {
    return repository.trackJourneys(now, journeys);
  }

  /**
   * fetchRoutes, fetchRoutesOffline, loadDepartures and refreshDepartures return deferred sources,
   * so nothing runs until subscription. fetchOnline, fetchOffline and reloadDepartures call the
   * ByFlag methods directly, so with flag true the clock is read when the helper is called.
   */
  public static SingleSource fetchRoutes(RoutingRepository repository, RoutingRequest request, Boolean flag) {
    return repository.deferredRoutingResponse(request, flag);
  }

  public static SingleSource fetchRoutesOffline(RoutingRepository repository, RoutingRequest request, Boolean flag) {
    return repository.deferredJourneys(request, flag);
  }

  public static SingleSource fetchOnline(RoutingRepository repository, RoutingRequest request, Boolean flag) {
    return repository.fetchRoutingResponseByFlag(flag, request);
  }

  public static SingleSource fetchOffline(RoutingRepository repository, RoutingRequest request, Boolean flag) {
    return repository.fetchJourneysByFlag(flag, request);
  }

  public static SingleSource loadDepartures(RoutingRepository repository, DeparturesRequest request, Boolean flag) {
    return repository.deferredDepartureBoard(request, flag);
  }

  public static SingleSource reloadDepartures(RoutingRepository repository, DeparturesRequest request, Boolean flag) {
    return repository.fetchDeparturesByFlag(flag, request);
  }

  public static SingleSource refreshDepartures(RoutingRepository repository, DeparturesRequest request, Boolean flag) {
    return repository.deferredDepartureList(request, flag);
  }
}
