/*
 * Manages the user's check-in and check-out waypoints and user state, combining the activity
 * tracker's stored records, the location tracker, the monitoring status and a config value holding
 * when the active interval ends. addWaypoint checks the monitoring strategy against the current
 * checked-in flag, updates the interval end, clears any stored check-out, builds a CHECK_IN
 * waypoint from the first tracked location and saves it. addWaypointDelayed requires a check-in,
 * resets the interval end and clears the check-in. toSnapshot and toWaypoint convert between the
 * Waypoint model and stored WaypointData. The cached flow from observeInside feeds the check-in
 * guards and the blocking queries isAtWaypoint and isTracking.
 */
package com.cyletec.context.repo.impl;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.location.Location;
import android.os.SystemClock;

import com.cyletec.context.monitoring.intent.journey.DispatchSupplier;
import com.cyletec.internal.ActivityTracker;
import com.cyletec.internal.DataStore;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.LocationFix3;
import com.cyletec.internal.LocationUtils;
import com.cyletec.internal.MonitoringConfig2;
import com.cyletec.internal.MonitoringConfig3;
import com.cyletec.internal.ReactiveStore;
import com.cyletec.internal.UserStateRecord;
import com.cyletec.internal.VibeStatusProvider;
import com.cyletec.internal.WaypointData;
import com.cyletec.internal.WaypointFactory;
import com.cyletec.internal.WaypointStore;
import com.cyletec.internal.WorkScheduler;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.context.UserStateIdleType;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.context.WaypointRequest;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.timeline.Waypoint;
import com.cyletec.model.domain.timeline.WaypointType;

import java.time.Instant;
import java.util.Map;
import java.util.Objects;

public final class WaypointRepository implements WaypointStore {
    /**
     * Idle state AWAITING_DATA, wrapped in a fresh record each time idleUserState runs and used as
     * the default when the store holds no user state.
     */
    private static final UserStateInfo DEFAULT_USER_STATE = new UserStateInfo.Builder().withIdleState(UserStateIdleType.AWAITING_DATA).build();

    private final ReactiveStore<UserStateRecord> userStateStore;

    private final ActivityTracker activityTracker;

    private final WaypointFactory waypointFactory;

    private final InstantSupplier clock;

    private final LocationTracker locationTracker;

    private final DataStore dataStore;

    private final MonitoringConfig2 monitoringConfig;

    private final VibeStatusProvider statusProvider;

    private final WorkScheduler workScheduler;

    /**
     * Kind 0 resolves to defaultUserState(), and all three userStateStore queries in this class
     * pass this same supplier.
     */
    private final Supplier defaultUserStateSupplier = new DefaultValueSupplier(0);

    /**
     * Null until the first observeInside call, which builds and caches it; later calls return the
     * same shared flow.
     */
    private Flowable<Boolean> checkedInFlow;

    public WaypointRepository(ReactiveStore<UserStateRecord> userStateStore, ActivityTracker activityTracker, WaypointFactory waypointFactory, InstantSupplier clock, LocationTracker locationTracker, DataStore dataStore, MonitoringConfig2 monitoringConfig, VibeStatusProvider statusProvider, WorkScheduler workScheduler) {
        this.userStateStore = userStateStore;
        this.activityTracker = activityTracker;
        this.waypointFactory = waypointFactory;
        this.clock = clock;
        this.locationTracker = locationTracker;
        this.dataStore = dataStore;
        this.monitoringConfig = monitoringConfig;
        this.statusProvider = statusProvider;
        this.workScheduler = workScheduler;
        // Runs once, in the background on the io scheduler: if the stored record carries an
        // active-interval end, storeState writes it to the monitoring config and replaces the
        // record with one holding only the state.
        userStateStore.queryMappedLazy(this.defaultUserStateSupplier, record -> storeState(monitoringConfig, (UserStateRecord) record)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Static bridges that take the receiver as an argument and forward to the private methods; the
     * Function classes use several of them, selected by kind.
     */
    public static Boolean delegateIsPositive(Integer integer) {
        return isPositive(integer);
    }

    public static CompletableSource delegateToCompletableResult(Boolean checkedIn) {
        return toCompletableResult(checkedIn);
    }

    public static CompletableSource delegatePersistSnapshot(WaypointRepository repository, WaypointData data) {
        return repository.persistSnapshot(data);
    }

    public static Completable delegateApplyStrategy(WaypointRepository repository, MonitoringStrategy strategy) {
        return repository.applyStrategy(strategy);
    }

    public static void delegateCheckInAllowed(WaypointRepository repository, MonitoringStrategy strategy, CompletableEmitter emitter) {
        repository.checkInAllowed(strategy, emitter);
    }

    public static SingleSource delegateCheckInWithLocation(Location location, WaypointRepository repository, WaypointRequest request) {
        return repository.prepareCheckIn(request, location);
    }

    public static void delegateCheckOutAllowed(Boolean checkedIn, CompletableEmitter emitter) {
        checkOutAllowed(checkedIn, emitter);
    }

    public static SingleSource delegateCheckOutWithSnapshot(WaypointRepository repository, Location location, WaypointRequest request, WaypointData checkIn) {
        return repository.checkOutWithSnapshot(location, request, checkIn);
    }

    public static CompletableSource delegateDiscardWaypoint(WaypointRepository repository, Waypoint waypoint) {
        return repository.discardWaypoint(waypoint);
    }

    public static void delegateDiscardError(Throwable throwable) {
        discardError(throwable);
    }

    public static CompletableSource delegateErrorResult(Throwable throwable) {
        return errorResult(throwable);
    }

    public static CompletableSource delegateHandleCheckInError(WaypointRepository repository, WaypointRequest request, Throwable throwable) {
        return repository.handleCheckInError(request, throwable);
    }

    public static SingleSource delegateCheckOutAt(Location location, WaypointRepository repository, WaypointRequest request) {
        return repository.checkOutAt(location, request);
    }

    public static SingleSource delegateCreateWaypoint(WaypointRepository repository, WaypointType type, WaypointRequest request) {
        return repository.createWaypoint(type, request);
    }

    public static SingleSource delegateCreateWaypointAt(WaypointRepository repository, WaypointType type, WaypointRequest request, Location location) {
        return repository.createWaypointAt(type, request, location);
    }

    public static SingleSource delegateCreateWaypointWith(WaypointRepository repository, WaypointType type, WaypointRequest request, Location location) {
        return repository.createWaypointWith(type, request, location);
    }

    public static SingleSource delegateRecoverCheckOut(WaypointRepository repository, WaypointRequest request, Throwable throwable) {
        return repository.recoverCheckOut(request, throwable);
    }

    public static CompletableSource delegateRetryCheckIn(WaypointRepository repository, WaypointRequest request, Throwable throwable) {
        return repository.retryCheckIn(throwable, request);
    }

    /**
     * Reached through DefaultValueSupplier kind 0; each call builds a new Single around a new
     * record.
     */
    public static Single defaultUserState() {
        return idleUserState();
    }

    public static SingleSource delegateReplaceUserState(UserStateInfo info, UserStateRecord record) {
        return replaceUserState(info, record);
    }

    public static CompletableSource delegateSaveSnapshot(WaypointRepository repository, WaypointData data) {
        return repository.saveSnapshotLater(data);
    }

    public static void delegateIgnoreError(Throwable throwable) {
        ignoreError(throwable);
    }

    public static CompletableSource delegateSkipWaypoint(WaypointRepository repository, Waypoint waypoint) {
        return repository.skipWaypoint(waypoint);
    }

    public static MaybeSource delegateStoreState(MonitoringConfig2 config, UserStateRecord record) {
        return storeState(config, record);
    }

    public static CompletableSource delegateStrategyChecked(WaypointRepository repository, MonitoringStrategy strategy, Boolean checkedIn) {
        return repository.onStrategyChecked(strategy, checkedIn);
    }

    public static CompletableSource delegateOnJourneyUpdated(WaypointRepository repository, MonitoringConfig3 config) {
        return repository.onJourneyUpdated(config);
    }

    /**
     * Forwards to checkStrategyAllowed, the already-checked-in guard, with the arguments
     * reordered; onStrategyChecked is reached through delegateStrategyChecked instead.
     */
    public static CompletableSource delegateOnStrategyChecked(WaypointRepository repository, MonitoringStrategy strategy, Boolean checkedIn) {
        return repository.checkStrategyAllowed(checkedIn, strategy);
    }

    // Persists the end of the active interval and emits the record's state without it
    private static MaybeSource storeState(MonitoringConfig2 config, UserStateRecord record) {
        // With no interval end there is nothing to persist, so the Maybe completes empty.
        if (record.getActiveIntervalEnd() == null) {
            return Maybe.empty();
        }
        // The config write must complete before the reduced record is emitted; for example, a
        // record with state S and end T writes T as lastUpdated and yields a record of S alone.
        return config.edit().setLastUpdated(record.getActiveIntervalEnd()).apply().andThen(Maybe.just(new UserStateRecord(record.getState())));
    }

    private static void discardError(Throwable throwable) {
    }

    private static Single idleUserState() {
        return Single.just(new UserStateRecord(DEFAULT_USER_STATE));
    }

    /**
     * Does nothing; addWaypointDelayed calls it from doOnError just before onErrorComplete, so a
     * failed interval write is dropped.
     */
    private static void ignoreError(Throwable throwable) {
    }

    private static Boolean isPositive(Integer integer) {
        // Unboxes the count, so null throws NullPointerException; a count of 0 maps to false and 3
        // maps to true.
        return integer.intValue() > 0;
    }

    private static CompletableSource errorResult(Throwable throwable) {
        // The action is built from ThrowableRunnable kind 0 and runs only when the returned
        // Completable is subscribed.
        return Completable.fromAction(new ThrowableRunnable(0, throwable));
    }

    private static SingleSource replaceUserState(UserStateInfo info, UserStateRecord record) {
        // The current record is ignored; the result holds only the given info.
        return Single.just(new UserStateRecord(info));
    }

    private Completable applyStrategy(MonitoringStrategy strategy) {
        // firstOrError takes the flag's current value once; if the flow completes without a value
        // the chain fails instead of waiting.
        return observeInside().firstOrError().flatMapCompletable(checkedIn -> onStrategyChecked(strategy, checkedIn));
    }

    private void checkInAllowed(MonitoringStrategy strategy, CompletableEmitter emitter) {
        IllegalStateException illegalStateException;
        // CONTINUOUS also requires monitoring to be active, CHECK_IN is allowed outright, and
        // every other strategy is rejected.
        switch (strategy) {
            case CONTINUOUS:
                // Blocks the subscribing thread until the status flow emits; an empty flow makes
                // firstOrError fail and blockingGet throw.
                if (this.statusProvider.isMonitoringActive().firstOrError().blockingGet()) {
                    emitter.onComplete();
                    return;
                }
                illegalStateException = new IllegalStateException("SDK is not in active state, must first resume before checking in");
                break;
            case CHECK_IN:
                emitter.onComplete();
                return;
            default:
                illegalStateException = new IllegalStateException("SDK is not configured to monitor user, check-in not allowed");
                break;
        }
        emitter.onError(illegalStateException);
    }

    private static void checkOutAllowed(Boolean checkedIn, CompletableEmitter emitter) {
        // Unboxing a null flag throws rather than reporting "not checked in".
        if (checkedIn) {
            emitter.onComplete();
        } else {
            emitter.onError(new IllegalStateException("User is not checked in"));
        }
    }

    private SingleSource checkOutAt(Location location, WaypointRequest request) {
        // An empty current check-in is turned into an error, so no check-out is built without one.
        return this.activityTracker.getCurrentCheckIn().switchIfEmpty(Single.error(new IllegalStateException("Not currently checked-in? Unable to create checkout"))).flatMap(checkIn -> checkOutWithSnapshot(location, request, checkIn));
    }

    private SingleSource checkOutWithSnapshot(Location location, WaypointRequest request, WaypointData checkIn) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // getDuration holds the elapsed-realtime stamp taken when the check-in was stored (see
        // toSnapshot), so this is the time spent since then on the monotonic clock.
        long elapsedSinceCheckIn = elapsedRealtime - checkIn.getDuration();
        WaypointType type = WaypointType.CHECK_OUT;
        Instant now = this.clock.now();
        // Wall-clock changes on the device do not move the result; for example, a start time T
        // with stamp 5,000,000 and current elapsed time 5,600,000 gives a check-out at T plus
        // 600,000 ms.
        Instant checkOutTime = checkIn.getStartTime().plusMillis(elapsedSinceCheckIn);
        LocationFix3 deviceFix;
        if (location == null) {
            deviceFix = null;
        } else {
            deviceFix = new LocationFix3(Instant.ofEpochMilli(location.getTime()), new GeoCoordinates(location.getLatitude(), location.getLongitude()), location.getAccuracy(), LocationUtils.isMockLocation(location));
        }
        Location searchLocation;
        LocationFix3 searchFix;
        // The search fix is taken from the request only when both the request and its search
        // location are non-null.
        if (request != null && (searchLocation = request.getSearchLocation()) != null) {
            searchFix = new LocationFix3(Instant.ofEpochMilli(searchLocation.getTime()), new GeoCoordinates(searchLocation.getLatitude(), searchLocation.getLongitude()), searchLocation.getAccuracy(), LocationUtils.isMockLocation(searchLocation));
        } else {
            searchFix = null;
        }
        Poi poi = request == null ? null : request.getPoi();
        ModeOfTransport transport = ModeOfTransport.UNKNOWN;
        Map attributes = request == null ? null : request.getAttributes();
        // The check-out takes no id, journey or transit details from the check-in; its poi, search
        // fix and attributes come from the request, or are null without one.
        WaypointData checkOut = new WaypointData("", type, elapsedRealtime, now, checkOutTime, deviceFix, searchFix, poi, null, transport, null, attributes);
        // andThen runs the steps in order and stops at the first error, so a failed save leaves
        // the check-in in place and the deferred work runs only after both storage changes.
        return this.activityTracker.save(checkOut).andThen(this.activityTracker.delete(checkIn)).andThen(Completable.defer(new UnaryCallSupplier(this.workScheduler, 0))).andThen(Single.just(toWaypoint(checkOut)));
    }

    private SingleSource createWaypoint(WaypointType type, WaypointRequest request) {
        return this.waypointFactory.createWaypointAt(type, request, null);
    }

    private SingleSource createWaypointAt(WaypointType type, WaypointRequest request, Location location) {
        // Single.defer builds the inner Single anew for each subscription through
        // MultiArgCallSupplier kind 0.
        return Single.defer(new MultiArgCallSupplier(this, type, request, location, 0));
    }

    private SingleSource createWaypointWith(WaypointType type, WaypointRequest request, Location location) {
        return this.waypointFactory.createWaypointAt(type, request, location);
    }

    private Single<Waypoint> createWaypointFromLocation(WaypointRequest request, Location location) {
        return Single.defer(new ContextCallSupplier(this, location, request, 2));
    }

    /**
     * The waypoint argument is ignored; every stored waypoint is cleared, the sent check-out with it.
     */
    private CompletableSource discardWaypoint(Waypoint waypoint) {
        return this.activityTracker.deleteAll();
    }

    private CompletableSource handleCheckInError(WaypointRequest request, Throwable throwable) {
        return Completable.defer(new ContextCallSupplier(this, throwable, request, 1));
    }

    private CompletableSource onJourneyUpdated(MonitoringConfig3 config) {
        // The current config's maximum checked-in active interval becomes the duration; 0 or less
        // clears the stored end.
        return deferSetCheckInTime(config.getMaximumCheckedInActiveInterval());
    }

    private CompletableSource onStrategyChecked(MonitoringStrategy strategy, Boolean checkedIn) {
        return Completable.defer(new ContextCallSupplier(this, checkedIn, strategy, 0));
    }

    private static CompletableSource toCompletableResult(Boolean checkedIn) {
        return Completable.create(emitter -> checkOutAllowed(checkedIn, emitter));
    }

    private CompletableSource checkStrategyAllowed(Boolean checkedIn, MonitoringStrategy strategy) {
        if (checkedIn) {
            // An existing check-in fails at once, before the strategy is looked at.
            return Completable.error(new IllegalStateException("User is already checked in"));
        }
        return Completable.create(emitter -> checkInAllowed(strategy, emitter));
    }

    private CompletableSource persistSnapshot(WaypointData data) {
        // After the factory builds a waypoint from the data, WaypointFunction kind 6 deletes every
        // stored waypoint.
        return this.waypointFactory.createWaypoint(data).flatMapCompletable(new WaypointFunction(this, 6));
    }

    private SingleSource prepareCheckIn(WaypointRequest request, Location location) {
        return createWaypointFromLocation(request, location);
    }

    private SingleSource recoverCheckOut(WaypointRequest request, Throwable throwable) {
        // The error is ignored and the waypoint is built again without a location.
        return createWaypointFromLocation(request, (Location) null);
    }

    private CompletableSource retryCheckIn(Throwable throwable, WaypointRequest request) {
        Maybe<Location> locations = this.locationTracker.locationFlow();
        // One location is taken from the tracker when it has one; an empty Maybe falls back to
        // building without a location.
        Single<Waypoint> waypoint = locations.flatMapSingle(new RequestFunction(this, request, 1)).switchIfEmpty(createWaypointFromLocation(request, (Location) null));
        // Any failure is handed to recoverCheckOut, and the resulting waypoint is discarded, so
        // only success or failure reaches the caller.
        return waypoint.onErrorResumeNext(new RequestFunction(this, request, 2)).ignoreElement();
    }

    private CompletableSource saveSnapshotLater(WaypointData data) {
        return Completable.defer(new DispatchSupplier(1, this, data));
    }

    private CompletableSource skipWaypoint(Waypoint waypoint) {
        // The waypoint argument is not used; only the stored check-in is cleared.
        return this.activityTracker.clearCheckIn();
    }

    // Stores now + durationMillis as the end of the active interval, or clears it
    private CompletableSource setCheckInTime(long durationMillis) {
        MonitoringConfig2.Editor editor;
        // A zero or negative duration clears the stored end; for example, 3,600,000 at time N
        // stores N plus one hour.
        if (durationMillis > 0) {
            Instant plusMillis = this.clock.now().plusMillis(durationMillis);
            plusMillis.toString();
            editor = this.monitoringConfig.edit().setLastUpdated(plusMillis);
        } else {
            editor = this.monitoringConfig.edit().setLastUpdated((Instant) null);
        }
        return editor.apply();
    }

    /**
     * Deferred, so clock.now() is read when the step runs, not when the chain is built in addWaypoint
     * or addWaypointDelayed.
     */
    private Completable deferSetCheckInTime(long durationMillis) {
        return Completable.defer(() -> setCheckInTime(durationMillis));
    }

    private Completable awaitCheckedIn() {
        // Fails with "User is not checked in" when the current flag is false.
        return observeInside().firstOrError().flatMapCompletable(checkedIn -> toCompletableResult(checkedIn));
    }

    public final WaypointData toSnapshot(Waypoint waypoint) {
        LocationFix3 searchFix = null;
        // A missing device time falls back to Instant.EPOCH and a missing accuracy to -1; the fix
        // is marked mocked only when the provider string equals "mocked", which toWaypoint writes
        // back for mocked fixes.
        LocationFix3 deviceFix = waypoint.getDeviceLocation() != null ? new LocationFix3(Objects.requireNonNullElse(waypoint.getDeviceLocationTime(), Instant.EPOCH), waypoint.getDeviceLocation(), Objects.requireNonNullElse(waypoint.getDeviceLocationHorizontalAccuracy(), Float.valueOf(-1.0f)).floatValue(), "mocked".equals(waypoint.getDeviceLocationProvider())) : null;
        if (waypoint.getSearchLocation() != null) {
            searchFix = new LocationFix3(Objects.requireNonNullElse(waypoint.getSearchLocationTime(), Instant.EPOCH), waypoint.getSearchLocation(), Objects.requireNonNullElse(waypoint.getSearchLocationHorizontalAccuracy(), Float.valueOf(-1.0f)).floatValue(), true);
        }
        // The elapsed-realtime stamp taken here is what checkOutWithSnapshot later subtracts to
        // find the check-out time; a missing received time becomes Instant.EPOCH.
        return new WaypointData(waypoint.getId(), waypoint.getWaypointType(), SystemClock.elapsedRealtime(), Objects.requireNonNullElse(waypoint.getReceivedTime(), Instant.EPOCH), waypoint.getCreatedAt(), deviceFix, searchFix, waypoint.getPoi(), waypoint.getJourneyId(), waypoint.getTransitMode(), waypoint.getTransitDetails(), waypoint.getAttributes());
    }

    public final Waypoint toWaypoint(WaypointData data) {
        LocationFix3 deviceFix = data.getOrigin();
        Waypoint.Builder builder = new Waypoint.Builder(data.getType()).withId(data.getTitle()).createdAt(data.getStartTime());
        if (deviceFix != null) {
            // The provider is written as "mocked" or "fused", so a mocked device fix keeps its
            // flag through a round trip via toSnapshot.
            builder.withDeviceLocation(deviceFix.getCoordinates(), deviceFix.getAccuracy(), deviceFix.getCreatedAt(), deviceFix.isMocked() ? "mocked" : "fused");
        }
        if (data.getPoi() != null) {
            LocationFix3 searchFix = data.getDestination();
            // The poi gets search coordinates only when a search fix was stored with it.
            if (searchFix == null) {
                builder.withPoi(data.getPoi());
            } else {
                builder.withPoi(data.getPoi(), searchFix.getCoordinates(), searchFix.getAccuracy(), searchFix.getCreatedAt());
            }
        }
        // Journey, mode and transit details are attached only when a journey id is present.
        if (data.getNote() != null) {
            builder.withJourney(data.getNote(), data.getMode(), data.getTransitDetails());
        }
        if (data.getExtras() != null) {
            builder.withCustomAttributes(data.getExtras());
        }
        return builder.build();
    }

    @Override
    public final Completable clearWaypoints() {
        // With no stored check-out the Maybe is empty and the Completable completes without doing
        // anything.
        return this.activityTracker.getCheckOutWaypoint().flatMapCompletable(new WaypointFunction(this, 0));
    }

    @Override
    public final Flowable<Boolean> observeInside() {
        if (this.checkedInFlow == null) {
            Flowable<Integer> checkInCount = this.activityTracker.countCheckIns();
            // replay(1).refCount shares one upstream subscription, gives late subscribers the last
            // flag and disconnects when every subscriber has left; counts 0, 1, 2, 0 emit false,
            // true, false.
            this.checkedInFlow = checkInCount.map(count -> isPositive(count)).distinctUntilChanged().replay(1).refCount();
        }
        return this.checkedInFlow;
    }

    @Override
    public final boolean isAtWaypoint() {
        // Blocks the calling thread until the flow has a value.
        return observeInside().blockingFirst();
    }

    @Override
    public final Completable addWaypoint(WaypointRequest request) {
        Single<MonitoringStrategy> monitoringStrategy = this.statusProvider.getMonitoringStrategy();
        Completable strategyCheck = monitoringStrategy.flatMapCompletable(new WaypointFunction(this, 1));
        Single<MonitoringConfig3> current = this.dataStore.getCurrent();
        Completable intervalUpdate = current.flatMapCompletable(new WaypointFunction(this, 2));
        // A failed strategy check stops the chain before anything else runs, while a failed
        // interval update is turned into errorResult's Completable.
        Completable prepared = strategyCheck.andThen(intervalUpdate.onErrorResumeNext(error -> errorResult(error)));
        // A stored check-out is cleared before the new CHECK_IN waypoint is built, so the two
        // records are not kept together.
        Single<Waypoint> waypoint = clearWaypoints().andThen(buildWaypoint(WaypointType.CHECK_IN, request));
        Single<WaypointData> snapshot = waypoint.map(new WaypointFunction(this, 3));
        // andThen subscribes to the later steps only after the checks complete, so a rejected
        // check-in saves nothing.
        return prepared.andThen(snapshot.flatMapCompletable(data -> this.activityTracker.save(data)));
    }

    @Override
    public final Completable addWaypointDelayed(WaypointRequest request, long durationMillis) {
        // A failed interval write is ignored; being checked in is the only precondition that can
        // stop the chain here.
        Completable checkedIn = awaitCheckedIn().andThen(deferSetCheckInTime(durationMillis).doOnError(error -> ignoreError(error)).onErrorComplete());
        Single<Waypoint> waypoint = buildWaypoint(WaypointType.CHECK_OUT, request);
        Completable skip = waypoint.flatMapCompletable(new WaypointFunction(this, 4));
        // The CHECK_OUT waypoint is built (using the first tracked location if any) but not
        // stored; any failure goes to RequestFunction kind 0.
        return checkedIn.andThen(skip.onErrorResumeNext(new RequestFunction(this, request, 0)));
    }

    @Override
    public final Single<UserStateInfo> getUserState() {
        Single<UserStateRecord> record = this.userStateStore.query(this.defaultUserStateSupplier);
        // With no stored record the default supplier gives the AWAITING_DATA idle state.
        return record.map(UserStateRecord::getState);
    }

    // True while not checked in and the stored active interval has not ended yet
    @Override
    public final boolean isTracking() {
        if (!isAtWaypoint()) {
            // Blocks until the stored end is read; a null end, or one not after the current time,
            // gives false.
            Instant instant = this.monitoringConfig.observeLastUpdated().blockingGet();
            if (instant != null && instant.isAfter(this.clock.now())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final Maybe<Waypoint> getCurrentWaypoint() {
        Maybe<WaypointData> checkIn = this.activityTracker.getCurrentCheckIn();
        // Empty when no check-in is stored; otherwise the stored data is converted by toWaypoint.
        return checkIn.map(new WaypointFunction(this, 5));
    }

    @Override
    public final Completable updateUserState(UserStateInfo info) {
        // The stored record is replaced by one holding only the given info.
        return this.userStateStore.queryMapped(this.defaultUserStateSupplier, record -> replaceUserState(info, (UserStateRecord) record));
    }

    public final Single<Waypoint> buildWaypoint(WaypointType type, WaypointRequest request) {
        Maybe<Location> locations = this.locationTracker.locationFlow();
        // The first tracked location is used when there is one; with none, ContextCallSupplier
        // kind 3 builds the waypoint inside Single.defer.
        return locations.flatMapSingle(location -> (SingleSource<Waypoint>) createWaypointAt(type, request, location)).switchIfEmpty(Single.defer(new ContextCallSupplier(this, type, request, 3)));
    }
}
