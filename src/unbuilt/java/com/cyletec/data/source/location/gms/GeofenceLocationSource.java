package com.cyletec.data.source.location.gms;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.disposables.FunctionDisposable;
import app.runtime.RunnableDispatch;
import functions.CombineFunction;

import cg.e0;
import cg.g0_2;
import cg.o0_2;
import cg.t0_2;
import cg.u1_2;
import cg.v0_2;

import com.cyletec.context.monitoring.intent.NetworkMonitor;
import com.cyletec.context.monitoring.intent.journey.DispatchFunction;
import com.cyletec.context.monitoring.intent.journey.JourneyActionRunner;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;
import com.cyletec.data.source.LocationStateMonitor;
import com.cyletec.data.source.device.IndexedConsumer;
import com.cyletec.internal.CircularRegion2;
import com.cyletec.internal.DelegatingCallbacks;
import com.cyletec.internal.GeofenceClient;
import com.cyletec.internal.GeofenceTracker;
import com.cyletec.internal.GeofenceTransition;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.JourneyDao;
import com.cyletec.internal.SensorAvailability;
import com.cyletec.internal.SnapshotState;
import com.cyletec.service.source.GeofenceRegionEventBroadcastReceiver;
import com.google.android.gms.internal.location.zzdh;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import of.z_2;

/**
 * Location source that uses GMS geofencing.
 */
public final class GeofenceLocationSource extends GeofenceTracker {
    private final LocationStateMonitor deviceState;
    private final Flowable<SnapshotState> events2;

    private final GmsLocationMonitor locationSource;
    private final GeofenceClient geofenceClient;

    /**
     * Checks run in a fixed order and the first unmet one wins: the parent's result, then
     * permissions, then system geofencing support, then location services. NONE means every check
     * passed.
     */
    @Override
    public final SensorAvailability getDatabase() {
        final SensorAvailability availability = super.getDatabase();
        final SensorAvailability none = SensorAvailability.NONE;

        // A non-NONE result from the parent is returned as it is, before any device check runs.
        if (none != availability) {
            return availability;
        }

        // Both foreground and background location permission are required; missing either one
        // gives MISSING_PERMISSION.
        final boolean permissionsGranted = deviceState.hasLocationPermission()
                && deviceState.hasBackgroundLocationPermission();

        if (!permissionsGranted) {
            return SensorAvailability.MISSING_PERMISSION;
        }

        final boolean isEnabledInSystem = deviceState.isGeofencingAvailable();

        if (!isEnabledInSystem) {
            return SensorAvailability.NOT_AVAILABLE;
        }

        final boolean servicesEnabled = deviceState.isLocationEnabled();

        if (!servicesEnabled) {
            return SensorAvailability.DISABLED;
        }

        return none;
    }

    /**
     * Called once from the constructor and returned by f(), so every caller shares this one stream
     * instance.
     */
    private Flowable<SnapshotState> createEventStream() {
        return Flowable.create(new RunnableDispatch(this, 6), BackpressureStrategy.BUFFER).w().E();
    }

    /**
     * Publishes the event's location before looking at the transition, so the location is
     * published even when the transition is unknown and nothing is emitted.
     */
    public final Maybe<SnapshotState> createEventStream2(final GeofencingEvent event) {
        locationSource.publishLocation(event.d);

        // Codes follow the Geofence transition constants: 1 enter, 2 exit, 4 dwell. Any other
        // value maps to null.
        final int transitionType = event.b;
        final GeofenceTransition transition = transitionType != 1
                ? transitionType != 2
                        ? transitionType != 4 ? null : GeofenceTransition.DWELL
                        : GeofenceTransition.EXIT
                : GeofenceTransition.ENTRY;

        if (transition == null) {
            return ag.k_2.a;
        }

        // A null triggering list is treated as empty, which leads to an empty set of request IDs.
        final List geofences = event.c != null ? event.c : Collections.emptyList();
        geofences.size();

        // Collecting to a set drops duplicate request IDs before the store lookup.
        final Collection requestIds = (Collection) geofences.stream()
                .map(new NetworkMonitor(12))
                .collect(Collectors.toSet());

        return store.getByRequestIds(requestIds)
                .j(new DispatchFunction(requestIds, geofences, event, transition, 1));
    }

    private static MaybeSource createEventPublisherOf(final Collection requestIds, final List geofences,
            final GeofencingEvent event, final GeofenceTransition transition, final List regions) {
        final GeofenceEventConsumer consumer = new GeofenceEventConsumer(requestIds, regions, event, transition,
                geofences);
        return Maybe.create(consumer);
    }

    /**
     * With matching stored regions this emits one SnapshotState. With none it completes without a
     * value. A count mismatch between triggering geofences and stored regions does not stop the
     * emit.
     */
    private static void emitEvent(final List regions, final Collection requestIds, final List geofences,
                                  final GeofencingEvent event, final GeofenceTransition transition,
                                  final MaybeEmitter emitter) {
        if (!regions.isEmpty()) {
            if (geofences.size() != regions.size()) {
                regions.size();
            }

            // Stamped with the event location's own time, not the current clock.
            final SnapshotState state = new SnapshotState(event.d.getTime(), transition, regions);

            ((MaybeEmitter) emitter).onSuccess(state);
        } else {
            Arrays.toString(requestIds.toArray());
            ((MaybeEmitter) emitter).onComplete();
        }
    }

    /**
     * Reached through buildAddFlow from GeofenceSourceFunction mode 2, which deleteEntries uses
     * for each item it streams.
     */
    private CompletableSource createAddFlow(final jg.b_2 group) {
        final DispatchAdapter toGeofence = new DispatchAdapter(13);
        final u1_2 geofences = new t0_2(group, toGeofence, 0).B();
        final DelegatingCallbacks addGeofences = new DelegatingCallbacks(11, this, group);

        return new yf.b_2(5, geofences, addGeofences);
    }

    /**
     * Copies every field except the timestamp, which is replaced. The passed region is not
     * modified.
     */
    private static CircularRegion2 copyWithTimestamp(final long timestamp, final CircularRegion2 region) {
        return new CircularRegion2(region.getRequestId(), region.getCenter(), region.getRadius(), region.getKey(),
                region.getAction(), timestamp);
    }

    /**
     * Accepts only a non-null request ID, latitude from -90 to 90 and longitude from -180 to 180
     * (both inclusive), and a radius strictly above 0.
     */
    private static Geofence toGeofence(final CircularRegion2 region) {
        final double LIMIT_LAT = 90.0d;
        final double LIMIT_LNG = 180.0d;

        region.getKey();
        region.getRequestId();
        region.getAction();

        final String requestId = region.getRequestId();
        z8.b_2.V(requestId, "Request ID can't be set to null");

        final double lat = region.getCenter().getLat();
        final double lon = region.getCenter().getLon();
        final float radius = region.getRadius();

        // NaN fails the upper-bound comparison, so a NaN coordinate counts as invalid.
        final boolean validLat = !(lat < -LIMIT_LAT) && lat <= LIMIT_LAT;
        z8.b_2.O("Invalid latitude: " + lat, validLat);
        final boolean validLon = !(lon < -LIMIT_LNG) && lon <= LIMIT_LNG;
        z8.b_2.O("Invalid longitude: " + lon, validLon);
        final boolean validRadius = radius > 0.0F;
        z8.b_2.O("Invalid radius: " + radius, validRadius);

        // all transition types, circular region, never expires, 5 minute loitering delay
        return new zzdh(requestId, 7, (short) 1, lat, lon, radius, -1L, 0, 300000);
    }

    /**
     * Returns the stream built in the constructor, not a new one per call.
     */
    @Override
    public final Flowable<SnapshotState> f() {
        return events2;
    }

    /**
     * A null or empty list completes at once without calling the client. Null entries are skipped,
     * and every other entry must be a zzdh.
     */
    private CompletableSource buildGeofencingAdd(final jg.b_2 group, final List geofences) {
        final boolean triggerOnExit = (Boolean) group.a;

        final Completable flow;

        if (geofences == null || geofences.isEmpty()) {
            flow = Completable.complete();
        } else {
            // Initial trigger bits follow GeofencingRequest: 1 enter, 2 exit, 4 dwell. So 6 means
            // exit plus dwell and 5 means enter plus dwell.
            final int triggerFlags = triggerOnExit ? 6 : 5;

            final i0.b_2 builder = new i0.b_2(2, 0);
            if (!geofences.isEmpty()) {
                for (Geofence geofence : (List<Geofence>) geofences) {
                    if (geofence != null) {
                        z8.b_2.O("Geofence must be created using Geofence.Builder.", geofence instanceof zzdh);
                        ((List) builder.c).add((zzdh) geofence);
                    }
                }
            }
            // Masking with 7 keeps only the three trigger bits; 6 & 7 = 6.
            builder.b = triggerFlags & 7;
            // A list made only of null entries reaches this point with nothing added and fails
            // here.
            z8.b_2.O("No geofence has been added to this request.", !((List) builder.c).isEmpty());

            final GeofencingRequest request = new GeofencingRequest((List) builder.c, builder.b,
                    (String) builder.d, null);

            flow = geofenceClient.add(request);
        }

        return flow;
    }

    /**
     * Existing registrations for the regions' keys are removed through fetchByKeys. deleteEntries
     * is chained after it and registers the regions again with the client.
     */
    @Override
    public final Completable saveEntries(final Collection<CircularRegion2> regions) {
        if (regions == null || regions.isEmpty()) {
            return Completable.complete();
        }

        return fetchByKeys((List) regions.stream()
                .map(new NetworkMonitor(11))
                .collect(Collectors.toList()))
                .f(deleteEntries(regions));
    }

    /**
     * Null or empty input completes at once. Otherwise each streamed item is passed to
     * buildAddFlow, and the parent's deleteEntries is chained after.
     */
    @Override
    public final Completable deleteEntries(final Collection<CircularRegion2> regions) {
        if (regions == null || regions.isEmpty()) {
            return Completable.complete();
        }

        regions.size();

        final o0_2 stream = Observable.fromIterable(regions).s(new DispatchAdapter(15));
        final GeofenceSourceFunction addGroup = new GeofenceSourceFunction(this, 2);

        return new g0_2(stream, addGroup)
            .f(super.deleteEntries(regions));
    }

    /**
     * Null or empty keys complete at once without calling the client. Otherwise the client removal
     * comes first, then the parent's fetchByKeys.
     */
    @Override
    public final Completable fetchByKeys(final Collection<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return Completable.complete();
        }

        keys.size();

        return geofenceClient
                .remove(keys)
                .f(super.fetchByKeys(keys));
    }

    /**
     * The five inputs match the checks made in getDatabase.
     */
    @Override
    public final Flowable<Boolean> observeEnabled() {
        return Flowable.d(super.observeEnabled(),
                deviceState.observeLocationPermission(),
                deviceState.observeBackgroundLocationPermission(),
                deviceState.observeGeofencingAvailable(),
                deviceState.observeLocationEnabled(),
                new CombineFunction(15)).l();
    }

    /**
     * Unboxing throws NullPointerException if any argument is null.
     */
    private static Boolean allTrue(Boolean first, Boolean second, Boolean third, Boolean fourth, Boolean fifth) {
        return first && second && third && fourth && fifth;
    }

    /**
     * Fails the subscriber with an IllegalStateException naming the unmet prerequisite before
     * anything is registered.
     */
    private void subscribeToEvents(final FlowableEmitter subscriber) {
        final SensorAvailability availability = getDatabase();

        if (SensorAvailability.NONE != availability) {
            final IllegalStateException error = new IllegalStateException(
                    "Not available, check availability before subscribing. Prerequisite = " + availability);

            ((FlowableEmitter) subscriber).onError(error);
            return;
        }

        final CompositeDisposable disposables = new CompositeDisposable();

        // Read once, so every stored region registered again in this subscription carries the same
        // timestamp.
        final long currentTime = config
                .toEpochMillis();

        final Completable removal = geofenceClient.removeAll();
        final Single<List<CircularRegion2>> all = store.getAll();
        final DispatchAdapter toList = new DispatchAdapter(14);
        final wf.d_2 regions = new wf.d_2(3, all, toList);
        final TimestampedFunction withTimestamp = new TimestampedFunction(0, currentTime);
        final u1_2 timestamped = new t0_2(regions, withTimestamp, 0).B();
        final GeofenceSourceFunction register = new GeofenceSourceFunction(this, 0);

        // All client geofences are removed before stored regions are registered again, so
        // registrations from an earlier session don't remain next to the new ones.
        final Completable registrator = removal.f(new yf.b_2(5, timestamped, register));

        final z_2 io = Schedulers.io();

        disposables.a(registrator
                .x(io)
                .t(new JourneyActionRunner(12), new IndexedConsumer(subscriber, 12))
        );

        disposables.a(super
                .f()
                .v(io)
                .y(new IndexedConsumer(subscriber, 13), new IndexedConsumer(subscriber, 14))
        );

        // Each broadcast event goes through createEventStream2 (GeofenceSourceFunction mode 1).
        final v0_2 events = GeofenceRegionEventBroadcastReceiver.observeEvents()
                .u(io)
                .u(io);
        final GeofenceSourceFunction handleEvent = new GeofenceSourceFunction(this, 1);

        disposables.a(new e0(events, handleEvent, false, 1)
                .x(new IndexedConsumer(subscriber, 15),
                   new IndexedConsumer(subscriber, 16))
        );

        // The disposal hook gets this source and the container holding all three subscriptions.
        final FunctionDisposable release = new FunctionDisposable(7, this, disposables);
        ((FlowableEmitter) subscriber).setDisposable(Disposable.fromAction(release));
    }

    /**
     * Disposes the subscriptions before removing all geofences from the client.
     */
    private void releaseSubscriptions(final CompositeDisposable disposables) {
        disposables.e();

        geofenceClient
                .removeAll()
                .x(Schedulers.e)
                .u();
    }

    private static void onRegistered() {}

    public GeofenceLocationSource(
            JourneyDao store, GeofenceClient geofenceClient, InstantSupplier config,
            GmsLocationMonitor locationSource,
            LocationStateMonitor deviceState) {
        super(config, locationSource, store);
        this.geofenceClient = geofenceClient;
        this.locationSource = locationSource;
        this.deviceState = deviceState;

        // Built last, after every field it may use has been assigned.
        this.events2 = createEventStream();
    }

    /**
     * These static bridges let the mode-switching helper classes in this package reach private
     * members.
     */
    public static Boolean allTrueOf(Boolean first, Boolean second, Boolean third, Boolean fourth, Boolean fifth) {
        return allTrue(first, second, third, fourth, fifth);
    }

    public static CompletableSource buildAddFlow(GeofenceLocationSource source, jg.b_2 group) {
        return source.createAddFlow(group);
    }

    public static CircularRegion2 withTimestampFor(long timestamp, CircularRegion2 region) {
        return copyWithTimestamp(timestamp, region);
    }

    public static MaybeSource createEventPublisherFor(Collection requestIds, List geofences, GeofencingEvent event,
            GeofenceTransition transition, List regions) {
        return createEventPublisherOf(requestIds, geofences, event, transition, regions);
    }

    public static void notifyRegistered() {
        onRegistered();
    }

    public static void releaseSubscriptionsOf(GeofenceLocationSource source, CompositeDisposable disposables) {
        source.releaseSubscriptions(disposables);
    }

    public static CompletableSource buildGeofencingAddFor(GeofenceLocationSource source, jg.b_2 group, List geofences) {
        return source.buildGeofencingAdd(group, geofences);
    }

    public static Geofence toGeofenceOf(CircularRegion2 region) {
        return toGeofence(region);
    }

    public static void subscribeToEventsOf(GeofenceLocationSource source, FlowableEmitter subscriber) {
        source.subscribeToEvents(subscriber);
    }

    public static void emitEventTo(List regions, Collection requestIds, List geofences, GeofencingEvent event,
            GeofenceTransition transition, CompletableEmitter emitter) {
        emitEvent(regions, requestIds, geofences, event, transition, emitter);
    }

    @Override
    public final String getName() {
        return "b";
    }
}
