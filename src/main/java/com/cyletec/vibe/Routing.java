package com.cyletec.vibe;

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

import java.util.List;

/**
 * Each callback-style operation comes in pairs: a default overload taking one VibeApiCallback, and
 * an abstract overload taking separate success and error handlers, which implementations provide.
 */
public interface Routing {
  /**
   * Get departures for a given stop.
   *
   * @param request The request
   * @param completionHandler The handler
   * @deprecated use fetchDepartures(request,successHandler,errorHandler) instead
   */
  @Deprecated(forRemoval = true)
  default void getDepartures(
      final DeparturesRequest request, final VibeApiCallback<List<Departure>> completionHandler) {
    // The single callback is passed as both the success and the error handler. This compiles only
    // because VibeApiCallback is a subtype of both VibeApiSingleCallback and VibeApiErrorCallback.
    // Which of its methods fires is up to the fetchDepartures implementation.
    fetchDepartures(request, completionHandler, completionHandler);
  }

  /** Fetch the departures for a stop. */
  void fetchDepartures(
      final DeparturesRequest request,
      final VibeApiSingleCallback<List<Departure>> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * Get possible routes for your current location to the supplied target with specified transport
   * modes.
   *
   * @param request Information and options about how to calculate the route
   * @param completionHandler The handler, which contains all possible {@link RoutingResponse}s for
   *     the route request
   * @deprecated use findRoutes(request,completionHandler,errorHandler) instead
   */
  @Deprecated(forRemoval = true)
  default void getRoutes(
      final RoutingRequest request, final VibeApiCallback<RoutingResponse> completionHandler) {
    // Same pattern as getDepartures: one completionHandler serves as both handlers of findRoutes.
    findRoutes(request, completionHandler, completionHandler);
  }

  /**
   * Get possible routes for your current location to the supplied target with specified transport
   * modes.
   *
   * @param request Information and options about how to calculate the route
   * @param successHandler The handler, which contains all possible {@link RoutingResponse}s for the
   *     route request
   * @param errorHandler The handler, which gets called if an error occurs
   * @deprecated use findRoutes(request,successHandler,errorHandler) instead
   */
  @Deprecated(forRemoval = true)
  default void getRoutes(
      final RoutingRequest request,
      final VibeApiSingleCallback<RoutingResponse> successHandler,
      final VibeApiErrorCallback errorHandler) {
    // Only renames the call; both handlers are passed through unchanged, so this overload behaves
    // exactly like findRoutes.
    findRoutes(request, successHandler, errorHandler);
  }

  /**
   * Get possible routes for your current location to the supplied target with specified transport
   * modes.
   *
   * @param request Information and options about how to calculate the route
   * @param successHandler The handler, which contains all possible {@link RoutingResponse}s for the
   *     route request
   */
  void findRoutes(
      final RoutingRequest request,
      final VibeApiSingleCallback<RoutingResponse> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * Get routes for your current location to the supplied target with specified transport modes.
   *
   * @param request Information and options about how to calculate the route
   * @param completionHandler The handler that will be called with all possible {@link VibeJourney}
   *     routes on success
   * @deprecated use findRoutes(request,completionHandler,errorHandler) instead
   */
  @Deprecated(forRemoval = true)
  void getJourneys(
      final RoutingRequest request, final VibeApiCallback<List<VibeJourney>> completionHandler);

  /**
   * Get a list of saved request including the current one sorted by the last used timestamp.
   *
   * @deprecated use fetchSearchHistory(successHandler,errorHandler) instead
   */
  @Deprecated(forRemoval = true)
  default void getSearchHistory(
      final VibeApiCallback<List<RoutingRequest>> completionHandler) {
    // Delegates to fetchSearchHistory with the same handler in both roles. There is no request
    // argument, so nothing here filters the history.
    fetchSearchHistory(completionHandler, completionHandler);
  }

  /** Fetch a list saved request including the current one sorted by the last used timestamp. */
  void fetchSearchHistory(
      final VibeApiSingleCallback<List<RoutingRequest>> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * Search for stops by location or name with the supplied filters.
   *
   * @param stopRequest The Stop query with its filters
   * @param completionHandler The callback, which gets called with the requests Stops
   * @deprecated use findStops(stopRequest,completionHandler,errorHandler) instead
   */
  @Deprecated(forRemoval = true)
  default void getStops(
      final StopRequest stopRequest, final VibeApiCallback<List<Stop>> completionHandler) {
    // Forwards stopRequest unchanged, with completionHandler as both the success and the error
    // handler.
    findStops(stopRequest, completionHandler, completionHandler);
  }

  /**
   * Search for stops by location or name with the supplied filters.
   *
   * @param stopRequest The Stop query with its filters
   * @param successHandler The callback, which gets called with the requests Stops
   */
  void findStops(
      final StopRequest stopRequest,
      final VibeApiSingleCallback<List<Stop>> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * Get departures for a given stop.
   *
   * @param request The request including stop id and futher information to filter
   * @param completionHandler The handler
   * @deprecated use fetchDepartureBoard(request,successHandler,errorHandler) instead
   */
  @Deprecated(forRemoval = true)
  default void getDepartureBoard(
      final DeparturesRequest request, final VibeApiCallback<DepartureBoard> completionHandler) {
    // Forwards to fetchDepartureBoard, not fetchDepartures, so the handler receives a
    // DepartureBoard rather than a List of Departure.
    fetchDepartureBoard(request, completionHandler, completionHandler);
  }

  /**
   * Get departures for a given stop.
   *
   * @param request The request including stop id and futher information to filter
   * @param successHandler The success-handler
   * @param errorHandler The error-handler
   */
  void fetchDepartureBoard(
      final DeparturesRequest request,
      final VibeApiSingleCallback<DepartureBoard> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * Return all trips, stops and paths for a given name
   *
   * @param request including the name in the route description
   * @param completionHandler The handler containing the trip otherwise empty
   * @deprecated use fetchTransportTrip(request,successHandler,errorHandler) instead
   */
  @Deprecated(forRemoval = true)
  default void getTransportTrip(
      final TransportTripsRequest request,
      final VibeApiCallback<VibeTransportTrip> completionHandler) {
    // Forwards to fetchTransportTrip with completionHandler in both handler roles.
    fetchTransportTrip(request, completionHandler, completionHandler);
  }

  /**
   * Return all trips, stops and paths for a given name
   *
   * @param request including the name in the route description
   * @param successHandler The success-handler
   * @param errorHandler The error-handler
   */
  void fetchTransportTrip(
      final TransportTripsRequest request,
      final VibeApiSingleCallback<VibeTransportTrip> successHandler,
      final VibeApiErrorCallback errorHandler);

  /**
   * Get a list of stops/pois located near the region of supplied request's coordinate.
   *
   * @param request The POI query
   * @param completionHandler The callback, which gets called with the requested POIs
   */
  default void findPois(
      final PoiRequest request, final VibeApiCallback<List<? extends Poi>> completionHandler) {
    // Unlike the other single-callback overloads, this one is not deprecated. The three-argument
    // findPois overload is chosen because the callback fits both handler parameter types, so this
    // call does not recurse into itself.
    findPois(request, completionHandler, completionHandler);
  }

  /**
   * Get a list of stops/pois located near the region of supplied request's coordinate.
   *
   * @param request The POI query
   * @param successHandler The callback, which gets called with the requested POIs
   * @param errorHandler The callback, which gets called if an error occurs
   */
  void findPois(
      final PoiRequest request,
      final VibeApiSingleCallback<List<? extends Poi>> successHandler,
      final VibeApiErrorCallback errorHandler);
}
