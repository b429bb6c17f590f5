/*
 * Turns a LocationSensor into a shared stream of resolved locations and drives the sensor's
 * passive, enabled and interval settings while sensing is active. start subscribes to the sensor's
 * enabled flag. Each true value wires pushed updates into locationSubject and subscribes to
 * monitoring, journey and mode changes; each false value switches the sensor off and drops that
 * wiring. Subscribers to the shared stream get an optional one-shot location merged with pushed
 * ones, each resolved through the LocationSource in order, with the mock check of each published
 * to enabledSubject. The paused flag records whether bursting has been switched on, so repeated
 * start or stop requests do nothing.
 */
package com.cyletec.internal.sensing.location;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import android.location.Location;


import com.cyletec.internal.DataStore;
import com.cyletec.internal.ElapsedListener;
import com.cyletec.internal.LocationSensor;
import com.cyletec.internal.LocationSource;
import com.cyletec.internal.LocationUtils;
import com.cyletec.internal.MonitoringConfig3;
import com.cyletec.internal.SensingMode;
import com.cyletec.internal.VibeStatusProvider;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Scheduler;


/**
 * Tracks locations from a {@link LocationSensor} while sensing is active.
 */
public class LocationTracker extends StateAwareSensor implements ElapsedListener {
    private static final String TAG = "b";
    /**
     * Upper bound in milliseconds (ten minutes) on the minimum interval set from the foreground
     * bursting configuration; onElapsed does not apply it.
     */
    private static final long MAX_DELAY_MS = 600000L;

    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private final CompositeDisposable bufferSubscriptions = new CompositeDisposable();
    /**
     * Carries locations pushed by the sensor's value stream once they pass the isActive filter; it
     * is merged into every subscription of locationStream.
     */
    private final PublishSubject locationSubject = PublishSubject.create();
    /**
     * Holds the isMockLocation result of the latest location passing through locationStream; it
     * starts at false so enabledState always has a value to replay.
     */
    private final BehaviorSubject enabledSubject = BehaviorSubject.createDefault(Boolean.FALSE);
    private final Observable<Location> locationStream;
    private final VibeStatusProvider configRepo;
    private final LocationSensor provider;
    private final LocationSource locationFilter;
    private final DataStore updateSource;
    /**
     * True once enable has switched bursting on, until disable or reset clears it; emitStatus and
     * emitInverse read it so bursting changes are not repeated.
     */
    private boolean paused;
    /**
     * Subscription that start makes to the sensor's enabled flag; disposing it in stop runs reset
     * through doFinally.
     */
    private Disposable locationSubscription;

    public LocationTracker(
            VibeStatusProvider configR,
            LocationSensor provider,
            LocationSource locationFilter,
            DataStore updateSource
    ) {
        this.configRepo = configR;
        this.provider = provider;
        this.locationFilter = locationFilter;
        this.updateSource = updateSource;
        Observable<Location> source = Observable.create(emitter -> subscribeFiltered(locationFilter, (ObservableEmitter) emitter));
        // share keeps one upstream subscription for all current subscribers; after the last one
        // leaves, the next subscriber calls subscribeFiltered again, which re-checks isActive for
        // the one-shot location.
        locationStream = source.share();
    }

    public Completable locations() {
        return locationsIfActive(false);
    }

    /**
     * Triggers a single location request and reports only completion, discarding the location
     * itself. With cachedIfAvailable the sensor's last known location is requested instead of a
     * fresh one. When inactive it completes at once without touching the sensor.
     */
    public Completable locationsIfActive(boolean cachedIfAvailable) {
        if (isActive()) {
            if (cachedIfAvailable) {
                // An empty result becomes an empty Maybe, so ignoreElement still completes
                // normally; the request runs on a new thread.
                var source = provider.observeLastLocation()
                    .switchIfEmpty(Completable.fromAction(() -> {
                    }).toMaybe())
                    .subscribeOn(Schedulers.newThread());
                return source.ignoreElement();
            }
            var source = provider.observeLocation()
                .switchIfEmpty(Completable.fromAction(() -> {
                }).toMaybe())
                .subscribeOn(Schedulers.newThread());
            return source.ignoreElement();
        }
        return Completable.complete();
    }

    public Flowable<Location> bufferedLocations() {
        // BUFFER keeps every location a slow consumer has not yet taken, so the backlog grows
        // without limit.
        return locationStream.hide().toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * isActive is read when this method is called, not on subscription, so a Maybe built while
     * inactive stays empty even if sensing starts later.
     */
    public Maybe<Location> locationFlow() {
        if (isActive()) {
            Maybe<Location> location = provider.observeLocation();
            return location.flatMap(raw -> locationFilter.resolveLocation(raw));
        }
        return Maybe.empty();
    }

    public Flowable<Boolean> enabledState() {
        // distinctUntilChanged and LATEST mean subscribers see only changes of the mock flag, and
        // only the newest one when they fall behind.
        return enabledSubject.hide().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
    }

    public Maybe<Location> locationsWithTimeout(long timeout, TimeUnit unit) {
        // When inactive the Maybe is empty and completes before any timeout; otherwise a
        // TimeoutException signals if no resolved location arrives in time.
        return locationFlow().timeout(timeout, unit);
    }

    private MaybeSource filteredLocation(LocationSource source, Location raw) {
        // The mock flag is published before resolution, so enabledState changes even for locations
        // the LocationSource resolves to nothing.
        return Completable.fromAction(() -> publishLocation(raw))
            .andThen(source.resolveLocation(raw));
    }

    private void pushLocation(Location raw) {
        locationSubject.onNext(raw);
    }

    private void publishLocation(Location location) {
        enabledSubject.onNext(LocationUtils.isMockLocation(location));
    }

    private CompletableSource deferPush(Location location) {
        return Completable.fromAction(() -> pushLocation(location));
    }

    @Override
    public void start() {
        // Called by StateAwareSensor under its lock when sensing starts. Each value of the enabled
        // flag is applied in turn; when the stream ends or is disposed, reset drops the wiring
        // made by applyEnabled.
        locationSubscription = provider.observeEnabled()
            .flatMapCompletable(enabled -> deferEnabledChange(enabled))
            .doFinally(this::reset)
            .subscribe();
    }

    @Override
    public void onElapsed(long elapsed) {
        // Sets the sensor's minimum interval straight from the elapsed value, without the
        // MAX_DELAY_MS cap that applyUpdateDelay uses.
        provider.setMinInterval(elapsed);
    }

    private boolean shouldEmit(Location location) {
        return isActive();
    }

    private CompletableSource deferEnabledChange(Boolean enabled) {
        return Completable.fromAction(() -> applyEnabled(enabled));
    }

    /**
     * With true, four subscriptions are added: pushed updates into locationSubject, monitoring
     * activity to bursting, journey state to the maximum interval, and sensing mode to the passive
     * flag; the last three observe on the io scheduler. With false, the sensor is made non-passive
     * and disabled, and all of them are cleared.
     */
    private void applyEnabled(Boolean enabled) {
        if (enabled) {
            Flowable<Location> updates = provider.observeValue();
            Completable pushes = updates.filter(location -> shouldEmit(location))
                .flatMapCompletable(location -> deferPush(location));
            // If the update stream fails, the sensor is set non-passive as for OFF and the failure
            // ends quietly.
            subscriptions.add(pushes.onErrorResumeNext(error -> fallbackToOff(error)).subscribe(() -> {
            }));
            Flowable<Boolean> activity = configRepo.isMonitoringActive();
            Scheduler scheduler = Schedulers.io();
            subscriptions.add(activity.observeOn(scheduler).flatMapCompletable(this::onActivityChanged).subscribe(() -> {
            }, error -> {
            }));
            subscriptions.add(configRepo.isJourneyActive().observeOn(scheduler).flatMapCompletable(this::onStatusChanged).subscribe(() -> {
            }, error -> {
            }));
            // stateSubject replays the current mode, so the passive flag is set right away and
            // again on every mode change; errors end this subscription quietly.
            var modes = stateSubject.distinctUntilChanged().observeOn(scheduler);
            subscriptions.add(modes.flatMapCompletable(mode -> deferActivityUpdate((SensingMode) mode))
                .onErrorComplete(error -> true)
                .subscribe(() -> {
                }));
            provider.setPassive(true);
        } else {
            provider.setPassive(false);
            provider.setEnabled(false);
            subscriptions.clear();
        }
    }

    /**
     * Monitoring on reads the current config and starts or stops bursting by its foreground flag;
     * monitoring off always stops bursting.
     */
    private Completable onActivityChanged(boolean active) {
        if (active) {
            return updateSource.getCurrent().flatMapCompletable(this::updateBursting);
        }
        return stopBursting();
    }

    private Completable onStatusChanged(boolean changed) {
        // The journey flag value is not used; every change re-reads the current config and
        // reapplies the maximum interval.
        return updateSource.getCurrent().flatMapCompletable(this::deferBufferSetting);
    }

    private CompletableSource updateBursting(MonitoringConfig3 config) {
        if (config.isForegroundBurstingEnabled()) {
            return startBursting();
        }
        return stopBursting();
    }

    private Completable startBursting() {
        // emitInverse makes this empty when paused is already true, so a second start does
        // nothing.
        var pending = Maybe.create(this::emitInverse);
        return pending.flatMapCompletable(this::enableBursting);
    }

    private Completable stopBursting() {
        // emitStatus makes this empty unless paused is true, so stopping while bursting is off
        // does nothing.
        var pending = Maybe.create(this::emitStatus);
        return pending.flatMapCompletable(this::disableBursting);
    }

    private CompletableSource enableBursting(Object ignored) {
        Single<MonitoringConfig3> config = updateSource.getCurrent();
        // A failing config read or interval update is swallowed, so the sensor is still enabled
        // without a new minimum interval.
        return config.flatMapCompletable(value -> deferUpdateDelay(value))
            .onErrorComplete()
            .andThen(Completable.fromAction(this::enable));
    }

    private CompletableSource disableBursting(Object ignored) {
        return Completable.fromAction(this::disable);
    }

    private CompletableSource deferUpdateDelay(MonitoringConfig3 config) {
        return Completable.fromAction(() -> applyUpdateDelay(config));
    }

    private CompletableSource deferBufferSetting(MonitoringConfig3 config) {
        return Completable.fromAction(() -> applyBufferSetting(config));
    }

    private void applyUpdateDelay(MonitoringConfig3 config) {
        if (config.isForegroundBurstingEnabled()) {
            long fastestInterval = config.getForegroundBurstingContinuationInterval();
            if (fastestInterval > 0L) {
                // Example: an interval of 900000 ms is capped to 600000 ms, 30000 ms is used as
                // is, and zero or a negative value leaves the minimum interval unchanged.
                provider.setMinInterval(Math.min(fastestInterval, MAX_DELAY_MS));
            }
        }
    }

    private void applyBufferSetting(MonitoringConfig3 config) {
        if (config.isCheckedInBurstingEnabled()) {
            // Only the checked-in flag is tested before the maximum interval is set from the
            // single-shot value; when the flag is off the previous maximum stays.
            provider.setMaxInterval(config.getSingleShotBurstingContinuationInterval());
        }
    }

    @Override
    public void stop() {
        // A call before start, or a second call, does nothing because the field is nulled after
        // disposal.
        if (locationSubscription != null) {
            locationSubscription.dispose();
            locationSubscription = null;
        }
    }

    private void updateActivity(SensingMode mode) {
        // ACTIVE and BURSTING make the sensor passive; OFF and every other mode clear the flag.
        provider.setPassive(switch (mode) {
            case ACTIVE, BURSTING -> true;
            default -> false;
        });
    }

    private Completable deferActivityUpdate(SensingMode mode) {
        return Completable.fromAction(() -> updateActivity(mode));
    }

    private CompletableSource fallbackToOff(Throwable error) {
        return deferActivityUpdate(SensingMode.OFF);
    }

    private void reset() {
        // Runs from doFinally of start's subscription, so stopping also returns paused to false,
        // without calling setEnabled on the sensor.
        subscriptions.clear();
        bufferSubscriptions.clear();
        synchronized (this) {
            paused = false;
        }
    }

    private void enable() {
        paused = true;
        provider.setEnabled(true);
    }

    private void disable() {
        provider.setEnabled(false);
        paused = false;
    }

    // Emits only while bursting is enabled, otherwise completes empty.
    private void emitStatus(MaybeEmitter emitter) {
        if (paused) {
            emitter.onSuccess(Boolean.TRUE);
        } else {
            emitter.onComplete();
        }
    }

    // Emits only while bursting is not yet enabled, otherwise completes empty.
    private void emitInverse(MaybeEmitter emitter) {
        if (paused) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(Boolean.TRUE);
        }
    }

    private void subscribeFiltered(LocationSource filter, ObservableEmitter subscriber) {
        // The one-shot location from locationFlow is merged with pushed locations; concatMapMaybe
        // then resolves them one at a time in arrival order, so a slow resolution delays later
        // ones.
        Observable merged = Observable.merge(locationFlow().toObservable(), locationSubject.hide());
        Observable filtered = merged.concatMapMaybe(location -> filteredLocation(filter, (Location) location));
        Disposable disposable = filtered.doOnComplete(subscriber::onComplete).subscribe(subscriber::onNext, error -> subscriber.onError((Throwable) error));
        // Disposing the emitter disposes this inner subscription, so the sensor request and the
        // locationSubject subscription end with the last share subscriber.
        subscriber.setDisposable(disposable);
    }

    /** No-op that ActionRunnable runs for this tracker's request, start, stop, update, remove and clear steps. */
    public static void ignoreEvent() {
    }

    /**
     * Gives callers outside the instance access to the private updateActivity.
     */
    public static void updateActivityFor(LocationTracker tracker, SensingMode mode) {
        tracker.updateActivity(mode);
    }

    public static void applyEnabledFor(LocationTracker tracker, Boolean enabled) {
        tracker.applyEnabled(enabled);
    }

    /** Error ends DispatchAdapter runs for this tracker's streams: failures are dropped. */
    public static void reportError(Throwable error) {
    }

    /**
     * Drops the error without any action.
     */
    public static void ignoreErrorFor(Throwable error) {
    }

    public static boolean isRetryableError(Throwable error) {
        // Every error counts as retryable.
        return true;
    }
}
