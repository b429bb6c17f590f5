/*
 * Geofence repository that reads geofences from regionDao and, before neighbor and area lookups,
 * syncs geohash cells from sensingApi. A sync request is cut to a four-character prefix, skipped
 * while that prefix is in inFlightPrefixes, then checked in preferenceStore; only prefixes not
 * recorded there fetch transit nodes and hand them to the ActionScheduler. Private steps are
 * reached by small numbered function objects such as PrefixDispatcher through public static
 * forwarders, which is why many methods have a Static twin.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlaceRepositoryImpl
        implements
        GeofenceRepository {
    /**
     * Runs the context-call suppliers built in scheduleContextCall; no other method here uses it.
     */
    private final ActionScheduler scheduler;
    // prefixes whose sync is currently running
    private final Set<String> inFlightPrefixes = Collections.synchronizedSet(new HashSet());
    /**
     * Looked up by geohash prefix and by numeric id; a prefix it contains makes loadIfAbsent skip
     * the network fetch.
     */
    private final PreferenceStore preferenceStore;
    private final RegionDao regionDao;
    private final SensingApi sensingApi;

    /**
     * Mutates and returns the same Geofence so it fits a map step; syncJourneys passes the sync
     * prefix as the name.
     */
    private static Geofence applyName(String str, Geofence geofence) {
        geofence.setName(str);
        return geofence;
    }

    /**
     * Example: "u33dc7" is cut to "u33d", while "u33" is shorter than 4 and completes without
     * fetching. When add returns false a sync for that prefix is already running, and this call
     * completes at once instead of waiting for it.
     */
    private Completable syncPrefix(final String prefix) {
        final var empty = Completable.complete();
        if (prefix.length() < 4) {
            return empty;
        }
        final String trimmed = prefix.length() > 4 ? prefix.substring(0, 4) : prefix;
        if (!inFlightPrefixes.add(trimmed)) {
            return empty;
        }
        // A true result routes through PrefixDispatcher kind 0 to loadIfAbsent, which then
        // completes without a network call.
        final Single<Boolean> alreadyChecked = preferenceStore.contains(trimmed);
        final var alreadyCompleted = alreadyChecked.flatMapCompletable(new PrefixDispatcher(this, trimmed, 0));
        // doFinally runs its action after completion, error or disposal of the chain, not only on
        // success.
        final var withReleaser = alreadyCompleted.doFinally(new ConsumerRunnable(12, this, trimmed));
        return withReleaser;
    }

    private static GeoCoordinates identity(GeoCoordinates geoCoordinates) {
        return geoCoordinates;
    }

    /**
     * true keeps stored state; false clears preferenceStore and then removes the entry for id, in
     * that order because andThen subscribes to the second step only after the first completes. A
     * null isCompleted throws NullPointerException on unboxing.
     */
    private CompletableSource clearUnlessEnabled(long id, Boolean isCompleted) {
        if (isCompleted) {
            return Completable.complete();
        }

        final Completable onClearFlow = preferenceStore.clear();
        final CompletableSource onRemoveFlow = preferenceStore.removeById(id);

        return onClearFlow.andThen(onRemoveFlow);
    }

    @Override
    public final Maybe<Geofence> findById(final String geofenceId) {
        return regionDao.getById(geofenceId);
    }

    @Override
    public final Single<Set<Geofence>> findGeofencesByIds(final Collection<String> geofenceLtoIds) {
        final Single<List<Geofence>> geofenceLtoList = regionDao.getByIds(geofenceLtoIds);

        return geofenceLtoList.map(new MappingFunction2(26));
    }

    @Override
    public final Completable insert(final GeoCoordinates position) {
        // Maybe.fromCallable completes empty when the callable returns null; then
        // flatMapCompletable runs nothing and insert simply completes.
        final var positionSource = Maybe.fromCallable(new CoordinatesCallable(position, 0));

        return positionSource.flatMapCompletable(new GeoFunction(this, 1));
    }

    @Override
    public final Completable deleteById(final long id) {
        final Single<Boolean> maybeExists = preferenceStore.existsById(id);

        return maybeExists.flatMapCompletable(new com.cyletec.data.repo.sensing.impl.FunctionDispatcher(5, id, this));
    }

    @Override
    public final Single<Set<Geofence>> findGeofences(final Geofence element) {
        // A null element returns an empty set without touching the DAO or the network.
        if (element == null) {
            return Single.just(Collections.emptySet());
        }

        // Each connected geohash goes through GeoFunction kind 0; one failing sync fails the whole
        // call.
        final var connectedStream = Observable.fromIterable(element.getConnectedGeohashes());
        final Completable syncConnected = connectedStream.flatMapCompletable(new GeoFunction(this, 0));

        final Single<List<Geofence>> geofenceLtoList = regionDao.getByIds(element
                .getConnectedNodes());

        // andThen subscribes to the DAO query only after every connected sync has completed, so
        // the read starts after syncing finishes.
        return syncConnected.andThen(geofenceLtoList.map(new MappingFunction2(24)));
    }

    private static GeoCoordinates identityPublic(GeoCoordinates coordinates) {
        return coordinates;
    }

    /**
     * true means the prefix is already recorded, so nothing is fetched. Otherwise transit nodes
     * are fetched, mapped by MappingFunction2 kind 25 to a List, and passed with the prefix to
     * PrefixDispatcher kind 1, which schedules the context call.
     */
    private CompletableSource loadIfAbsent(final String element, final Boolean isCompleted) {
        if (isCompleted) {
            return Completable.complete();
        }

        final Single<ResponsePayloadHolder> nodesMaybe = sensingApi.fetchTransitNodes(element);

        return (nodesMaybe.map(new MappingFunction2(25))).flatMapCompletable(new PrefixDispatcher(this, element, 1));
    }

    /**
     * Builds a bounding box around center with 2000.0, takes the geohashes LocationUtils derives
     * from its center and corner points, and runs GeoFunction kind 2 on each; any failure fails
     * the whole load.
     */
    private CompletableSource loadArea(final GeoCoordinates center) {
        final BoundingBox streamBounds = LocationUtils.boundingBox(
                center,
                2000.0);

        final var flowableStream = Observable.fromIterable(LocationUtils.geohashesOf(
                4,
                streamBounds.getCenter(),
                streamBounds.getCorner(),
                streamBounds.getFarCorner(),
                streamBounds.getCorner()));

        return flowableStream.flatMapCompletable(new GeoFunction(this, 2));
    }

    @Override
    public final Single<Set<Geofence>> findGeofencesAt(final GeoCoordinates position) {
        // An empty position source becomes an empty list and so an empty result set rather than an
        // error.
        final var positionSource = Maybe.fromCallable(new CoordinatesCallable(position, 1));
        final var singleBounds = positionSource.flatMapSingle(new GeoFunction(this, 3))
                .switchIfEmpty(Single.just(Collections.emptyList()));

        return singleBounds.map(new MappingFunction2(27));
    }

    public static GeoCoordinates identityPublicAlt(GeoCoordinates geoCoordinates) {
        return identityPublic(geoCoordinates);
    }

    public PlaceRepositoryImpl(SensingApi sensingApi, RegionDao regionDao, PreferenceStore preferenceStore, ActionScheduler actionScheduler) {
        this.sensingApi = sensingApi;
        this.regionDao = regionDao;
        this.preferenceStore = preferenceStore;
        this.scheduler = actionScheduler;
    }

    /**
     * Static forwarders like this let the package's function objects reach private methods; each
     * only delegates to the instance method.
     */
    public static void releasePrefixStatic(final PlaceRepositoryImpl repository, final String prefix) {
        repository.releasePrefix(prefix);
    }

    public static CompletableSource loadAreaStatic(PlaceRepositoryImpl placerepositoryimpl1, GeoCoordinates geocoordinates) {
        return placerepositoryimpl1.loadArea(geocoordinates);
    }

    public static CompletableSource loadIfAbsentStatic(PlaceRepositoryImpl placerepositoryimpl1, String s, Boolean boolean1) {
        return placerepositoryimpl1.loadIfAbsent(s, boolean1);
    }

    public static Geofence applyNameStatic(String s, Geofence geofence) {
        return applyName(s, geofence);
    }

    public static GeoCoordinates identityStatic(GeoCoordinates geocoordinates) {
        return identity(geocoordinates);
    }

    public static SingleSource boundingSingleStatic(PlaceRepositoryImpl placerepositoryimpl1, GeoCoordinates geocoordinates) {
        return placerepositoryimpl1.boundingSingle(geocoordinates);
    }

    public static CompletableSource syncJourneysStatic(PlaceRepositoryImpl placerepositoryimpl1, String s, List list) {
        return placerepositoryimpl1.syncJourneys(s, list);
    }

    public static CompletableSource scheduleContextCallStatic(PlaceRepositoryImpl placerepositoryimpl1, String s, List list) {
        return placerepositoryimpl1.scheduleContextCall(s, list);
    }

    public static CompletableSource clearUnlessEnabledStatic(PlaceRepositoryImpl placerepositoryimpl1, long l, Boolean boolean1) {
        return placerepositoryimpl1.clearUnlessEnabled(l, boolean1);
    }

    public static Completable prefixSyncStatic(PlaceRepositoryImpl placerepositoryimpl1, String s) {
        return placerepositoryimpl1.syncPrefix(s);
    }

    /**
     * The query rectangle runs from the given point to the point LocationUtils offsets by 2000.0
     * from its latitude, passed to the DAO as lat, lon, lat, lon.
     */
    private SingleSource boundingSingle(GeoCoordinates coordinates) {
        final GeoCoordinates farCorner = LocationUtils.offsetByMeters(coordinates.getLat(), 2000.0);
        return regionDao.getInBounds(coordinates.getLat(), coordinates.getLon(), farCorner.getLat(), farCorner.getLon());
    }

    /**
     * Wraps the prefix and fetched list in a supplier and returns the scheduler's completable, so
     * the work runs when ActionScheduler runs it, not during this call.
     */
    private CompletableSource scheduleContextCall(final String element, final List data) {
        data.size();
        return scheduler.schedule(new com.cyletec.context.repo.impl.ContextCallSupplier(this, element, data, 16));
    }

    private CompletableSource syncJourneys(final String element, final List data) {
        // The put and remove for this prefix run before any geofence is written, because the
        // insert step is chained after them with andThen.
        final Completable clearElements = preferenceStore.put(element).andThen(preferenceStore.remove(element));
        final var flowableStream = Observable.fromIterable(data);
        // Every geofence gets the prefix as its name, and toList collects them so ActionDispatcher
        // kind 20 receives the whole list in one call along with regionDao.
        final var geofences = flowableStream.map(geofence -> applyName(element, (Geofence) geofence)).toList();

        return clearElements.andThen(geofences.flatMapCompletable(new app.navkey.ActionDispatcher(regionDao, 20)));
    }

    /**
     * Strings LocationUtils rejects complete immediately, so only valid geohashes reach syncPrefix
     * and its in-flight set.
     */
    private CompletableSource checkIfValid(final String element) {
        if (LocationUtils.isValidGeohash(element)) {
            return syncPrefix(element);
        }
        return Completable.complete();
    }

    /**
     * Removing a prefix lets the next syncPrefix call for it get past the in-flight check.
     */
    private void releasePrefix(final String prefix) {
        inFlightPrefixes.remove(prefix);
    }

    public static CompletableSource checkFlowStatic(PlaceRepositoryImpl placerepositoryimpl1, String s) {
        return placerepositoryimpl1.checkIfValid(s);
    }
}
