/*
 * Turns fused location provider updates into one shared stream of locations whose request settings
 * follow a sensing mode. The mode comes from two BehaviorSubject flags, active and bursting, and
 * from two epoch-millisecond deadlines that setMinInterval and setMaxInterval extend and that
 * updateTimers clears as fixes arrive. startMonitoring checks the device settings, sets PASSIVE,
 * turns each distinct mode into a location request and routes provider locations through
 * locationSubject to the subscriber. Disposing that subscription runs stopMonitoring, which resets
 * every flag, deadline and cached fix. Shared mutable state is guarded by synchronized(this), and
 * the static entry points let separate callback objects reach the private members.
 */
package com.cyletec.data.source.location.gms;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.MaybeOnSubscribe;

import android.location.Location;

import callbacks.TimePickerAction;

import io.reactivex.rxjava3.core.Scheduler;

import com.cyletec.context.monitoring.intent.IntentEventConsumer;
import com.cyletec.context.monitoring.intent.journey.JourneyActionRunner;
import com.cyletec.context.repo.impl.UnaryCallSupplier;
import com.cyletec.data.persistence.file.impl.ActionRunnable;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;
import com.cyletec.data.source.LocationStateMonitor;
import com.cyletec.data.source.device.IndexedConsumer;
import com.cyletec.data.util.TimeUtils;
import com.cyletec.internal.SensingMode;
import com.cyletec.internal.DelegatingCallbacks;
import com.cyletec.internal.SensorAvailability;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.LocationUtils;
import com.cyletec.internal.LocationSensor;
import com.cyletec.internal.VibeStatusProvider;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.service.source.FusedLocationBroadcastReceiver;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;


import app.runtime.ActionSubscriber;
import app.runtime.RunnableDispatch;

import java.util.Objects;



/**
 * Location sensor backed by the fused location provider; the request mode follows the active and bursting flags.
 */
public final class GmsLocationMonitor implements LocationSensor {

    /**
     * Locations enter here from publishLocation, forwardLocation and the update pipeline;
     * startMonitoring scans it and forwards the result to the subscriber.
     */
    private final PublishSubject locationSubject;
    /**
     * Starts as OFF; startMonitoring sets PASSIVE and stopMonitoring sets OFF again.
     */
    private final BehaviorSubject modeSubject;
    private final BehaviorSubject activeSubject;
    /**
     * Holds the bursting flag, which isAvailable reports. It stays set while the sensor is enabled
     * or either deadline is pending.
     */
    private final BehaviorSubject burstingSubject;
    private final FusedLocationSource fusedLocationSource;
    private final VibeStatusProvider statusProvider;
    private final InstantSupplier instantSupplier;
    private final LocationStateMonitor stateMonitor;
    /**
     * Combines the location-enabled and permission streams, drops repeated values and replays the
     * latest value to late subscribers while at least one subscriber is attached.
     */
    private final Flowable<Boolean> availability;
    private Flowable<Location> locationFlow;
    /**
     * Epoch-millisecond deadlines; zero means no pending deadline.
     */
    private long activeUntil;
    private long burstUntil;
    private boolean enabled;
    /**
     * The Maybe shared by concurrent observeLocation callers until its reset action runs.
     */
    private Maybe<Location> currentLocation;
    /**
     * Most recent fix more accurate than 400 m, read by emitCachedLocation and cleared by
     * stopMonitoring.
     */
    private Location lastLocation;

    public GmsLocationMonitor(final FusedLocationSource fusedLocationSource,
                              final VibeStatusProvider statusProvider,
                              final InstantSupplier instantSupplier,
                              LocationStateMonitor stateMonitor) {
        locationSubject = PublishSubject.create();
        modeSubject = BehaviorSubject.createDefault(SensingMode.OFF);
        activeSubject = BehaviorSubject.createDefault(Boolean.FALSE);
        burstingSubject = BehaviorSubject.createDefault(Boolean.FALSE);
        this.fusedLocationSource = fusedLocationSource;
        this.statusProvider = statusProvider;
        this.instantSupplier = instantSupplier;
        this.stateMonitor = stateMonitor;
        availability = Flowable.combineLatest(stateMonitor.observeLocationEnabled(), stateMonitor.observeLocationPermissions(),
            new TimePickerAction(12)).distinctUntilChanged().replay(1).refCount();
    }

    /**
     * Returns true for every throwable, so a predicate built on it accepts any error.
     */
    private static boolean acceptError(Throwable error) {
        return true;
    }

    private static Boolean bothTrue(Boolean bool, Boolean bool2) {
        // Unboxes both arguments, so a null flag throws NullPointerException.
        return bool && bool2;
    }

    /**
     * Merges the current mode, taken once from modeSubject, with a mode derived from each distinct
     * pair of the active and bursting flags. LATEST backpressure keeps only the newest flag value
     * when downstream falls behind.
     */
    private Flowable<SensingMode> sensingModes() {
        Publisher[] sources = new Publisher[2];
        sources[0] = modeSubject.firstElement().toFlowable();
        BackpressureStrategy backpressure = BackpressureStrategy.LATEST;
        sources[1] = Flowable.combineLatest(activeSubject.toFlowable(backpressure), burstingSubject.toFlowable(backpressure),
            new TimePickerAction(13)).distinctUntilChanged();
        return Flowable.mergeArray(sources);
    }

    /**
     * Bursting takes precedence: (true, true) and (false, true) both give BURSTING, (true, false)
     * gives ACTIVE and (false, false) gives PASSIVE.
     */
    private static SensingMode toSensingMode(Boolean isActive, Boolean isDelayed) {
        if (isDelayed) {
            return SensingMode.BURSTING;
        }
        if (isActive) {
            return SensingMode.ACTIVE;
        }
        return SensingMode.PASSIVE;
    }

    /**
     * Picks the fix inside the lock but signals the emitter after leaving it, so subscriber code
     * never runs while the monitor is held.
     */
    private void emitCachedLocation(MaybeEmitter emitter) {
        Location location;
        synchronized (this) {
            Location cached = this.lastLocation;
            // A cached fix is only served while it is at most 20 minutes old
            if (cached != null && LocationUtils.fixAgeMillis(cached) <= 1200000L) {
                this.lastLocation.getAccuracy();
                location = this.lastLocation;
            } else {
                location = null;
            }
        }
        MaybeEmitter maybeEmitter = emitter;
        // No usable fix ends the Maybe empty rather than with an error.
        if (location == null) {
            maybeEmitter.onComplete();
        } else {
            maybeEmitter.onSuccess(location);
        }
    }

    @Override
    public final Observable<SensingMode> observeActivity() {
        return modeSubject.distinctUntilChanged().hide();
    }

    @Override
    public final Maybe<Location> observeLocation() {
        // The lock makes concurrent first callers build only one Maybe and share it.
        synchronized (this) {
            if (currentLocation == null) {
                Maybe firstMode = modeSubject.firstElement();
                GeofenceSourceAdapter modeCheck = new GeofenceSourceAdapter(this);
                // When the first mode fails the filter, the fallback runs an action and completes,
                // so the Maybe ends empty unless that action throws.
                Maybe modeSource = firstMode.filter(modeCheck)
                    .switchIfEmpty(Completable.fromAction(new JourneyActionRunner(9)).toMaybe());
                LocationSourceFunction lookup = new LocationSourceFunction(this, 0);
                Observable lookups = modeSource.flatMap(lookup).toObservable();
                // publish().refCount() lets concurrent subscribers share one lookup instead of
                // each starting its own.
                Observable shared = lookups.publish().refCount();
                Maybe firstLocation = shared.firstElement();
                ActionRunnable reset = new ActionRunnable(this, 5);
                // doFinally runs the reset action when the shared Maybe completes, fails or is
                // disposed.
                currentLocation = firstLocation.doFinally(reset);
            }
            return currentLocation;
        }
    }

    @Override
    public final Maybe<Location> observeLastLocation() {
        Maybe firstMode = modeSubject.firstElement();
        LocationSourceFunction lookup = new LocationSourceFunction(this, 1);
        // The lookup depends on the current mode; when it yields nothing, the deferred fallback is
        // built anew for each subscription.
        Maybe located = firstMode.flatMap(lookup);
        LocationSourceSupplier fallback = new LocationSourceSupplier(this, 1);
        return located.switchIfEmpty(Maybe.defer(fallback));
    }

    private static Location newerLocation(Location location1, Location location2) {
        // On equal timestamps the first argument is returned.
        if (location2.getTime() > location1.getTime()) {
            return location2;
        }
        return location1;
    }

    private Maybe<Location> cachedLocation() {
        GeofenceSourceAdapter source = new GeofenceSourceAdapter(this);
        return Maybe.create((MaybeOnSubscribe) source);
    }

    @Override
    public final Flowable<Location> observeValue() {
        synchronized (this) {
            if (locationFlow == null) {
                // Built once and shared, so every subscriber receives the same emissions. LATEST
                // backpressure drops older fixes when a subscriber falls behind.
                locationFlow = Flowable.create(new GeofenceSourceAdapter(this), BackpressureStrategy.LATEST).share();
            }
            return locationFlow;
        }
    }

    private void cacheLocation(Location location) {
        synchronized (this) {
            // Deadlines are checked before the accuracy test, so even a fix too coarse to cache
            // can end an expired active or burst deadline.
            updateTimers(location);
            // Only fixes more accurate than 400 m are cached
            if (400.0F > location.getAccuracy()) {
                lastLocation = location;
            } else {
                location.getAccuracy();
            }
        }
    }

    @Override
    public final SensorAvailability getSettings() {
        // Checks run in a fixed order: permission, then Play services, then the location switch.
        // Only NONE lets startMonitoring proceed.
        boolean isGranted = stateMonitor.isFineLocationGranted() ||
            stateMonitor.isCoarseLocationGranted();
        if (!isGranted) {
            return SensorAvailability.MISSING_PERMISSION;
        }
        if (stateMonitor.isPlayServicesAvailable()) {
            if (stateMonitor.isLocationEnabled()) {
                return SensorAvailability.NONE;
            }
            return SensorAvailability.DISABLED;
        }
        return SensorAvailability.NOT_AVAILABLE;
    }

    private CompletableSource requestUpdates(SensingMode mode, LocationRequest locationRequest) {
        // Errors that the predicate accepts turn into normal completion, so the two follow-up
        // actions still run. Each follow-up runs only after the previous step completes.
        return fusedLocationSource.requestLocationUpdates(locationRequest).onErrorComplete(new TimePickerAction(11))
            .doOnComplete(new ActionRunnable(mode, 6))
            .andThen(Completable.fromAction(new RunnableDispatch(5, this, mode)));
    }

    private Completable notifyLocation(Location location) {
        // The second action runs only if the first completes without error.
        return Completable.fromAction(new LocationEventRunnable(this, location, 0)).andThen(Completable.fromAction(new LocationEventRunnable(this, location, 1)));
    }

    @Override
    public final boolean isActive() {
        // The subject is created with FALSE, so the fallback applies only when no value is held.
        Boolean bool = (Boolean) activeSubject.getValue();
        Boolean defaultObj = (Boolean.FALSE);
        if (bool == null) {
            Objects.requireNonNull(defaultObj, "defaultObj");
            bool = defaultObj;
        }

        return bool;
    }

    @Override
    public final String getName() {
        return "a";
    }

    @Override
    public final boolean isAvailable() {
        // Reports the bursting flag, with the same FALSE fallback as isActive.
        Boolean bool = (Boolean) burstingSubject.getValue();
        Boolean defaultObj = (Boolean.FALSE);
        if (bool == null) {
            Objects.requireNonNull(defaultObj, "defaultObj");
            bool = defaultObj;
        }

        return bool;
    }

    @Override
    public final Flowable<Boolean> observeEnabled() {
        return availability;
    }

    private MaybeSource publishAndReturn(Location location) {
        // Emits the location only after both notification actions finish. If one throws, the Maybe
        // fails without a value.
        return notifyLocation(location).andThen(Maybe.just(location));
    }

    private static void onModeChanged(SensingMode mode) {
    }

    private Completable startUpdates(SensingMode mode) {
        // The monitoring strategy is mapped to an optional request for this mode. An empty result
        // completes without requesting updates.
        Maybe strategy = statusProvider.getMonitoringStrategy().flatMapMaybe(new MonitoringFunction(mode, 0));
        DelegatingCallbacks request = new DelegatingCallbacks(10, this, mode);
        return strategy.flatMapCompletable(request);
    }

    private Flowable<Location> locationUpdates() {
        Publisher[] sources = new Publisher[2];
        // The first source is the provider's own location stream.
        sources[0] = fusedLocationSource.getLocationStream();
        Observable<Boolean> availabilityChanges = FusedLocationBroadcastReceiver.observeLocationAvailability();
        Scheduler scheduler = Schedulers.io();
        // Availability broadcasts are handled on the io scheduler, and repeated equal values are
        // dropped, so a location lookup runs only when availability actually changes.
        Observable distinctChanges = availabilityChanges.observeOn(scheduler).subscribeOn(scheduler).distinctUntilChanged();
        LocationSourceFunction lastKnown = new LocationSourceFunction(this, 4);
        sources[1] = distinctChanges.flatMapMaybe(lastKnown).toFlowable(BackpressureStrategy.LATEST);
        return Flowable.mergeArray(sources);
    }

    @Override
    public final void setEnabled(boolean z) {
        synchronized (this) {
            // Enabling sets the bursting flag at once, whatever the deadlines are.
            if (z) {
                enabled = true;
                setBursting(true);
            } else {
                enabled = false;
                long a = activeUntil;
                long b = burstUntil;
                // With a deadline still pending, the bursting flag is left set; updateTimers or
                // clearBurst clears it once the deadlines run out.
                if (a <= 0 && b <= 0) {
                    setBursting(false);
                } else {
                    TimeUtils.formatIsoTime(Math.max(a, b));
                }
            }
        }
    }

    @Override
    public final void setPassive(boolean z) {
        // Pushes the argument straight into the active flag, which sensingModes turns into a new
        // mode.
        activeSubject.onNext(z);
    }

    private static void emitRequest(SensingMode mode, MonitoringStrategy monitoringStrategy, MaybeEmitter emitter) {
        LocationRequest.Builder builder;
        // A null mode throws NullPointerException at the switch; the default branch only covers
        // enum constants not listed here.
        switch (mode) {
            case PASSIVE:
                // PASSIVE asks for fixes every 900,000 ms (15 minutes), and the same maximum delay
                // allows batching.
                builder = new LocationRequest.Builder(Priority.PRIORITY_PASSIVE, 900000L);
                builder.setMaxUpdateDelayMillis(900000L);
                break;
            case ACTIVE: {
                // ACTIVE uses 20,000 ms for the CHECK_IN strategy and 120,000 ms for any other
                // strategy. The minimum interval of 1,000 ms accepts fixes that arrive sooner.
                long interval = MonitoringStrategy.CHECK_IN == monitoringStrategy ? 20000L : 120000L;
                builder = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, interval);
                builder.setMinUpdateIntervalMillis(1000L);
                break;
            }
            case BURSTING:
                builder = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L);
                builder.setMinUpdateIntervalMillis(1000L);
                break;
            case OFF:
                // OFF gives an empty Maybe, so no request is made.
                emitter.onComplete();
                return;
            default:
                emitter.onError(new IllegalStateException("Unknown operation mode " + mode));
                return;
        }

        LocationRequest locationRequest = builder.build();
        emitter.onSuccess(locationRequest);
    }

    private MaybeSource lastLocationForMode(SensingMode mode) {
        // OFF completes empty without calling the supplier.
        if (SensingMode.OFF == mode) {
            return Maybe.empty();
        }
        LocationSourceSupplier cached = new LocationSourceSupplier(this, 0);
        return Maybe.defer(cached);
    }

    private boolean shouldMonitor(SensingMode mode) {
        // ACTIVE and BURSTING return true without checking the network provider; PASSIVE and OFF
        // depend on whether it is enabled.
        return SensingMode.ACTIVE == mode || SensingMode.BURSTING == mode || stateMonitor.isNetworkProviderEnabled();
    }

    private void setBursting(boolean z) {
        burstingSubject.onNext(z);
    }

    @Override
    public final void setMinInterval(long j) {
        // Negative durations are rejected before the lock is taken.
        if (j < 0) {
            throw new IllegalArgumentException("Duration cannot be negative");
        }
        synchronized (this) {
            // The duration is capped at 3,600,000 ms (one hour). For example, j = 7,200,000 gives
            // now + 3,600,000. The deadline only moves later, never earlier.
            long max = System.currentTimeMillis() + Math.min(j, 3600000L);
            if (activeUntil < max) {
                activeUntil = max;
            }
            // The bursting flag is set even when the existing deadline was already later.
            setBursting(true);
        }
    }

    @Override
    public final void setMaxInterval(long j) {
        if (j < 0) {
            throw new IllegalArgumentException("Duration cannot be negative");
        }
        synchronized (this) {
            // Same one-hour cap and extend-only rule as setMinInterval, applied to the burst
            // deadline.
            long max = System.currentTimeMillis() + Math.min(j, 3600000L);
            if (burstUntil < max) {
                burstUntil = max;
            }
            setBursting(true);
        }
    }

    private void updateTimers(Location location) {
        // Called only from cacheLocation, which already holds the lock, so the nested synchronized
        // block re-enters it.
        long now = instantSupplier.toEpochMillis();
        long j = activeUntil;
        // An active deadline equal to now counts as expired. The bursting flag is cleared only
        // when the sensor is not enabled and no burst deadline is pending.
        if (j > 0 && j <= now) {
            synchronized (this) {
                activeUntil = 0;
                if (!enabled && burstUntil <= 0) {
                    setBursting(false);
                }
            }
        }
        long j2 = burstUntil;
        // The burst ends when it expires or once a fix of 20 m or better arrives
        if (j2 > 0 && (j2 < now || 20.0f >= location.getAccuracy())) {
            clearBurst();
        }
    }

    public final void publishLocation(Location location) {
        // Null locations are ignored.
        if (location != null) {
            locationSubject.onNext(location);
        }
    }

    private MaybeSource fetchLastLocation(SensingMode mode) {
        UnaryCallSupplier lastLocationCall = new UnaryCallSupplier(fusedLocationSource, 1);
        // Deferred, so the provider is asked for its last location only when the Maybe is
        // subscribed.
        Maybe deferred = Maybe.defer(lastLocationCall);
        LocationSourceFunction publish = new LocationSourceFunction(this, 5);
        return deferred.flatMap(publish);
    }

    private void setMode(SensingMode mode) {
        modeSubject.onNext(mode);
    }

    private static void forwardError(FlowableEmitter emitter, Throwable th) {
        emitter.onError(th);
    }

    private void startMonitoring(FlowableEmitter emitter) {
        // Fails the stream at once, without touching any state, unless every setting check passes.
        SensorAvailability prerequisite = getSettings();
        if (SensorAvailability.NONE != prerequisite) {
            IllegalStateException error = new IllegalStateException(
                "Must check availability before subscription. Prerequisite = " + prerequisite);
            emitter.onError(error);
            return;
        }
        // PASSIVE is set before the mode stream subscribes, so the first mode that sensingModes
        // reads is PASSIVE.
        modeSubject.onNext(SensingMode.PASSIVE);
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // Mode handling runs on the io scheduler, and an unchanged mode is skipped.
        Flowable modes = sensingModes().subscribeOn(Schedulers.io()).distinctUntilChanged();
        LocationSourceFunction modeSwitch = new LocationSourceFunction(this, 2);
        // concatMapCompletable handles one mode switch at a time in arrival order, prefetching
        // two. Its error handler is bound to the emitter.
        compositeDisposable.add(modes.concatMapCompletable(modeSwitch, 2)
            .subscribe(new JourneyActionRunner(10), new IndexedConsumer(emitter, 9)));
        // Each update from the provider or the availability path is turned into a completable
        // step; errors go to a consumer bound to locationSubject.
        Completable updates = locationUpdates().flatMapCompletable(new LocationSourceFunction(this, 3));
        JourneyActionRunner onComplete = new JourneyActionRunner(11);
        compositeDisposable.add(updates.subscribe(onComplete, new IntentEventConsumer(locationSubject, 1)));
        Observable published = locationSubject.hide();
        TimePickerAction filter = new TimePickerAction(14);
        // scan feeds each location together with the previous result to the accumulator, and
        // distinctUntilChanged then drops results whose key repeats.
        Observable filtered = published.scan(filter);
        DispatchAdapter keySelector = new DispatchAdapter(12);
        Observable distinct = filtered.distinctUntilChanged(keySelector);
        compositeDisposable.add(distinct.subscribe(new IndexedConsumer(emitter, 10), new IndexedConsumer(emitter, 11)));
        RunnableDispatch stop = new RunnableDispatch(6, this, compositeDisposable);
        // Disposing the subscriber's stream runs the stop action bound to this composite.
        Disposable disposable = Disposable.fromAction(stop);
        emitter.setDisposable(disposable);
    }

    private void resetCurrentLocation() {
        synchronized (this) {
            currentLocation = null;
        }
    }

    private void clearBurst() {
        synchronized (this) {
            burstUntil = 0;
            // The bursting flag is kept while the sensor is enabled or an active deadline is still
            // pending.
            if (!enabled && activeUntil <= 0) {
                setBursting(false);
            }
        }
    }

    private static MaybeSource buildRequest(SensingMode mode, MonitoringStrategy strategy) {
        ActionSubscriber source = new ActionSubscriber(9, mode, strategy);
        return Maybe.create(source);
    }

    private MaybeSource lastLocationIfAvailable(Boolean available) {
        // false completes empty without calling the provider; a null flag throws
        // NullPointerException on unboxing.
        if (available) {
            return fusedLocationSource.requestLastLocation();
        }
        return Maybe.empty();
    }

    private void forwardLocation(Location location) {
        // Unlike publishLocation, does not skip null.
        locationSubject.onNext(location);
    }

    private void stopMonitoring(CompositeDisposable disposables) {
        // Subscriptions are disposed first so that the flag resets below no longer reach the mode
        // stream's combineLatest and start another mode switch.
        disposables.dispose();
        fusedLocationSource.stopLocationUpdates();
        modeSubject.onNext(SensingMode.OFF);
        // Deadlines, flags, the enabled state and the cached fix are reset together under the
        // lock, so a concurrent setter sees either all old or all new values.
        synchronized (this) {
            burstUntil = 0L;
            activeUntil = 0L;
            Boolean off = Boolean.FALSE;
            activeSubject.onNext(off);
            burstingSubject.onNext(off);
            enabled = false;
            lastLocation = null;
        }
    }

    private static void onActionComplete() {
    }

    private static void onStreamComplete() {
    }

    private static void onUpdatesComplete() {
    }

    // Static entry points delegating to the private implementation

    public static void pushLocation(GmsLocationMonitor monitor, Location location) {
        monitor.cacheLocation(location);
    }

    public static void accessResetCurrentLocation(GmsLocationMonitor monitor) {
        monitor.resetCurrentLocation();
    }

    public static boolean accessAcceptError(Throwable error) {
        return acceptError(error);
    }

    public static void emitStrategy(SensingMode mode, MonitoringStrategy strategy, MaybeEmitter emitter) {
        emitRequest(mode, strategy, emitter);
    }

    public static MaybeSource createStrategyEmitterOf(SensingMode mode, MonitoringStrategy strategy) {
        return buildRequest(mode, strategy);
    }

    public static void accessStopMonitoring(GmsLocationMonitor monitor, CompositeDisposable disposables) {
        monitor.stopMonitoring(disposables);
    }

    public static void pushToSubjectOf(GmsLocationMonitor monitor, Location location) {
        monitor.forwardLocation(location);
    }

    public static CompletableSource accessRequestUpdates(GmsLocationMonitor monitor, SensingMode mode, LocationRequest request) {
        return monitor.requestUpdates(mode, request);
    }

    public static Completable emitLocationOnceOf(GmsLocationMonitor monitor, Location location) {
        return monitor.notifyLocation(location);
    }

    public static void accessSetMode(GmsLocationMonitor monitor, SensingMode mode) {
        monitor.setMode(mode);
    }

    public static MaybeSource gateByFlagOf(GmsLocationMonitor monitor, Boolean available) {
        return monitor.lastLocationIfAvailable(available);
    }

    public static Maybe lastLocationStreamOf(GmsLocationMonitor monitor) {
        return monitor.cachedLocation();
    }

    public static Completable observeStrategyOf(GmsLocationMonitor monitor, SensingMode mode) {
        return monitor.startUpdates(mode);
    }

    public static MaybeSource buildLocationStreamOf(GmsLocationMonitor monitor, SensingMode mode) {
        return monitor.fetchLastLocation(mode);
    }

    public static Location accessNewerLocation(Location location1, Location location2) {
        return newerLocation(location1, location2);
    }

    public static void applyCachedLocation(GmsLocationMonitor monitor, MaybeEmitter emitter) {
        monitor.emitCachedLocation(emitter);
    }

    public static void accessOnModeChanged(SensingMode mode) {
        onModeChanged(mode);
    }

    public static void accessOnActionComplete() {
        onActionComplete();
    }

    public static MaybeSource emitLocationFor(GmsLocationMonitor monitor, Location location) {
        return monitor.publishAndReturn(location);
    }

    public static Boolean accessBothTrue(Boolean bool, Boolean bool2) {
        return bothTrue(bool, bool2);
    }

    public static void accessOnUpdatesComplete() {
        onUpdatesComplete();
    }

    public static boolean isModeActiveOf(GmsLocationMonitor monitor, SensingMode mode) {
        return monitor.shouldMonitor(mode);
    }

    public static SensingMode accessToSensingMode(Boolean isActive, Boolean isDelayed) {
        return toSensingMode(isActive, isDelayed);
    }

    public static void accessOnStreamComplete() {
        onStreamComplete();
    }

    public static void accessForwardError(FlowableEmitter emitter, Throwable th) {
        forwardError(emitter, th);
    }

    public static void subscribeTo(GmsLocationMonitor monitor, FlowableEmitter emitter) {
        monitor.startMonitoring(emitter);
    }

    public static MaybeSource buildModeSourceOf(GmsLocationMonitor monitor, SensingMode mode) {
        return monitor.lastLocationForMode(mode);
    }
}
