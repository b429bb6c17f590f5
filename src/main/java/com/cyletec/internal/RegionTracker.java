/*
 * Subscribing to the shared stream runs start. start saves a region around the newest known
 * location and turns each place-service snapshot into at most one fix through applySnapshot. A
 * snapshot is matched to this tracker only by a region with REGION_ID, and regions under other ids
 * are carried over untouched when the region is rebuilt. lastFix is the state shared by the stream
 * and getConfig: processGeofenceCheck will not let an older snapshot overwrite it, and
 * disposeAndEmitFor resets it to EMPTY.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import android.location.Location;

import com.cyletec.data.persistence.file.impl.DispatchRunnable;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;
import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Detects stays with one geofence region armed around the device's position. A DWELL in that
 * region reports the stay as a {@link LocationFix} with the region's centre and radius; an EXIT
 * reports a fix without coordinates (the stay ended) and arms the region again where the device
 * is now.
 */
public class RegionTracker implements ConfigSource {
    /**
     * Serves as the region id, as the region's second String field and as the provider of the
     * Location that trackFix builds.
     */
    static final String REGION_ID = "stationary";
    /** The region is never smaller than this, whatever the accuracy of the fix it is armed at. */
    static final float MIN_RADIUS_METERS = 100f;

    private final InstantSupplier clock;
    private final UserPlaceService placeService;
    private final LocationSensor locationSensor;
    /**
     * Starts at EMPTY so getConfig always has a value to read.
     */
    private final BehaviorSubject<LocationFix> lastFix = BehaviorSubject.createDefault(LocationFix.EMPTY);
    private final Flowable<LocationFix> stream;

    public RegionTracker(InstantSupplier clock, UserPlaceService placeService, LocationSensor locationSensor) {
        this.clock = clock;
        this.placeService = placeService;
        this.locationSensor = locationSensor;
        // share keeps one upstream for all subscribers, so start runs when the first one
        // subscribes, and the teardown runs when the last one leaves. A later subscriber starts it
        // again. LATEST keeps only the newest undelivered fix for a slow subscriber.
        this.stream = Flowable.<LocationFix>create(this::start, BackpressureStrategy.LATEST).share();
    }

    @Override
    public Flowable<Boolean> observeEnabled() {
        // combineLatest emits nothing until both sources have emitted once. After that, places
        // true with locations false gives false.
        return Flowable.combineLatest(placeService.observeEnabled(), locationSensor.observeEnabled(),
                (places, locations) -> places && locations);
    }

    @Override
    public Flowable<LocationFix> observeValue() {
        return stream;
    }

    @Override
    public String getName() {
        return "region";
    }

    /** The stay last reported, or {@link LocationFix#EMPTY} while none is known. */
    @Override
    public Single<LocationFix> getConfig() {
        // The subject starts with a value and nothing here completes it, so this emits the current
        // value at once instead of failing.
        return lastFix.firstOrError();
    }

    private void start(FlowableEmitter<LocationFix> emitter) {
        CompositeDisposable disposables = new CompositeDisposable();
        // Arming runs once per start. Its failures go to the error consumer, not to the emitter,
        // so they do not end the stream.
        disposables.add(armAtCurrentLocation().subscribe(new ActionRunnable(23), new DispatchAdapter(3)));
        // tryOnError drops an error that arrives after cancellation instead of sending it to the
        // global handler.
        disposables.add(placeService.observeValue()
                .flatMapMaybe(new RegionTrackerFunction(this, 6))
                .subscribe(fix -> emitter.onNext((LocationFix) fix), error -> emitter.tryOnError((Throwable) error)));
        // Registered on the emitter, so cancelling the shared stream disposes both subscriptions
        // above.
        emitter.setDisposable(Disposable.fromAction(new ConsumerRunnable(11, this, disposables)));
    }

    /** The newest of the last known and a fresh location, turned into the region that is saved. */
    private Completable armAtCurrentLocation() {
        // concat asks for the last known location first and a fresh one after it, and reduce folds
        // whatever arrives into one. If neither source yields a location, the result is empty and
        // nothing is armed.
        return Maybe.concat(locationSensor.observeLastLocation(), locationSensor.observeLocation())
                .reduce(new DispatchAdapter(17))
                .flatMapSingle(new RegionTrackerFunction(this, 0))
                .flatMapCompletable(new RegionTrackerFunction(this, 2));
    }

    private Single<List<CircularRegion2>> regionsAt(Location location) {
        return placeService.findByIds(REGION_ID).map(new ActionDispatcher(17, this, location));
    }

    /** The armed region is replaced by one centred on the location. */
    private List<CircularRegion2> buildRegions(Location location, Map<String, CircularRegion2> armed) {
        // Every armed region under another id is carried over unchanged, and only the old
        // REGION_ID entry is dropped.
        List<CircularRegion2> regions = new ArrayList<>();
        for (CircularRegion2 region : armed.values()) {
            if (!REGION_ID.equals(region.getId())) {
                regions.add(region);
            }
        }
        // The accuracy sets the radius, with a floor: 35 m gives 100 m, and 250 m gives 250 m.
        float radius = Math.max(location.getAccuracy(), MIN_RADIUS_METERS);
        regions.add(new CircularRegion2(REGION_ID, new GeoCoordinates(location.getLatitude(), location.getLongitude()),
                radius, true, REGION_ID, clock.toEpochMillis()));
        return regions;
    }

    private Maybe<LocationFix> applySnapshot(SnapshotState snapshot) {
        Set<CircularRegion2> own = new HashSet<>();
        for (CircularRegion2 region : snapshot.getEntries()) {
            if (REGION_ID.equals(region.getId())) {
                own.add(region);
            }
        }
        // A snapshot with no REGION_ID region concerns other regions and yields no fix.
        if (own.isEmpty()) {
            return Maybe.empty();
        }
        CircularRegion2 region = own.iterator().next();
        switch (snapshot.getSource()) {
            case DWELL: {
                // Takes the snapshot time, so the stored timestamp can be compared with later
                // snapshot times in processGeofenceCheck.
                LocationFix stay = new LocationFix(snapshot.getTimestamp(), region.getCoordinates(), region.getRadius());
                // The fix is emitted only after the preceding steps complete. Any failure in the
                // chain goes to the resume function instead of straight to the subscriber.
                return ((Completable) new RegionTrackerFunction(this, 4).apply(own))
                        .andThen(Completable.fromAction(new ConsumerRunnable(10, this, stay)))
                        .andThen(Maybe.just(stay))
                        .onErrorResumeNext(new RegionTrackerFunction(this, 1));
            }
            case EXIT: {
                // Has no coordinates, so trackFix skips this fix and it never arms a region.
                LocationFix left = new LocationFix(snapshot.getTimestamp(), null, 0f);
                // observeLocation is a Maybe: with no fresh location the re-arm step is skipped,
                // but the exit fix is still emitted.
                return ((Completable) new RegionTrackerFunction(this, 5).apply(own))
                        .andThen(locationSensor.observeLocation()
                                .map(new RegionTrackerFunction(this, 7))
                                .flatMapCompletable(new ActionDispatcher(18, this, snapshot)))
                        .andThen(Completable.fromAction(new DispatchRunnable(this, snapshot, left, 10)))
                        .andThen(Maybe.just(left))
                        .onErrorResumeNext(new RegionTrackerFunction(this, 1));
            }
            default:
                // Snapshot kinds other than DWELL and EXIT run one action and emit nothing.
                return Completable.fromAction(new ActionRunnable(21)).andThen(Maybe.<LocationFix>empty());
        }
    }

    /** Arms the region again at the fix that followed the EXIT of the snapshot. */
    private Completable trackSnapshot(SnapshotState snapshot, LocationFix fix) {
        return ((Completable) new RegionTrackerFunction(this, 3).apply(fix)).doOnComplete(new ActionRunnable(22));
    }

    private Completable trackFix(LocationFix fix) {
        if (!fix.hasCoordinates()) {
            return Completable.complete();
        }
        // The fix becomes a Location again so it can go through regionsAt like a sensor location.
        Location location = new Location(REGION_ID);
        location.setLatitude(fix.getCoordinates().getLat());
        location.setLongitude(fix.getCoordinates().getLon());
        location.setAccuracy(fix.getAccuracy());
        location.setTime(fix.getTimestamp());
        return regionsAt(location).flatMapCompletable(new RegionTrackerFunction(this, 2));
    }

    private static LocationFix toFix(Location location) {
        return new LocationFix(location.getTime(), new GeoCoordinates(location.getLatitude(), location.getLongitude()),
                location.getAccuracy());
    }

    // Entry points of the dispatcher classes (RegionTrackerFunction, ActionDispatcher, DispatchRunnable,
    // ConsumerRunnable, DispatchAdapter, ActionRunnable).

    public static Single<List<CircularRegion2>> regionsAtFor(RegionTracker owner, Location location) {
        return owner.regionsAt(location);
    }

    /**
     * Used as a resume, the empty Maybe turns a failed snapshot into no emission, so the
     * placeService subscription keeps running.
     */
    public static Maybe<LocationFix> emptyOnErrorFor(RegionTracker owner, Throwable error) {
        reportError(error);
        return Maybe.empty();
    }

    public static Completable saveRegionsFor(RegionTracker owner, List<CircularRegion2> regions) {
        return owner.placeService.saveEntries(regions);
    }

    public static Completable trackFixFor(RegionTracker owner, LocationFix fix) {
        return owner.trackFix(fix);
    }

    public static Completable persistRegionsFor(RegionTracker owner, Set<CircularRegion2> regions) {
        return owner.placeService.saveEntries(regions);
    }

    public static Completable syncRegionsFor(RegionTracker owner, Set<CircularRegion2> regions) {
        // Removes the given regions from the place service instead of saving them.
        return owner.placeService.deleteEntries(regions);
    }

    public static Maybe<LocationFix> applySnapshotFor(RegionTracker owner, SnapshotState snapshot) {
        return owner.applySnapshot(snapshot);
    }

    public static LocationFix trackLocationFor(RegionTracker owner, Location location) {
        return toFix(location);
    }

    public static List<CircularRegion2> buildRegionsStatic(RegionTracker owner, Location location,
                                                           Map<String, CircularRegion2> armed) {
        return owner.buildRegions(location, armed);
    }

    public static Completable trackSnapshotStatic(RegionTracker owner, SnapshotState snapshot, LocationFix fix) {
        return owner.trackSnapshot(snapshot, fix);
    }

    /** A fix from an older snapshot than the stay last reported does not replace it. */
    public static void processGeofenceCheck(RegionTracker owner, SnapshotState snapshot, LocationFix fix) {
        // Ties are accepted: with a stay stored at 2000, a snapshot at 2000 replaces it and one at
        // 1500 is dropped.
        if (snapshot.getTimestamp() >= owner.lastFix.getValue().getTimestamp()) {
            handleLocationFix(owner, fix);
        }
    }

    public static void handleLocationFix(RegionTracker owner, LocationFix fix) {
        owner.lastFix.onNext(fix);
    }

    /** The stream stopped: its subscriptions end and no stay is known any longer. */
    public static void disposeAndEmitFor(RegionTracker owner, CompositeDisposable disposables) {
        disposables.dispose();
        // From here on getConfig answers EMPTY until a new fix is stored.
        owner.lastFix.onNext(LocationFix.EMPTY);
    }

    public static Location pickNewer(Location first, Location second) {
        // On equal times the second argument wins: both at 5000 ms gives second, while first at
        // 6000 ms and second at 5000 ms gives first.
        return second.getTime() >= first.getTime() ? second : first;
    }

    public static void reportError(Throwable error) {
    }

    public static void ignoreError(Throwable error) {
    }

    public static void logEntered() {
    }

    public static void logExited() {
    }

    public static void logCleared() {
    }
}
