/*
 * Two subscriptions made in start drive the work. One watches the place service's enabled flag;
 * the other turns each distinct buffered location into a refresh, and concatMapCompletable runs
 * these one after another. A refresh reads the current config, loads and orders the nodes, and
 * picks the nearest and connected ones. It then diffs them by id against the transit regions the
 * place service now stores, deleting stale ones before saving new ones. The numbered dispatcher
 * objects call back into the static entry points, and trackingEnabled, written only through
 * callUpdateTracking, gates each refresh.
 */
package com.cyletec.internal.sensing.location;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import android.location.Location;

import com.cyletec.data.repo.routing.impl.DispatchAdapter;
import com.cyletec.internal.ActionDispatcher;
import com.cyletec.internal.ActionRunnable;
import com.cyletec.internal.BoundingBox;
import com.cyletec.internal.CircularRegion2;
import com.cyletec.internal.ConsumerRunnable;
import com.cyletec.internal.DataStore;
import com.cyletec.internal.Geofence;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.LocationCallable;
import com.cyletec.internal.LocationUtils;
import com.cyletec.internal.MappingFunction2;
import com.cyletec.internal.MonitoringConfig3;
import com.cyletec.internal.GeofenceRepository;
import com.cyletec.internal.UserPlaceService;
import com.cyletec.internal.sensing.impl.LocationFunction;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Keeps the transit nodes (stations, stops) around the device armed as geofence regions while
 * sensing runs: on each new location, the nodes of the area around it are loaded (fetched once per
 * geohash cell by the node repository; the stored ones serve when that fails), then the nearest
 * nodes (as many as the monitoring config's monitored regions) and the nodes connected to the
 * nearest one (up to its connected regions) are armed, and transit regions no longer among them
 * are removed. Stopping removes all transit
 * regions.
 */
public class TransitNodeSensor extends StateAwareSensor {
    /** The label GeofenceRecord reads as a transit node (poi) region. */
    static final String TRANSIT_LABEL = "transitNodeProximity";
    /** Nodes farther than this from the device are not considered. */
    static final double SEARCH_RADIUS_METERS = 5000.0;

    private final GeofenceRepository nodeRepository;
    private final LocationTracker locationTracker;
    private final InstantSupplier clock;
    private final UserPlaceService placeService;
    private final DataStore configStore;
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * This starts true so locations refresh before the first flag arrives. It is volatile because
     * it is written through callUpdateTracking and read in refreshAt, which may run on different
     * threads.
     */
    private volatile boolean trackingEnabled = true;

    public TransitNodeSensor(GeofenceRepository nodeRepository, LocationTracker locationTracker, InstantSupplier clock,
                             UserPlaceService placeService, DataStore configStore) {
        this.nodeRepository = nodeRepository;
        this.locationTracker = locationTracker;
        this.clock = clock;
        this.placeService = placeService;
        this.configStore = configStore;
    }

    @Override
    public void start() {
        // A repeated flag value is not dispatched again; an error ends this subscription and is
        // dropped quietly.
        subscriptions.add(placeService.observeEnabled().distinctUntilChanged()
                .flatMapCompletable(on -> Completable.fromAction(new ConsumerRunnable(7, this, on)))
                .subscribe(() -> { }, TransitNodeSensor::swallowErrorQuiet));
        // Refreshes run one at a time in arrival order, so two diffs never interleave. A refresh's
        // error goes to the resume function, and what that returns decides whether the location
        // stream goes on.
        subscriptions.add(locationTracker.bufferedLocations()
                .distinctUntilChanged(new MappingFunction2(11))
                .concatMapCompletable(location -> refreshAt((Location) location).onErrorResumeNext(new MappingFunction2(12)))
                .subscribe(new ActionRunnable(20), TransitNodeSensor::swallowErrorLog));
    }

    @Override
    public void stop() {
        // The subscriptions are cleared first so that no refresh can re-arm nodes during the
        // removal. clear, unlike dispose, lets a later start add to the same container again.
        subscriptions.clear();
        // This removal subscription is not kept in subscriptions, so clearing them later does not
        // cancel it.
        armedTransitNodes()
                .flatMapCompletable(armed -> placeService.deleteEntries(armed.values()))
                .subscribe(new ActionRunnable(19), TransitNodeSensor::swallowError);
    }

    private Completable refreshAt(Location location) {
        // With tracking off, a location changes nothing and the regions already armed stay as they
        // are.
        if (!trackingEnabled) {
            return Completable.complete();
        }
        Single<GeoCoordinates> here = Single.fromCallable(new LocationCallable(location, 1)).map(new MappingFunction2(13));
        // The config is read for each location, so a config change takes effect at the next fix. A
        // failed insert is ignored, so the node read still runs after it.
        return here.flatMapCompletable(position -> configStore.getCurrent().flatMapCompletable(config ->
                nodeRepository.insert(position).onErrorComplete().andThen(nodeRepository.findGeofencesAt(position))
                        .onErrorReturn(new MappingFunction2(15))
                        .map(nodes -> new ActionDispatcher(13, position, nodes)
                                .apply(LocationUtils.boundingBox(position, SEARCH_RADIUS_METERS)))
                        .map(new LocationFunction(position, config.getConnectedRegions() > 0, 1))
                        .flatMapCompletable(new ActionDispatcher(11, this, config))));
    }

    /** The nearest nodes, then the nodes connected to the nearest one, armed in place of the old ones. */
    private Completable refreshNodes(MonitoringConfig3 config, List<Geofence> nearest) {
        // This takes the first monitoredRegions nodes of the sorted list: seven nodes with a count
        // of 3 keep the three nearest. It is copied because subList is a view, and a negative
        // count makes subList throw.
        List<Geofence> monitored = new ArrayList<>(nearest.subList(0, Math.min(nearest.size(), config.getMonitoredRegions())));
        // The connected lookup is skipped when no node was found or the config allows no connected
        // regions.
        Single<List<Geofence>> connected = nearest.isEmpty() || config.getConnectedRegions() <= 0
                ? Single.just(new ArrayList<>())
                : resolveNodes(nearest.get(0), config);
        // After the two lists are joined, toRegions drops repeated regions. The armed transit
        // regions are read afresh here, so the diff compares against what is stored at that
        // moment.
        return connected.zipWith(Single.just(monitored), new DispatchAdapter(12))
                .map(nodes -> toRegions((List<Geofence>) nodes))
                .flatMapCompletable(regions -> armedTransitNodes().flatMapCompletable(new ActionDispatcher(10, this, regions)));
    }

    private Single<List<Geofence>> resolveNodes(Geofence nearest, MonitoringConfig3 config) {
        // The nearest node is filtered out so it is not counted twice, and the limit then applies
        // in the iteration order of the returned set.
        return nodeRepository.findGeofences(nearest)
                .onErrorReturn(new MappingFunction2(14))
                .map(nodes -> ((Set<Geofence>) nodes).stream()
                        .filter(node -> !node.getId().equals(nearest.getId()))
                        .limit(config.getConnectedRegions())
                        .collect(Collectors.toList()));
    }

    private List<CircularRegion2> toRegions(List<Geofence> nodes) {
        // The LinkedHashSet keeps list order and drops a region equal to an earlier one; every
        // region gets the same creation time now.
        Set<CircularRegion2> regions = new LinkedHashSet<>();
        long now = clock.toEpochMillis();
        for (Geofence node : nodes) {
            regions.add(new CircularRegion2(node.getId(), node.getCoordinates(), node.getRadius(), true, TRANSIT_LABEL, now));
        }
        return new ArrayList<>(regions);
    }

    private Single<Map<String, CircularRegion2>> armedTransitNodes() {
        // firstOrError takes the entries current at subscription. Regions sharing an id collapse
        // to the last one read.
        return placeService.observeEntries().firstOrError().map(entries -> {
            Map<String, CircularRegion2> armed = new HashMap<>();
            for (CircularRegion2 region : entries) {
                if (isTransitNode(region)) {
                    armed.put(region.getId(), region);
                }
            }
            return armed;
        });
    }

    private Completable diffNodes(Collection<CircularRegion2> wanted, Map<String, CircularRegion2> armed) {
        // Matching is by id only, so an armed region whose radius changed under the same id is
        // kept as it is. For example, with A and B armed and B and C wanted, A is deleted and C is
        // saved.
        Set<String> wantedIds = wanted.stream().map(CircularRegion2::getId).collect(Collectors.toSet());
        List<CircularRegion2> stale = armed.values().stream()
                .filter(region -> !wantedIds.contains(region.getId())).collect(Collectors.toList());
        List<CircularRegion2> added = wanted.stream()
                .filter(region -> !armed.containsKey(region.getId())).collect(Collectors.toList());
        // The delete runs before the save, and an empty list skips its call to the place service.
        Completable removal = stale.isEmpty() ? Completable.complete() : placeService.deleteEntries(stale);
        return added.isEmpty() ? removal : removal.andThen(placeService.saveEntries(added));
    }

    // Entry points of the dispatcher classes (ActionDispatcher, ConsumerRunnable, MappingFunction2,
    // LocationFunction, LocationCallable, DispatchAdapter, ActionRunnable, ThrowableRunnable).

    public static Completable callRefreshNodes(TransitNodeSensor owner, MonitoringConfig3 config, List<Geofence> nearest) {
        return owner.refreshNodes(config, nearest);
    }

    public static Single<List<Geofence>> callResolveNodes(TransitNodeSensor owner, Geofence nearest, MonitoringConfig3 config) {
        return owner.resolveNodes(nearest, config);
    }

    public static Completable callDiffNodes(TransitNodeSensor owner, Collection<CircularRegion2> wanted,
                                            Map<String, CircularRegion2> armed) {
        return owner.diffNodes(wanted, armed);
    }

    /** The nodes inside the box around the position. */
    public static Set<Geofence> callMatchNodes(GeoCoordinates position, Set<Geofence> nodes, BoundingBox box) {
        // The bounds are inclusive on all four sides, so a node exactly on the box edge is kept.
        GeoCoordinates northEast = box.getNorthEastCorner();
        GeoCoordinates southWest = box.getSouthWestCorner();
        return nodes.stream().filter(node -> node.getLatitude() <= northEast.getLat() && node.getLatitude() >= southWest.getLat()
                && node.getLongitude() <= northEast.getLon() && node.getLongitude() >= southWest.getLon())
                .collect(Collectors.toSet());
    }

    /** The nodes nearest first; without connected regions only nodes that have connections are kept. */
    public static List<Geofence> selectNodes(GeoCoordinates position, boolean withConnected, Collection<Geofence> nodes) {
        // The sort is stable, so nodes at equal distance keep their stream order; nodes 300 m and
        // 120 m away come out as 120 m, then 300 m.
        return nodes.stream()
                .filter(node -> withConnected || !node.getConnectedNodes().isEmpty())
                .sorted(Comparator.comparingDouble(node -> LocationUtils.distanceMeters(position, node.getCoordinates())))
                .collect(Collectors.toList());
    }

    /**
     * The second list leads: first [C1] and second [M1, M2] give [M1, M2, C1].
     */
    public static List<Geofence> callConcatLists(List<Geofence> first, List<Geofence> second) {
        List<Geofence> all = new ArrayList<>(second);
        all.addAll(first);
        return all;
    }

    public static boolean isTransitNode(CircularRegion2 region) {
        // The constant is on the left, so a region with a null label is simply not a transit node.
        return TRANSIT_LABEL.equals(region.getLabel());
    }

    public static void callUpdateTracking(TransitNodeSensor owner, Boolean on) {
        // The Boolean is unboxed here, so a null value throws NullPointerException.
        owner.trackingEnabled = on;
    }

    public static Location callPassThrough(Location location) {
        return location;
    }

    /** The key under which repeated deliveries of one fix are dropped. */
    public static Long onLocation(Location location) {
        return location.getTime();
    }

    public static GeoCoordinates toCoordinates(Location location) {
        return LocationUtils.toCoordinates(location);
    }

    /**
     * The error is passed to the logging handler, and the returned Completable completes so the
     * caller goes on.
     */
    public static Completable toFailedResult(Throwable error) {
        swallowErrorLog(error);
        return Completable.complete();
    }

    public static Set<Geofence> onClusterNodesReadFailed(Throwable error) {
        // An empty set means that a failed read arms no connected nodes instead of failing the
        // refresh.
        return new LinkedHashSet<>();
    }

    public static Set<Geofence> onNodesReadFailed(Throwable error) {
        return new LinkedHashSet<>();
    }

    public static void logStopped() {
    }

    public static void onManageUpdates() {
    }

    public static void swallowErrorQuiet(Throwable error) {
    }

    public static void swallowErrorLog(Throwable error) {
    }

    public static void swallowError(Throwable error) {
    }
}
