/*
 * Keeps journey queries in an ItemStore and emits a timestamp on observeUserVisits after each
 * successful write. Reads look back from a time by the configured max age and take the first
 * stored query that has a departure or arrival POI. requestDepartures replaces all stored queries
 * with one, and startRouting removes queries with an equal routing request before saving the new
 * one. The alias methods at the end only delegate.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.PublishSubject;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.routing.DeparturesRequest;
import com.cyletec.model.domain.routing.RoutingRequest;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Stores journey queries and emits the timestamp of every change.
 */
public class RoutingRepository2 implements PlaceRoutingService {

    /**
     * Queries whose routing requests are r1, null and r2 give [r1, r2].
     */
    static List filterValid(final List requestItems) {
        return (List) requestItems.stream().map(item -> ((JourneyQuery) item).getRoutingRequest())
                .filter(Objects::nonNull).collect(
                Collectors.toList());
    }

    /**
     * Only the first query with a POI is tested against when; if its timestamp is not later, the
     * result is empty even when a later item would pass.
     */
    private static MaybeSource firstMatching(final long when, final List<JourneyQuery> elements) {
        return Maybe.fromOptional(elements.stream().filter(
                RoutingRepository2::hasLocation).findFirst().filter(
                (final JourneyQuery it) -> when < it.getTimestamp()));
    }

    private static boolean isSameRequest(final RoutingRequest request, final JourneyQuery item) {
        return item.getRoutingRequest() != null && item.getRoutingRequest().equals(request);
    }

    public static boolean hasLocation(final JourneyQuery request) {
        return (request.getDeparturePoi() != null) || (request.getArrivalPoi() != null);
    }

    private final PublishSubject eventSubject = PublishSubject.create();

    private final ItemStore localSource;

    private final SearchConfig tripSource;

    @Override
    public final Maybe<Poi> getPoisAfter(final long when) {
        // With when at 10000 and a max age of 3000, a query stamped after 7000 qualifies;
        // SwitchedFunction(21) then maps the JourneyQuery to the Poi.
        return (getLocationsAfter(when - tripSource.getMaxAgeMillis())).map(new SwitchedFunction(21));
    }

    public final Maybe<JourneyQuery> getLocationsAfter(final long when) {
        return localSource.getItems().flatMapMaybe(items -> firstMatching(when, items));
    }

    @Override
    public final Observable<Long> observeUserVisits() {
        // hide() keeps callers from casting the stream back to the subject and pushing values into
        // it.
        return eventSubject.hide();
    }

    @Override
    public final Completable addPoi(final long when, final Poi poi) {
        // tick runs only on completion, so a failed write emits nothing.
        return localSource.addItem(when, poi).doOnComplete(() -> this.tick(when));
    }

    @Override
    public final Completable replacePoi(final long whichPoi, final Poi add, final Poi replace) {
        return localSource.addItemWithPoints(whichPoi, add, replace).doOnComplete(
                () -> this.tick(whichPoi));
    }

    /**
     * Replaces the stored requests with the given departures request.
     *
     * @param when          timestamp to adjust for
     * @param forDepartures request details
     */
    @Override
    public final Completable requestDepartures(final long when,
            final DeparturesRequest forDepartures) {
        //we start with removing all current items, and set then the new item to the what requested
        return localSource.clearItems().andThen(localSource.saveItem(
                new JourneyQuery(when, null, forDepartures, null, null))).doOnComplete(
                () -> this.tick(when));
    }

    @Override
    public final Completable startRouting(final long when, final RoutingRequest withRequest) {
        // The three steps run in order: remove equal requests, save the new query, then
        // removeItem(10); tick fires only after all of them complete.
        return localSource.getItems().flatMapCompletable(items -> this.routesFor(withRequest, (List) items)).andThen(
                localSource.saveItem(
                        new JourneyQuery(when, withRequest, null, null, null))).andThen(
                localSource.removeItem(10)).doOnComplete(
                () -> tick(when));
    }

    CompletableSource routesFor(final RoutingRequest request, final List routes) {
        // Each query whose routing request equals request is removed through its timestamp, which
        // getLocation passes as the item id.
        return ((Observable.fromStream(routes.stream())).filter(item -> isSameRequest(request, (JourneyQuery) item))).flatMapCompletable(item -> this.getLocation((JourneyQuery) item));
    }

    private CompletableSource getLocation(final JourneyQuery request) {
        return localSource.removeItemById(request.getTimestamp());
    }

    void tick(final long when) {
        // Emits the timestamp given to the write, not the current clock time.
        eventSubject.onNext(when);
    }

    @Override
    public final Maybe<Poi> getNextPoiAfter(final long when) {
        return (getLocationsAfter(when - tripSource.getMaxAgeMillis())).map(new SwitchedFunction(23));
    }

    @Override
    public final Single<List<RoutingRequest>> observeRoutingRequests() {
        // Queries without a routing request are dropped by filterValid.
        return localSource.getItemsByType(10).map(items -> filterValid((List) items));
    }

    public RoutingRepository2(final ItemStore localSource, final SearchConfig tripSource) {
        this.localSource = localSource;
        this.tripSource = tripSource;
    }

    // The interface's names for the operations above.

    @Override
    public final Maybe<Poi> findArrivalPoi(final long time) {
        return getPoisAfter(time);
    }

    @Override
    public final Maybe<Poi> findDeparturePoi(final long time) {
        return getNextPoiAfter(time);
    }

    @Override
    public final Completable saveArrival(final long time, final Poi poi) {
        return addPoi(time, poi);
    }

    @Override
    public final Completable saveRoute(final long time, final Poi departure, final Poi arrival) {
        return replacePoi(time, departure, arrival);
    }

    @Override
    public final Completable saveDepartures(final long time, final DeparturesRequest request) {
        return requestDepartures(time, request);
    }

    @Override
    public final Completable saveRoutingRequest(final long time, final RoutingRequest request) {
        return startRouting(time, request);
    }
}
