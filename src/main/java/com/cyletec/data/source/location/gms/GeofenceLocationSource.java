/*
 * Keeps stored circular regions registered with the geofencing client and turns the client's
 * broadcast transitions into SnapshotState events, on top of the GeofenceTracker parent. The first
 * subscriber to observeValue triggers subscribeToEvents. That method checks availability, clears
 * the client, passes every stored region stamped with the current time to deleteEntries, and
 * listens to both the parent's events and geofence broadcasts. Each broadcast is resolved by
 * createEventStream2, which maps the transition, looks up the triggering ids in the store and lets
 * emitEvent yield a snapshot or nothing. The overrides for saving, deleting and key lookups call
 * the client before delegating to the parent.
 */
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

import io.reactivex.rxjava3.core.Scheduler;
import app.runtime.RunnableDispatch;
import functions.CombineFunction;

import io.reactivex.rxjava3.observables.GroupedObservable;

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
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;


/**
 * Location source that uses GMS geofencing.
 */
public final class GeofenceLocationSource extends GeofenceTracker {
    private final LocationStateMonitor deviceState;
    /**
     * A shared event stream, built once in the constructor and returned by observeValue.
     */
    private final Flowable<SnapshotState> events2;

    private final GmsLocationMonitor locationSource;
    private final GeofenceClient geofenceClient;

    @Override
    public final SensorAvailability getDatabase() {
        // The checks run in a fixed order and the first failure wins: the parent's verdict, then
        // fine and background permission, then Play services, then the system location switch. For
        // example, with permissions granted but location switched off, this reports DISABLED.
        final SensorAvailability availability = super.getDatabase();
        final SensorAvailability none = SensorAvailability.NONE;

        if (none != availability) {
            return availability;
        }

        final boolean permissionsGranted = deviceState.isFineLocationGranted()
                && deviceState.isBackgroundLocationGranted();

        if (!permissionsGranted) {
            return SensorAvailability.MISSING_PERMISSION;
        }

        final boolean isEnabledInSystem = deviceState.isPlayServicesAvailable();

        if (!isEnabledInSystem) {
            return SensorAvailability.NOT_AVAILABLE;
        }

        final boolean servicesEnabled = deviceState.isLocationEnabled();

        if (!servicesEnabled) {
            return SensorAvailability.DISABLED;
        }

        return none;
    }

    private Flowable<SnapshotState> createEventStream() {
        // publish().refCount() makes all subscribers share one run of subscribeToEvents. The run
        // starts with the first subscriber and is cancelled after the last one leaves, and a later
        // subscriber starts it again.
        return Flowable.<SnapshotState>create(emitter -> subscribeToEventsOf(this, emitter), BackpressureStrategy.BUFFER).publish().refCount();
    }

    public final Maybe<SnapshotState> createEventStream2(final GeofencingEvent event) {
        // The triggering location is published before the transition is examined, so even an
        // unrecognised transition still feeds the location monitor.
        locationSource.publishLocation(event.getTriggeringLocation());

        final int transitionType = event.getGeofenceTransition();
        // Maps the geofencing client's transition codes 1, 2 and 4 (enter, exit and dwell) to the
        // local enum. Any other code yields null.
        final GeofenceTransition transition = transitionType != 1
                ? transitionType != 2
                        ? transitionType != 4 ? null : GeofenceTransition.DWELL
                        : GeofenceTransition.EXIT
                : GeofenceTransition.ENTRY;

        if (transition == null) {
            return Maybe.empty();
        }

        // A null list of triggering geofences is treated as empty, which leads to an empty id set.
        final List geofences = event.getTriggeringGeofences() != null ? event.getTriggeringGeofences() : Collections.emptyList();
        geofences.size();

        // Collecting into a set drops duplicates, so each id appears in the lookup only once even
        // when the same geofence is listed twice.
        final Collection requestIds = (Collection) geofences.stream()
                .map(new NetworkMonitor(12))
                .collect(Collectors.toSet());

        // The stored regions for those ids are looked up and then combined with the event into at
        // most one snapshot.
        return store.findByIds(requestIds)
                .flatMapMaybe(new DispatchFunction(requestIds, geofences, event, transition, 1));
    }

    private static MaybeSource createEventPublisherOf(final Collection requestIds, final List geofences,
            final GeofencingEvent event, final GeofenceTransition transition, final List regions) {
        final GeofenceEventConsumer consumer = new GeofenceEventConsumer(requestIds, regions, event, transition,
                geofences);
        // The work is deferred: emitEvent runs only when the returned Maybe is subscribed.
        return Maybe.create(consumer);
    }

    private static void emitEvent(final List regions, final Collection requestIds, final List geofences,
                                  final GeofencingEvent event, final GeofenceTransition transition,
                                  final MaybeEmitter emitter) {
        // With no matching regions the Maybe completes empty. Otherwise it succeeds with exactly
        // one snapshot.
        if (!regions.isEmpty()) {
            if (geofences.size() != regions.size()) {
                regions.size();
            }

            // The snapshot's time is the fix time of the triggering location, not the time the
            // event was handled.
            final SnapshotState state = new SnapshotState(event.getTriggeringLocation().getTime(), transition, regions);

            emitter.onSuccess(state);
        } else {
            Arrays.toString(requestIds.toArray());
            emitter.onComplete();
        }
    }

    private CompletableSource createAddFlow(final GroupedObservable group) {
        // Each region in the group is mapped and gathered into a single list, which is then
        // handed, together with this group, to the completable step.
        final DispatchAdapter toGeofence = new DispatchAdapter(13);
        final Single geofences = group.map(toGeofence).toList();
        final DelegatingCallbacks addGeofences = new DelegatingCallbacks(11, this, group);

        return geofences.flatMapCompletable(addGeofences);
    }

    private static CircularRegion2 copyWithTimestamp(final long timestamp, final CircularRegion2 region) {
        // Copies every field unchanged except the timestamp, which is replaced by the given value.
        return new CircularRegion2(region.getId(), region.getCoordinates(), region.getRadius(), region.isEnabled(),
                region.getLabel(), timestamp);
    }

    private static Geofence toGeofence(final CircularRegion2 region) {
        final double LIMIT_LAT = 90.0d;
        final double LIMIT_LNG = 180.0d;

        region.isEnabled();
        region.getId();
        region.getLabel();

        final String requestId = region.getId();
        // Each check throws before a Geofence is built. A null id fails here, and an out-of-range
        // value fails below.
        Preconditions.checkNotNull(requestId, "Request ID can't be set to null");

        final double lat = region.getCoordinates().getLat();
        final double lon = region.getCoordinates().getLon();
        final float radius = region.getRadius();

        // The ranges are inclusive: latitude runs from -90 to 90 and longitude from -180 to 180,
        // and the radius must be strictly above zero. For example, latitude 90.0 passes, 90.5
        // throws IllegalArgumentException, and radius 0 throws.
        final boolean validLat = !(lat < -LIMIT_LAT) && lat <= LIMIT_LAT;
        Preconditions.checkArgument(validLat, "Invalid latitude: " + lat);
        final boolean validLon = !(lon < -LIMIT_LNG) && lon <= LIMIT_LNG;
        Preconditions.checkArgument(validLon, "Invalid longitude: " + lon);
        final boolean validRadius = radius > 0.0F;
        Preconditions.checkArgument(validRadius, "Invalid radius: " + radius);

        // all transition types, circular region, never expires, 5 minute loitering delay
        return new Geofence.Builder().setRequestId(requestId)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL)
                .setCircularRegion(lat, lon, radius).setExpirationDuration(Geofence.NEVER_EXPIRE).setLoiteringDelay(300000).build();
    }

    @Override
    public final Flowable<SnapshotState> observeValue() {
        // Returns the same shared stream object each time, so repeated calls do not start extra
        // runs.
        return events2;
    }

    /**
     * A null or empty list completes at once without calling the client. Null entries are skipped,
     * and every other entry must come from Geofence.Builder.
     */
    private CompletableSource buildGeofencingAdd(final GroupedObservable group, final List geofences) {
        // The group key must be a Boolean. true selects exit-and-dwell initial triggers, and false
        // selects enter-and-dwell.
        final boolean triggerOnExit = (Boolean) group.getKey();

        final Completable flow;

        if (geofences == null || geofences.isEmpty()) {
            flow = Completable.complete();
        } else {
            // With the client's flag values enter 1, exit 2 and dwell 4, true gives 2|4 = 6 and
            // false gives 1|4 = 5. Masking with 7 leaves either value unchanged.
            final int triggerFlags = triggerOnExit
                    ? GeofencingRequest.INITIAL_TRIGGER_EXIT | GeofencingRequest.INITIAL_TRIGGER_DWELL
                    : GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_DWELL;

            final GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
            if (!geofences.isEmpty()) {
                for (Geofence geofence : (List<Geofence>) geofences) {
                    if (geofence != null) {
                        builder.addGeofence(geofence);
                    }
                }
            }
            builder.setInitialTrigger(triggerFlags & 7);
            final GeofencingRequest request = builder.build();

            flow = geofenceClient.addGeofences(request);
        }

        return flow;
    }

    @Override
    public final Completable saveEntries(final Collection<CircularRegion2> regions) {
        // First removes geofences for these regions' keys, then runs deleteEntries, which builds
        // the add flows for each group and then calls the parent's deleteEntries. A null or empty
        // input does nothing.
        if (regions == null || regions.isEmpty()) {
            return Completable.complete();
        }

        // Each region is mapped to a string key for fetchByKeys.
        return fetchByKeys((List) regions.stream()
                .map(new NetworkMonitor(11))
                .collect(Collectors.toList()))
                .andThen(deleteEntries(regions));
    }

    @Override
    public final Completable deleteEntries(final Collection<CircularRegion2> regions) {
        if (regions == null || regions.isEmpty()) {
            return Completable.complete();
        }

        regions.size();

        // Regions are split by a key into groups, and each group becomes its own add flow through
        // mode 2. The parent's deleteEntries runs only after every group completes, and an error
        // in any group skips it.
        final Observable stream = Observable.fromIterable(regions).groupBy(new DispatchAdapter(15));
        final GeofenceSourceFunction addGroup = new GeofenceSourceFunction(this, 2);

        return stream.flatMapCompletable(addGroup)
            .andThen(super.deleteEntries(regions));
    }

    @Override
    public final Completable fetchByKeys(final Collection<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return Completable.complete();
        }

        keys.size();

        // The client removal must complete before the parent's fetchByKeys runs. If the removal
        // fails, the parent is never called.
        return geofenceClient
                .removeGeofences(keys)
                .andThen(super.fetchByKeys(keys));
    }

    @Override
    public final Flowable<Boolean> observeEnabled() {
        // Emits again whenever any of the five inputs changes, once all five have emitted.
        // distinctUntilChanged drops repeated values, so subscribers see only actual changes.
        return Flowable.combineLatest(super.observeEnabled(),
                deviceState.observeFineLocationGranted(),
                deviceState.observeBackgroundLocationGranted(),
                deviceState.observePlayServicesAvailable(),
                deviceState.observeLocationEnabled(),
                new CombineFunction(15)).distinctUntilChanged();
    }

    private static Boolean allTrue(Boolean first, Boolean second, Boolean third, Boolean fourth, Boolean fifth) {
        // Returns true only when all five flags are true. A null argument throws on unboxing.
        return first && second && third && fourth && fifth;
    }

    private void subscribeToEvents(final FlowableEmitter subscriber) {
        // Refuses to start unless every prerequisite holds, and names the failing one in the error
        // message. Callers are expected to check availability first.
        final SensorAvailability availability = getDatabase();

        if (SensorAvailability.NONE != availability) {
            final IllegalStateException error = new IllegalStateException(
                    "Not available, check availability before subscribing. Prerequisite = " + availability);

            subscriber.onError(error);
            return;
        }

        final CompositeDisposable disposables = new CompositeDisposable();

        // One timestamp is taken for the whole run, so every stamped region carries the same
        // value.
        final long currentTime = config
                .toEpochMillis();

        final Completable removal = geofenceClient.removeAll();
        final Single<List<CircularRegion2>> all = store.getAll();
        final DispatchAdapter toList = new DispatchAdapter(14);
        final Observable regions = all.flatMapObservable(toList);
        final TimestampedFunction withTimestamp = new TimestampedFunction(0, currentTime);
        final Single timestamped = regions.map(withTimestamp).toList();
        final GeofenceSourceFunction register = new GeofenceSourceFunction(this, 0);

        // Geofences are cleared from the client first. Only then are the stored regions, stamped
        // with currentTime, passed to deleteEntries.
        final Completable registrator = removal.andThen(timestamped.flatMapCompletable(register));

        final Scheduler io = Schedulers.io();

        disposables.add(registrator
                .subscribeOn(io)
                .subscribe(new JourneyActionRunner(12), new IndexedConsumer(subscriber, 12))
        );

        // The parent's stream is also subscribed on io, with handlers built around this
        // subscriber.
        disposables.add(super
                .observeValue()
                .observeOn(io)
                .subscribe(new IndexedConsumer(subscriber, 13), new IndexedConsumer(subscriber, 14))
        );

        final Observable events = GeofenceRegionEventBroadcastReceiver.observeGeofenceEvents()
                .observeOn(io)
                .observeOn(io);
        final GeofenceSourceFunction handleEvent = new GeofenceSourceFunction(this, 1);

        // Each broadcast event is resolved through createEventStream2. Events with an unknown
        // transition, or whose lookup finds no regions, produce nothing.
        disposables.add(events.flatMapMaybe(handleEvent)
                .subscribe(new IndexedConsumer(subscriber, 15),
                   new IndexedConsumer(subscriber, 16))
        );

        final RunnableDispatch release = new RunnableDispatch(7, this, disposables);
        // The disposal action receives the collected subscriptions, so cancelling the Flowable can
        // reach all three at once.
        subscriber.setDisposable(Disposable.fromAction(release));
    }

    private void releaseSubscriptions(final CompositeDisposable disposables) {
        // Disposes the subscriptions first, then clears every geofence from the client on a new
        // thread. Errors from that removal are dropped by onErrorComplete.
        disposables.dispose();

        geofenceClient
                .removeAll()
                .subscribeOn(Schedulers.newThread())
                .onErrorComplete()
                .subscribe();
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

        // This only builds the stream. Nothing subscribes until observeValue is used, so
        // construction makes no client calls.
        this.events2 = createEventStream();
    }

    /**
     * The public forwarders below expose private methods to the Rx helper classes in this package,
     * and each passes its arguments through unchanged.
     */
    public static Boolean allTrueOf(Boolean first, Boolean second, Boolean third, Boolean fourth, Boolean fifth) {
        return allTrue(first, second, third, fourth, fifth);
    }

    public static CompletableSource buildAddFlow(GeofenceLocationSource source, GroupedObservable group) {
        return source.createAddFlow(group);
    }

    public static CircularRegion2 withTimestampFor(long timestamp, CircularRegion2 region) {
        return copyWithTimestamp(timestamp, region);
    }

    public static MaybeSource processLocations(Collection requestIds, List geofences, GeofencingEvent event,
            GeofenceTransition transition, List regions) {
        return createEventPublisherOf(requestIds, geofences, event, transition, regions);
    }

    public static void notifyRegistered() {
        onRegistered();
    }

    public static void releaseDisposables(GeofenceLocationSource source, CompositeDisposable disposables) {
        source.releaseSubscriptions(disposables);
    }

    public static CompletableSource buildGeofencingAddWith(GeofenceLocationSource source, GroupedObservable group, List geofences) {
        return source.buildGeofencingAdd(group, geofences);
    }

    public static Geofence toGeofenceOf(CircularRegion2 region) {
        return toGeofence(region);
    }

    public static void subscribeToEventsOf(GeofenceLocationSource source, FlowableEmitter subscriber) {
        source.subscribeToEvents(subscriber);
    }

    public static void emitEventTo(List regions, Collection requestIds, List geofences, GeofencingEvent event,
            GeofenceTransition transition, MaybeEmitter emitter) {
        emitEvent(regions, requestIds, geofences, event, transition, emitter);
    }

    @Override
    public final String getName() {
        return "b";
    }
}
