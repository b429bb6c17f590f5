/*
 * Tracks circular regions against location fixes and reports ENTRY, EXIT and DWELL transitions.
 * Regions live in a JourneyDao. Each method taking a Collection returns an already-completed
 * Completable on null or empty input. For a fix, buildLocationStatus loads every region, groups
 * them by a Boolean key, and hands each group to evaluateLocation. processVisits, run through
 * evaluateIfNeeded, uses isNear to pick regions whose state changes, passes them to the store, and
 * pushes a SnapshotState into the subject. subscribeUpdates forwards that subject and the sensor
 * updates into an emitter. The constructor shares the emitter-based source as one replayed stream
 * that observeValue returns.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observables.GroupedObservable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import android.location.Location;

import com.cyletec.model.domain.place.GeoCoordinates;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

public class GeofenceTracker implements UserPlaceService {
    protected final InstantSupplier config;
    private final Flowable<SnapshotState> events;
    /**
     * Receives every SnapshotState built by processVisits, and subscribeUpdates forwards it on the
     * io scheduler. A PublishSubject keeps no history, so events pushed while nothing is
     * subscribed are lost.
     */
    protected final PublishSubject subject = PublishSubject.create();
    protected final JourneyDao store;
    protected final LocationSensor provider;

    public GeofenceTracker(InstantSupplier journeyCacheConfig, LocationSensor provider, JourneyDao store) {
        this.config = journeyCacheConfig;
        this.provider = provider;
        this.store = store;
        // BUFFER queues every emission without bound until the subscriber requests it, so nothing
        // is dropped when consumers lag.
        var created = Flowable.create(new com.cyletec.data.source.device.SqliteEventStoreTask(this, provider, store, 6), BackpressureStrategy.BUFFER);
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // The time-window replay keeps items from the last second, measured on the computation
        // scheduler, for late subscribers. refCount connects on the first subscriber and
        // disconnects when the last one leaves, so the next subscriber sets the create source up
        // again.
        var bufferSupplier = created.replay(1L, unit, scheduler);
        AtomicReference reference = new AtomicReference<>();
        // Shared replaying stream of geofence transitions
        this.events = bufferSupplier.refCount();
    }

    static Location identityLocation(Location location) {
        return location;
    }

    static void checkListSize(List list) {
        list.size();
    }

    private static void markSeen(CircularRegion2 visit) {
        visit.getId();
    }

    private static void noOp() {
    }

    private static void doNothing() {
    }

    /**
     * A moved or resized region is taken from fresh. Otherwise the cached region's data is kept,
     * with the enabled flag and timestamp from fresh. Geometry is equal when coordinates are equal
     * and the radius is exactly equal. Float.compare counts NaN as equal to NaN and 0.0 as
     * different from -0.0.
     */
    private static CircularRegion2 merge(CircularRegion2 cached, CircularRegion2 fresh) {
        CircularRegion2.CircularRegionBuilder builder = cached.toBuilder();
        if (fresh.getCoordinates().equals(cached.getCoordinates()) && Float.compare(fresh.getRadius(), cached.getRadius()) == 0) {
            builder.withEnabled(fresh.isEnabled()).withTimestamp(fresh.getTimestamp());
        } else {
            builder = fresh.toBuilder();
        }
        return builder.build();
    }

    /**
     * Empty input yields the immutable Collections.emptyMap(), so callers must not add to the
     * result. With duplicate ids the later region replaces the earlier one: ids [a, b, a] leave
     * two keys, and a maps to the second region.
     */
    private static Map indexById(List visits) {
        if (visits.isEmpty()) {
            return Collections.emptyMap();
        }
        HashMap hashMap = new HashMap<>();
        for (CircularRegion2 visit : (List<CircularRegion2>) visits) {
            hashMap.put(visit.getId(), visit);
        }
        return hashMap;
    }

    static void checkCount(List list) {
        list.size();
    }

    /**
     * Builds a region from the input's builder with only the timestamp replaced.
     */
    private static CircularRegion2 withTime(long timestamp, CircularRegion2 visit) {
        return visit.toBuilder().withTimestamp(timestamp).build();
    }

    @Override
    public final Single<Map<String, CircularRegion2>> findByIds(String... strArr) {
        // Looks up by tags rather than ids, and MappingFunction2(6) turns the list into the keyed
        // map.
        Single<List<CircularRegion2>> found = this.store.findByTags(strArr);
        MappingFunction2 indexing = new MappingFunction2(6);
        return found.map(indexing);
    }

    @Override
    public String getName() {
        return "s0";
    }

    static boolean isExpired(Location location, CircularRegion2 visit) {
        // Example: a fix time of 1,000,000 ms and a region timestamp of 650,000 give 350,000,
        // which counts as expired. A difference of exactly 300,000, or a region stamped after the
        // fix (a negative difference), does not.
        long elapsed = location.getTime() - visit.getTimestamp();
        visit.getId();
        // older than five minutes
        return elapsed > 300000L;
    }

    @Override
    public Completable fetchByKeys(Collection<String> ids) {
        // Null or empty ids return Completable.complete() without calling the store.
        if (ids == null || ids.isEmpty()) {
            return Completable.complete();
        }
        return this.store.deleteByIds(ids);
    }

    private Completable buildTracking(Location location) {
        LocationCallable locationSource = new LocationCallable(location, 0);
        // fromCallable completes empty when the callable returns null, and flatMapCompletable then
        // completes without running the tracking step.
        var fromLocation = Maybe.fromCallable(locationSource);
        com.cyletec.data.repo.routing.impl.RoutingLambda filter = new com.cyletec.data.repo.routing.impl.RoutingLambda(4);
        var filtered = fromLocation.map(filter);
        LocationFunction tracking = new LocationFunction(this, 0);
        return filtered.flatMapCompletable(tracking);
    }

    private CompletableSource buildLocationStatus(Location location) {
        float accuracy = location.getAccuracy();
        GeoCoordinates coordinates = new GeoCoordinates(location.getLatitude(), location.getLongitude());
        Single<List<CircularRegion2>> all = this.store.getAll();
        MappingFunction2 grouping = new MappingFunction2(7);
        // Every stored region is split by the key from MappingFunction2(8). evaluateLocation reads
        // that key as a Boolean enabled state, so enabled and disabled regions are evaluated as
        // separate groups.
        var grouped = all.flattenAsObservable(grouping).groupBy(new MappingFunction2(8));
        Function evaluation = status -> evaluateLocationFor(this, coordinates, accuracy, location, (GroupedObservable) status);
        return grouped.flatMapCompletable(evaluation);
    }

    /**
     * Returns true only for a region that should change state. That is a disabled region the fix
     * is inside even at worst accuracy (distance + accuracy <= radius), or an enabled region the
     * fix is outside even at best accuracy (distance > radius + accuracy). Example with radius 100
     * m and accuracy 20 m: distance 70 gives 90 <= 100, so true if disabled. Distance 110 lies in
     * the 80 to 120 band and gives false either way. Distance 130 gives true if enabled.
     */
    private boolean isNear(GeoCoordinates coordinates, float accuracy, CircularRegion2 visit) {
        double distance = LocationUtils.distanceMeters(coordinates, visit.getCoordinates());
        visit.getId();
        visit.isEnabled();
        visit.getRadius();
        if (accuracy + distance <= visit.getRadius()) {
            return !visit.isEnabled();
        }
        if (!visit.isEnabled() || distance <= visit.getRadius() + accuracy) {
            return false;
        }
        return true;
    }

    private CompletableSource observeBatch(List visits) {
        // The ListAction runs only after updateAll completes, and an update error skips it.
        return this.store.updateAll(visits).doOnComplete(new ListAction(1, visits));
    }

    @Override
    public Completable saveEntries(Collection<CircularRegion2> visits) {
        // Null or empty input returns Completable.complete() before any stream or store work.
        if (visits == null || visits.isEmpty()) {
            return Completable.complete();
        }
        var source = Observable.fromIterable(visits);
        LocationFunction observing = new LocationFunction(this, 2);
        // flatMapMaybe without delayed errors cancels the remaining visits on the first error.
        // Results arrive in completion order, not input order, and visits whose Maybe is empty are
        // left out of the list.
        var observed = source.flatMapMaybe(observing, false).toList();
        LocationFunction batching = new LocationFunction(this, 3);
        return observed.flatMapCompletable(batching);
    }

    private CompletableSource observeList(List visits) {
        // Matches observeBatch except for the ListAction kind.
        return this.store.updateAll(visits).doOnComplete(new ListAction(0, visits));
    }

    @Override
    public SensorAvailability getDatabase() {
        return this.provider.getSettings();
    }

    @Override
    public Flowable<SnapshotState> observeValue() {
        // Every subscriber gets the one shared stream built in the constructor, not a new one.
        return this.events;
    }

    @Override
    public final Flowable<List<CircularRegion2>> observeEntries() {
        return this.store.observeAll();
    }

    private CompletableSource evaluateIfNeeded(boolean shouldEvaluate, GeoCoordinates currentCoordinates, float currentAccuracy, GroupedObservable status, Location currentLocation, List visits) {
        // fromAction defers processVisits until subscription and turns any exception it throws
        // into onError.
        return Completable.fromAction(() -> processVisits(shouldEvaluate, visits, currentCoordinates, currentAccuracy, status, currentLocation));
    }

    @Override
    public Completable deleteEntries(Collection<CircularRegion2> visits) {
        if (visits == null || visits.isEmpty()) {
            return Completable.complete();
        }
        // Non-empty input goes to store.insertAll, and ActionRunnable(6) runs once the insert
        // completes.
        return this.store.insertAll(visits).doOnComplete(new ActionRunnable(6));
    }

    /**
     * Both subscriptions share one composite and scheduler Schedulers.io(). Cleanup receives that
     * composite together with the dao when set on the emitter.
     */
    private void subscribeUpdates(LocationSensor locationSensor, JourneyDao dao, FlowableEmitter emitter) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // hide stops subscribers from casting back to the subject and pushing events themselves.
        Observable hidden = this.subject.hide();
        Scheduler scheduler = Schedulers.io();
        Observable observed = hidden.observeOn(scheduler);
        compositeDisposable.add(observed.subscribe(new FlowableEmitterForwarder(emitter, 21), new FlowableEmitterForwarder(emitter, 22)));
        // LocationFunction(this, 1) maps each sensor value to a Completable. An error in that
        // chain reaches the emitter through forwarder kind 23 and ends this subscription.
        compositeDisposable.add(locationSensor.observeValue().observeOn(scheduler).flatMapCompletable(new LocationFunction(this, 1)).subscribe(new ActionRunnable(5), new FlowableEmitterForwarder(emitter, 23)));
        ConsumerRunnable cleanup = new ConsumerRunnable(1, compositeDisposable, dao);
        Disposable disposable = Disposable.fromAction(cleanup);
        // The emitter disposes this resource when the downstream cancels or the emitter
        // terminates, which runs the cleanup.
        emitter.setDisposable(disposable);
    }

    @Override
    public Flowable<Boolean> observeEnabled() {
        return this.provider.observeEnabled();
    }

    private CompletableSource evaluateLocation(GeoCoordinates curCoord, float lcoationAccuracy, Location location, GroupedObservable status) {
        // The group key is cast to Boolean, so a key of any other type throws ClassCastException
        // here.
        boolean enabled = (Boolean) status.getKey();
        // toList waits for the group to finish, so evaluation sees the whole group at once.
        var grouped = status.toList();
        LocationSearchFunction evaluation = new LocationSearchFunction(this, enabled, curCoord, lcoationAccuracy, status, location);
        return grouped.flatMapCompletable(evaluation);
    }

    @Override
    public final Completable fetchPage(long timestamp, Collection<String> visitIds) {
        // Null or empty ids return Completable.complete() with no store lookup.
        if (visitIds == null || visitIds.isEmpty()) {
            return Completable.complete();
        }
        Single<List<CircularRegion2>> found = this.store.findByIds(visitIds);
        var mapped = found.flattenAsObservable(new MappingFunction2(9));
        com.cyletec.data.source.location.gms.TimestampedFunction stamping = new com.cyletec.data.source.location.gms.TimestampedFunction(3, timestamp);
        var stamped = mapped.map(stamping).toList();
        return stamped.flatMapCompletable(new LocationFunction(this, 4));
    }

    MaybeSource observeVisit(CircularRegion2 visit) {
        Single<List<CircularRegion2>> found = this.store.findByIds(Collections.singleton(visit.getId()));
        var mapped = found.flattenAsObservable(new MappingFunction2(10));
        var first = mapped.firstElement();
        RegionLambdas.RegionFunction merging = new RegionLambdas.RegionFunction(visit, 9);
        // An existing region is mapped with RegionFunction(visit, 9) and emitted. With no match
        // the visit is inserted instead, and because Completable.toMaybe emits no value the result
        // is empty, so new regions yield nothing downstream. The insert Completable is built on
        // each call but subscribed only when nothing matches.
        return first.map(merging)
                .switchIfEmpty(this.store.insertAll(Collections.singleton(visit)).doOnComplete(new com.cyletec.data.persistence.file.impl.ActionRunnable(visit, 26)).toMaybe());
    }

    private static void disposeAndClear(CompositeDisposable subscriptions, JourneyDao dao) {
        subscriptions.clear();
        // clear disposes every subscription but leaves the composite usable. dao.clear runs on a
        // new thread with its result not observed, and any error goes to RxJavaPlugins.onError.
        dao.clear().subscribeOn(Schedulers.newThread()).subscribe();
    }

    private void processVisits(boolean isExitNotification, List cachedEntries, GeoCoordinates curCoord, float locationAccuracy, GroupedObservable status, Location location) {
        // Keeps only the regions that isNear reports as changing state.
        List entriesAtCurrentLocation = (List) cachedEntries.stream().filter(entry -> isNear(curCoord, locationAccuracy, (CircularRegion2) entry)).collect(Collectors.toList());
        if (entriesAtCurrentLocation.isEmpty()) {
            ((Boolean) status.getKey()).booleanValue();
            // When no region changes, a true first argument emits one DWELL event for the entry
            // that passes KindPredicate(location, 5) and has the lowest MappingFunction(9) key.
            // Nothing is written to the store in this case.
            if (isExitNotification) {
                Optional nearest = cachedEntries.stream().filter(new KindPredicate(location, 5)).min(Comparator.comparing(new MappingFunction(9)));
                if (nearest.isPresent()) {
                    ((CircularRegion2) nearest.get()).getId();
                    this.subject.onNext(new SnapshotState(location.getTime(), GeofenceTransition.DWELL, Collections.singleton((CircularRegion2) nearest.get())));
                }
            }
            return;
        }
        // At most the first 10 changing regions are passed to store, while the event carries all
        // of them. With 12 matches, 10 are written and 12 are reported.
        List collect = (List) entriesAtCurrentLocation.stream().limit(10).collect(Collectors.toList());
        entriesAtCurrentLocation.size();
        ((Boolean) status.getKey()).booleanValue();
        Arrays.toString(collect.toArray());
        // A true key passes false to store and produces EXIT, and a false key passes true and
        // produces ENTRY. The store call runs before the event is pushed.
        if ((Boolean) status.getKey()) {
            this.store.store(collect, false, location.getTime());
            this.subject.onNext(new SnapshotState(location.getTime(), GeofenceTransition.EXIT, entriesAtCurrentLocation));
            return;
        }
        this.store.store(collect, true, location.getTime());
        this.subject.onNext(new SnapshotState(location.getTime(), GeofenceTransition.ENTRY, entriesAtCurrentLocation));
    }

    /**
     * These public static methods forward to the private and package methods, taking the tracker
     * as an explicit argument where an instance is needed.
     */
    public static void markRegionSeen(CircularRegion2 visit) {
        markSeen(visit);
    }

    public static CompletableSource observeLocation(GeofenceTracker tracker, Location location) {
        return tracker.buildLocationStatus(location);
    }

    public static void checkCountOf(List list) {
        checkCount(list);
    }

    public static MaybeSource observeVisitFor(GeofenceTracker tracker, CircularRegion2 visit) {
        return tracker.observeVisit(visit);
    }

    public static boolean isExpiredAt(Location location, CircularRegion2 visit) {
        return isExpired(location, visit);
    }

    public static Completable trackLocation(GeofenceTracker tracker, Location location) {
        return tracker.buildTracking(location);
    }

    public static CircularRegion2 withTimeOf(long timestamp, CircularRegion2 visit) {
        return withTime(timestamp, visit);
    }

    public static Map indexByIdOf(List visits) {
        return indexById(visits);
    }

    public static void disposeAndClearOf(CompositeDisposable subscriptions, JourneyDao dao) {
        disposeAndClear(subscriptions, dao);
    }

    public static CircularRegion2 mergeOf(CircularRegion2 cached, CircularRegion2 fresh) {
        return merge(cached, fresh);
    }

    public static void invokeDoNothing() {
        doNothing();
    }

    public static void invokeNoOp() {
        noOp();
    }

    /**
     * The argument order differs from evaluateIfNeeded: accuracy comes first and shouldEvaluate
     * last.
     */
    public static CompletableSource evaluateLocationStatic(float accuracy, Location location, GeofenceTracker tracker, GeoCoordinates coordinates,
            GroupedObservable status, List visits, boolean shouldEvaluate) {
        return tracker.evaluateIfNeeded(shouldEvaluate, coordinates, accuracy, status, location, visits);
    }

    public static CompletableSource evaluateLocationFor(GeofenceTracker tracker, GeoCoordinates coordinates, float accuracy, Location location, GroupedObservable status) {
        return tracker.evaluateLocation(coordinates, accuracy, location, status);
    }

    public static CompletableSource observeListFor(GeofenceTracker tracker, List visits) {
        return tracker.observeList(visits);
    }

    public static void checkListSizeOf(List list) {
        checkListSize(list);
    }

    public static CompletableSource observeBatchFor(GeofenceTracker tracker, List visits) {
        return tracker.observeBatch(visits);
    }

    public static void subscribeUpdatesFor(GeofenceTracker tracker, LocationSensor locationSensor, JourneyDao dao, FlowableEmitter emitter) {
        tracker.subscribeUpdates(locationSensor, dao, emitter);
    }

    public static Location identityLocationOf(Location location) {
        return identityLocation(location);
    }
}
