package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The transit nodes (stations, stops) by geohash region: a region's nodes are fetched from the
 * backend the first time the region is asked for, stored, and read from the store afterwards.
 */
public class PlaceRepository2Impl implements PlaceRepository2 {
    /** Geohash length of a region (about 39 km by 20 km), as the monitoring config's default. */
    static final int REGION_PRECISION = 4;

    private final SensingApi api;
    private final RegionDao nodes;
    private final PreferenceStore fetchedRegions;
    private final ActionScheduler scheduler;

    public PlaceRepository2Impl(SensingApi api, RegionDao nodes, PreferenceStore fetchedRegions, ActionScheduler scheduler) {
        this.api = api;
        this.nodes = nodes;
        this.fetchedRegions = fetchedRegions;
        this.scheduler = scheduler;
    }

    /** Fetches and stores the nodes of the region unless they were fetched before. */
    private Completable ensureRegion(String geohash) {
        return fetchedRegions.contains(geohash).flatMapCompletable(known -> known
                ? Completable.complete()
                : api.fetchTransitNodes(geohash).flatMapCompletable(response ->
                        nodes.saveAll(response.getResponsePayload()).andThen(fetchedRegions.put(geohash))));
    }

    private Completable ensureRegions(Collection<String> geohashes) {
        return Observable.fromIterable(geohashes).concatMapCompletable(this::ensureRegion);
    }

    @Override
    public Single<Set<Geofence>> findGeofencesAt(GeoCoordinates location) {
        Set<String> regions = LocationUtils.geohashesOf(REGION_PRECISION, location);
        return ensureRegions(regions).andThen(Observable.fromIterable(regions)
                .concatMapSingle(nodes::getByTag)
                .collect(HashSet<Geofence>::new, Set::addAll)
                .map(found -> (Set<Geofence>) found));
    }

    /** The nodes connected to the given one, their regions fetched first where needed. */
    @Override
    public Single<Set<Geofence>> findGeofences(Geofence requestGeofence) {
        return ensureRegions(requestGeofence.getConnectedGeohashes())
                .andThen(findGeofencesByIds(requestGeofence.getConnectedNodes()));
    }

    @Override
    public Completable insert(GeoCoordinates location) {
        return ensureRegions(LocationUtils.geohashesOf(REGION_PRECISION, location));
    }

    @Override
    public Maybe<Geofence> findById(String placeId) {
        return nodes.getById(placeId);
    }

    @Override
    public Completable deleteById(long id) {
        return fetchedRegions.removeById(id);
    }

    @Override
    public Single<Set<Geofence>> findGeofencesByIds(Collection<String> locationIds) {
        return nodes.getByIds(locationIds).map(found -> (Set<Geofence>) new HashSet<>(found));
    }
}
