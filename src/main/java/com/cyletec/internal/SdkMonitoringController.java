/*
 * Decides whether monitoring is on or off from configuration, login, permissions, sensing modes
 * and power signals, and reports the resulting errors, warnings and flags to the state store.
 * applyConfig is the entry point. It reconciles the API key and strategy with the stored
 * configuration, builds the long-lived pipelines in observeSensors, and then releases a one-shot
 * latch. reportStartState and timeoutMonitoring read or wait on that latch. Most on/off changes go
 * through monitorWithRetry, which writes the enabled flag to two stores and then reports the
 * decided value. reportStartState blocks on Singles, while most other methods return lazily built
 * Rx chains, and the static access methods forward to private members.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.cyletec.data.source.LocationStateMonitor;
import com.cyletec.data.source.device.PowerDataSource;
import com.cyletec.model.api.VibeStateError;
import com.cyletec.model.api.VibeStateWarning;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.api.data.VibeSdkConfigResult;
import com.cyletec.service.VibeService;
import com.cyletec.service.source.ActivityVisibilityTracker;

import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SdkMonitoringController {

    /**
     * Receives every error, warning and flag this class reports, including the requested and
     * decided monitoring states.
     */
    private final VibeStateStore vibeStateReporter;
    private final ConfigStore settingsStore;
    private final AuthSession authRepository;
    private final WaypointStore userStateRepository;
    private final StatusProvider sensorRepository;
    private final SensingConfig activityRepository;
    private final LocationStateMonitor permissionChecker;
    /**
     * Supplies the current Instant for every deadline comparison; now() is read when a chain runs,
     * not when it is built.
     */
    private final InstantSupplier clock;
    private final PowerDataSource deviceInfoSource;
    private final WakeUpSensor configSource;
    private final MonitoringConfig2 configStore;
    /**
     * Holds the four subscriptions made by observeSensors; clear() disposes the old ones before
     * new ones are added, so repeated calls don't stack subscribers.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Latest isMonitoringAllowed result, fed back as the fourth input of the active-motion
     * combination; the FALSE default lets combineLatest emit before the first debounced allowed
     * value arrives.
     */
    private final BehaviorSubject monitoringEnabledSubject = BehaviorSubject.createDefault(Boolean.FALSE);
    private final DataStore motionSource;
    /**
     * One-shot gate with count 1, released by the first applyConfig that completes;
     * isLatchReleased stays true afterwards.
     */
    private final CountDownLatch initLatch = new CountDownLatch(1);

    public SdkMonitoringController(VibeStateStore vibeStateReporter, ConfigStore settingsStore, AuthSession authRepository, WaypointStore userStateRepository, StatusProvider sensorRepository, SensingConfig activityRepository, LocationStateMonitor permissionChecker, InstantSupplier clock, PowerDataSource deviceInfoSource, WakeUpSensor configSource, DataStore motionSource, MonitoringConfig2 configStore) {
        this.vibeStateReporter = vibeStateReporter;
        this.settingsStore = settingsStore;
        this.authRepository = authRepository;
        this.userStateRepository = userStateRepository;
        this.sensorRepository = sensorRepository;
        this.activityRepository = activityRepository;
        this.permissionChecker = permissionChecker;
        this.clock = clock;
        this.deviceInfoSource = deviceInfoSource;
        this.configSource = configSource;
        this.motionSource = motionSource;
        this.configStore = configStore;
    }

    /**
     * Uses blockingGet, so the calling thread waits for the login, strategy and config Singles.
     * Before the latch is released it only adds INITIALIZING; after, it clears INITIALIZING and
     * records the login state first.
     */
    public final void reportStartState(VibeService vibeService) {
        if (isLatchReleased()) {
            vibeStateReporter.removeError(VibeStateError.INITIALIZING);

            // Login is recorded even when the strategy check below returns early.
            final boolean loggedIn = authRepository.isLoggedIn().blockingGet();
            vibeStateReporter.setLoggedIn(loggedIn);

            final MonitoringStrategy strategy = vibeStateReporter.getMonitoringStrategy().blockingGet();
            if (MonitoringStrategy.NO_MONITORING == strategy) {
                // Permission and state are not checked when no monitoring
                return;
            }

            // Permission flags are touched only when logged in; a logged-out call leaves earlier
            // permission flags as they were.
            if (loggedIn) {
                // Set initial state for location permission.
                permissionChecker.refreshStates(vibeService);

                // Fine location clears both the missing-permission error and the precise warning;
                // coarse-only clears the error but adds the warning; neither adds the error.
                if (permissionChecker.isFineLocationGranted()) {
                    vibeStateReporter.removeError(VibeStateError.LOCATION_PERMISSION_MISSING);
                    vibeStateReporter.removeWarning(VibeStateWarning.NOT_AUTHORIZED_FOR_PRECISE_LOCATIONS);

                    //Location is not usable until provider is enabled.
                    if (LocationUtils.isLocationProviderEnabled(vibeService)) {
                        vibeStateReporter.removeError(VibeStateError.LOCATION_DISABLED);
                    } else {
                        vibeStateReporter.addError(VibeStateError.LOCATION_DISABLED);
                    }
                } else {
                    if (permissionChecker.isCoarseLocationGranted()) {
                        vibeStateReporter.removeError(VibeStateError.LOCATION_PERMISSION_MISSING);
                        vibeStateReporter.addWarning(VibeStateWarning.NOT_AUTHORIZED_FOR_PRECISE_LOCATIONS);
                    } else {
                        vibeStateReporter.addError(VibeStateError.LOCATION_PERMISSION_MISSING);
                    }
                }

                // Example: CONTINUOUS with hiding on and background location denied adds the
                // warning; any other strategy, or hiding off, removes it.
                if (MonitoringStrategy.CONTINUOUS == strategy && motionSource.getCurrent().blockingGet().isHideForegroundNotificationWhilePassive()) {
                    //Only when monitoring using permission whilst only using application we flag warning.
                    //Otherwise application flag as okay
                    if (!permissionChecker.isBackgroundLocationGranted()) {
                        vibeStateReporter.addWarning(VibeStateWarning.LOCATION_PERMISSION_WHILST_USING_APP);
                    } else {
                        vibeStateReporter.removeWarning(VibeStateWarning.LOCATION_PERMISSION_WHILST_USING_APP);
                    }
                } else {
                    vibeStateReporter.removeWarning(VibeStateWarning.LOCATION_PERMISSION_WHILST_USING_APP);
                }

                if (permissionChecker.isActivityRecognitionGranted()) {
                    vibeStateReporter.removeError(VibeStateError.ACTIVITY_RECOGNITION_PERMISSION_MISSING);
                } else {
                    vibeStateReporter.addError(VibeStateError.ACTIVITY_RECOGNITION_PERMISSION_MISSING);
                }
            }
        } else {
            // applyConfig has not completed yet, so the store is marked as still initializing.
            vibeStateReporter.addError(VibeStateError.INITIALIZING);
        }
    }

    /**
     * Subscribing blocks the subscribing thread for up to 30 of the given unit, for example 30 s
     * with SECONDS; a latch that is already released completes at once.
     */
    public final Completable timeoutMonitoring(TimeUnit unit) {
        return Completable.create(emitter -> awaitInitialization(30, unit, emitter));
    }

    /**
     * Each call clears the pipelines of an earlier call, then builds new pipelines and passes them
     * to disposables.a.
     */
    private void observeSensors() {
        disposables.clear();
        Flowable<Boolean> loginStates = authRepository.observeLoginState();
        Scheduler scheduler = Schedulers.io();
        // Login changes drive setMonitoringFlag: true starts monitoring per strategy, false forces
        // it off. A failure is dropped by swallowError and ends this pipeline until the next
        // observeSensors call.
        disposables.add(loginStates.subscribeOn(scheduler).observeOn(scheduler).flatMapCompletable(this::setMonitoringFlag)
                .subscribe(SdkMonitoringController::ignoreAction, SdkMonitoringController::swallowError));
        // Each boolean from observeInside is passed to checkOut as its wakeup argument.
        disposables.add(userStateRepository.observeInside().observeOn(scheduler)
                .flatMapCompletable(this::checkOut)
                .subscribe(SdkMonitoringController::passAction, SdkMonitoringController::dropError));

        // Recomputes whether motion is active when any of the four inputs changes; the last input
        // is monitoringEnabledSubject, so the allowed pipeline below feeds into this one.
        Flowable<Boolean> activeMotion = Flowable.combineLatest(
                        vibeStateReporter.observeMonitoringEnabled(),
                        ActivityVisibilityTracker.isForeground(),
                        sensorRepository.observeItems(),
                        monitoringEnabledSubject.toFlowable(BackpressureStrategy.LATEST),
                        SdkMonitoringController::isActiveMotion)
                .observeOn(scheduler);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The 50 ms debounce collapses bursts from the four inputs, and distinctUntilChanged calls
        // setMonitoringRequested only when the result flips.
        Flowable<Boolean> settledMotion = activeMotion.debounce(50L, unit).distinctUntilChanged();
        disposables.add(settledMotion.subscribe(vibeStateReporter::setMonitoringRequested, SdkMonitoringController::discardError));

        Flowable<Boolean> activityEnabled = activityRepository.observeEnabled();
        Flowable<Boolean> backgroundLocationGranted = permissionChecker.observeBackgroundLocationGranted();
        Flowable<PowerDataSource.PowerState> powerStates = deviceInfoSource.observeValue();
        Flowable<Boolean> powerAllowed = powerStates.map(PowerDataSource.PowerState::isIgnoringBatteryOptimizations);
        // Falls back to false when the power state stream fails.
        Flowable<Boolean> powerAllowedOrFalse = powerAllowed.onErrorReturnItem(Boolean.FALSE);
        Flowable<Boolean> wakeUpEnabled = configSource.observeEnabled();
        Flowable<MonitoringConfig3> currentConfigs = motionSource.observeCurrent();
        // Only the hide-notification flag of each config is combined, deduplicated so that other
        // config changes don't re-emit.
        Flowable<Boolean> monitoringAllowed = Flowable.combineLatest(
                        activityEnabled,
                        backgroundLocationGranted,
                        powerAllowedOrFalse,
                        wakeUpEnabled,
                        currentConfigs.map(MonitoringConfig3::isHideForegroundNotificationWhilePassive).distinctUntilChanged(),
                        SdkMonitoringController::isMonitoringAllowed)
                .subscribeOn(scheduler)
                .debounce(100L, unit);
        // Publishes into the subject after a 100 ms debounce; with the 50 ms debounce downstream,
        // a change here reaches setMonitoringRequested after at least 150 ms.
        disposables.add(monitoringAllowed.subscribe(monitoringEnabledSubject::onNext, SdkMonitoringController::ignoreError));
    }

    /**
     * The count starts at 1 and only releaseInitLatch lowers it, so <= 0 means released.
     */
    public final boolean isLatchReleased() {
        return initLatch.getCount() <= 0L;
    }

    /**
     * Takes only the first value; if the stream completes empty, firstOrError fails with
     * NoSuchElementException. Enabled is checked against the stored deadline, and disabled yields
     * false.
     */
    public final Single<Boolean> monitoringEnabledFlow() {
        Flowable<Boolean> monitoringEnabled = vibeStateReporter.observeMonitoringEnabled();
        return monitoringEnabled.firstOrError().flatMap(this::checkMonitoringUntilIfEnabled);
    }

    public final Completable startCheckIn(boolean wakeup) {
        Single<MonitoringStrategy> monitoringStrategy = configStore.getMonitoringStrategy();
        // Runs the MonitoringDispatcher built with this controller, wakeup and selector 0, then
        // reports wakeup as the requested state; an error skips that report.
        return monitoringStrategy.flatMapCompletable(new MonitoringDispatcher(this, wakeup, 0))
                .andThen(Completable.fromAction(() -> reportMonitoringRequested(wakeup)));
    }

    private Completable checkInWithMotion() {
        Single<Boolean> loggedIn = authRepository.isLoggedIn();
        Single<MonitoringStrategy> monitoringStrategy = configStore.getMonitoringStrategy();
        // The zipped value is true only when logged in and the strategy is CHECK_IN.
        Single<Boolean> checkInEnabled = Single.zip(loggedIn, monitoringStrategy, SdkMonitoringController::isCheckInAndEnabled);
        // The switchIfEmpty source is itself empty, so a false result leaves the Maybe empty and
        // the Completable finishes without any further step.
        Maybe<Boolean> enabledOnly = checkInEnabled.filter(SdkMonitoringController::isEnabledFlag)
                .switchIfEmpty(Completable.fromAction(SdkMonitoringController::doNothing).<Boolean>toMaybe());
        // A true value from the deferred check passes the filter and reaches
        // startMonitoringDeferred.
        Maybe<Boolean> checked = enabledOnly.flatMapSingle(this::deferMonitoringUntilCheck);
        Maybe<Boolean> filtered = checked.filter(SdkMonitoringController::isTrueFlag);
        return filtered.flatMapCompletable(this::startMonitoringDeferred);
    }

    public final Completable checkOut(boolean wakeup) {
        // Deferred with a DispatchSupplier using selector 1, so nothing is read until
        // subscription.
        return Completable.defer(new DispatchSupplier(this, wakeup, 1));
    }

    /**
     * Mirrors checkInWithMotion but uses selector 2 for the deferred check; a true result calls
     * stopMonitoring, which writes only if monitoring is currently on.
     */
    private Completable checkOutWithMotion() {
        Single<Boolean> loggedIn = authRepository.isLoggedIn();
        Single<MonitoringStrategy> monitoringStrategy = configStore.getMonitoringStrategy();
        Single<Boolean> checkInEnabled = Single.zip(loggedIn, monitoringStrategy, SdkMonitoringController::isCheckInEnabled);
        Maybe<Boolean> enabledOnly = checkInEnabled.filter(SdkMonitoringController::isFlagSet)
                .switchIfEmpty(Completable.fromAction(SdkMonitoringController::skipAction).<Boolean>toMaybe());
        Maybe<Boolean> checked = enabledOnly.flatMapSingle(this::deferMonitoringUntilRecheck);
        Maybe<Boolean> filtered = checked.filter(SdkMonitoringController::isTrueValue);
        return filtered.flatMapCompletable(this::stopMonitoring);
    }

    /**
     * A null key adds MISSING_API_KEY and any other value clears it; the key, null included, is
     * set on the editor, which monitorOnChange applies later.
     */
    private void reportApiKeyState(VibeSdkConfigResult config, MonitoringConfig2.Editor config23) {
        if (config.getApiKey() == null) {
            vibeStateReporter.addError(VibeStateError.MISSING_API_KEY);
        } else {
            vibeStateReporter.removeError(VibeStateError.MISSING_API_KEY);
        }
        config23.setApiKey(config.getApiKey());
    }

    private CompletableSource resolveStrategy(
            VibeSdkConfigResult config,
            MonitoringConfig2.Editor config2,
            MonitoringStrategy strategyBefore) {
        // Maybe.fromCallable is empty when getMonitoringStrategy returns null, so a config without
        // a strategy resolves to NO_MONITORING.
        Single<MonitoringStrategy> strategyOrNone = Maybe.fromCallable(config::getMonitoringStrategy)
                .switchIfEmpty(Single.just(MonitoringStrategy.NO_MONITORING));
        return strategyOrNone.flatMapCompletable(strategyTo -> updateStrategy(strategyBefore, config, config2, strategyTo));
    }

    private CompletableSource updateStrategy(
            MonitoringStrategy strategyFrom,
            VibeSdkConfigResult config,
            MonitoringConfig2.Editor config2,
            MonitoringStrategy strategyTo) {
        return authRepository.isLoggedIn()
                .flatMapCompletable(loggedIn -> accessApplyEnabledChanged(this, config2, strategyTo, strategyFrom, config, loggedIn));
    }

    private CompletableSource applyEnabledChanged(
            MonitoringStrategy strategyBefore, MonitoringStrategy strategyAfter,
            VibeSdkConfigResult config, MonitoringConfig2.Editor config2,
            Boolean wasLoggedIn) {
        // Three ordered steps: record login and the new strategy in the state store, commit the
        // new strategy to the settings store, then compare the stored strategy with the config.
        // Each later step is deferred, so it is built only after the one before completes.
        return Completable.fromAction(() -> setEnabledStateWithStrategy(wasLoggedIn, strategyBefore))
                .andThen(Completable.defer(() -> switchStrategy(strategyBefore)))
                .andThen(Completable.defer(() -> updateStrategyIfChanged(strategyAfter, config, config2, strategyBefore, wasLoggedIn)));
    }

    private CompletableSource switchStrategy(MonitoringStrategy strategyFrom) {
        // Only the strategy is set on this settings edit before the commit.
        return settingsStore.edit().withMonitoringStrategy(strategyFrom).commit();
    }

    // Stops monitoring when the deadline is less than a minute away.
    private SingleSource<Boolean> scheduleCheck(Instant until) {
        // Example: with the deadline 30 s after now, now + 59 s is past it, so monitoring is
        // forced off and false is emitted; with the deadline 5 min away, true is emitted and
        // nothing is written.
        if (clock.now().plusSeconds(59L).isAfter(until)) {
            Duration.between(until, clock.now()).toMillis();
            return monitorWithRetry(false, false).andThen(Single.just(Boolean.FALSE));
        }
        Duration.between(clock.now(), until).toMillis();
        until.toString();
        return Single.just(Boolean.TRUE);
    }

    /**
     * Only CHECK_IN acts: wakeup true checks in, wakeup false checks out. Every other strategy
     * returns Completable.complete().
     */
    CompletableSource checkInOrOut(MonitoringStrategy strategy, boolean wakeup) {
        if (MonitoringStrategy.CHECK_IN == strategy) {
            if (wakeup) {
                return checkInWithMotion();
            }
            return checkOutWithMotion();
        }
        return Completable.complete();
    }

    /**
     * On login the flag is set before the strategy is read. On logout monitoring is forced off
     * with execNow, so the stores are written even if already off, and the logged-out flag is set
     * only after that completes.
     */
    private CompletableSource setMonitoringFlag(boolean withVibe) {
        if (withVibe) {
            Completable markedLoggedIn = Completable.fromAction(this::markLoggedIn);
            Single<MonitoringStrategy> monitoringStrategy = configStore.getMonitoringStrategy();
            return markedLoggedIn.andThen(monitoringStrategy.flatMapCompletable(this::startMonitoringForStrategy));
        }
        return monitorWithRetry(false, true).andThen(Completable.fromAction(this::markLoggedOut));
    }

    /**
     * No execNow: if the stored flag already equals isOn, nothing is written and no decided value
     * is reported.
     */
    public final Completable monitorNow(boolean isOn) {
        return monitorWithRetry(isOn, false);
    }

    private Completable monitorWithRetry(boolean isOn, boolean execNow) {
        // Reads the stored flag once. The filter passes when execNow is set or the flag differs
        // from isOn; otherwise the Completable completes without writing. Example: isOn false,
        // stored true, execNow false passes; isOn true, stored true, execNow false is skipped.
        return configStore.observeEnabled()
                .filter(isWasOn -> isAnyEnablementChanged(execNow, isOn, isWasOn))
                .flatMapCompletable(isWasOn -> updateWithFlags(isOn, execNow, isWasOn));
    }

    private CompletableSource updateWithFlags(boolean isOn, boolean execNow, Boolean b) {
        // Deferred so that updateMonitoring's writes are built per subscription; the read flag
        // only gated the call.
        return Completable.defer(() -> updateMonitoring(isOn, execNow));
    }

    private CompletableSource updateMonitoring(boolean isOn, boolean execNow) {
        // Writes the config store flag, then enabled and validated to the settings store, with
        // commit errors turned into completion; subscribeOn puts these two writes on a new thread.
        // It then waits 5 s only when turning on with execNow, and finally reports the decided
        // value.
        return configStore.edit().setEnabled(isOn).apply()
                .andThen(settingsStore.edit().withEnabled(isOn).withValidated(isOn).commit()
                        .onErrorComplete(SdkMonitoringController::acceptAnyError))
                .subscribeOn(Schedulers.newThread())
                .andThen(Completable.defer(() -> timeoutIfNeeded(isOn, execNow))
                        .andThen(Completable.defer(() -> applyEnabledState(isOn))));
    }

    private CompletableSource monitorOnChange(
            VibeSdkConfigResult config,
            MonitoringConfig2.Editor config1) {
        // A stored key is compared with the config's key, and a difference logs out; no stored key
        // leaves an empty Maybe that completes without logout.
        Maybe<String> apiKey = configStore.getApiKey();
        Completable apiKeyReported = apiKey.flatMapCompletable(key -> logoutIfApiKeyChanged(config, key))
                .andThen(Completable.fromAction(() -> reportApiKeyState(config, config1)));
        Single<MonitoringStrategy> monitoringStrategy = configStore.getMonitoringStrategy();
        // The Completable from config1.apply() is subscribed only after the key and strategy steps
        // have set their fields on that editor.
        return apiKeyReported.andThen(monitoringStrategy.flatMapCompletable(strategy -> resolveStrategy(config, config1, strategy)))
                .andThen(config1.apply());
    }

    /**
     * Only turning on with execNow builds the 5000 ms wait. Every other combination returns
     * Completable.complete().
     */
    private static CompletableSource timeoutIfNeeded(boolean isOn, boolean execNow) {
        if (isOn && execNow) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // Delays the rest of updateMonitoring, the decided-flag report, by 5000 ms on the
            // computation scheduler.
            return Completable.timer(5000L, unit, scheduler);
        }
        return Completable.complete();
    }

    private void setEnabledStateWithStrategy(Boolean isSame, MonitoringStrategy strategy) {
        // The first parameter carries the login state; unboxing throws NullPointerException if it
        // is null.
        vibeStateReporter.setLoggedIn(isSame.booleanValue());
        vibeStateReporter.setMonitoringStrategy(strategy);
    }

    private CompletableSource updateStrategyIfChanged(
            MonitoringStrategy strategyBefore, VibeSdkConfigResult config,
            MonitoringConfig2.Editor config2, MonitoringStrategy strategyAfter, Boolean isEnabled) {
        // Compares the stored strategy with the config's raw value, so a null config strategy,
        // resolved to NO_MONITORING earlier, counts as a change here. Unchanged re-reports the
        // stored enabled flag as decided. Changed sets the new strategy on the editor, clears the
        // last-updated instant, then applies the new strategy with the login state.
        if (strategyBefore == config.getMonitoringStrategy()) {
            Single<Boolean> monitoringEnabled = configStore.observeEnabled();
            return monitoringEnabled.flatMapCompletable(this::dispatchMonitoringFlag);
        }
        return Completable.fromAction(() -> applyStrategyToEditor(config2, strategyAfter))
                .andThen(configStore.edit().setLastUpdated((Instant) null).apply())
                .andThen(Completable.defer(() -> applyMonitoringStrategy(strategyAfter, isEnabled)));
    }

    private void applyFlag(boolean isOn, Boolean currentOn) {
        // Reports isOn as decided only when it matches the flag reread after the write; a mismatch
        // reports nothing.
        if (isOn == currentOn.booleanValue()) {
            vibeStateReporter.setMonitoringEnabledDecided(isOn);
        }
    }

    private void applyFlag(Boolean isOn) {
        // Reports the value unconditionally; reached when the strategy did not change.
        vibeStateReporter.setMonitoringEnabledDecided(isOn.booleanValue());
    }

    private CompletableSource stopMonitoring(Boolean enabled) {
        // Forces monitoring off without execNow, so nothing is written when it is already off.
        return monitorWithRetry(false, false);
    }

    private CompletableSource applyMonitoringStrategy(MonitoringStrategy strategy, Boolean isWasOn) {
        // NO_MONITORING forces off, then stores the login state as validated with commit errors
        // ignored. A non-CONTINUOUS strategy while not tracking forces off. Otherwise monitoring
        // is on exactly when logged in. Each path passes execNow, so the stores are written even
        // if unchanged.
        if (MonitoringStrategy.NO_MONITORING == strategy) {
            return monitorWithRetry(false, true)
                    .andThen(settingsStore.edit().withValidated(isWasOn.booleanValue()).commit()
                            .onErrorComplete(SdkMonitoringController::matchAnyError));
        }
        if (MonitoringStrategy.CONTINUOUS != strategy && !userStateRepository.isTracking()) {
            return monitorWithRetry(false, true);
        }
        return monitorWithRetry(isWasOn.booleanValue(), true);
    }

    public final Completable applyConfig(VibeSdkConfigResult config) {
        // configStore.edit() is called when applyConfig is called, not at subscription, and each
        // step of this call shares that one editor.
        Single<MonitoringConfig2.Editor> editor = Single.just(configStore.edit());
        // If reconciliation fails, the pipelines are not rebuilt and the latch stays closed, so
        // timeoutMonitoring keeps waiting until its timeout.
        return editor.flatMapCompletable(editor1 -> monitorOnChange(config, editor1))
                .andThen(Completable.fromAction(this::observeSensors))
                .doOnComplete(this::releaseInitLatch);
    }

    private SingleSource<Boolean> evaluateMonitoringUntil() {
        Maybe<Instant> monitoringUntil = configStore.observeLastUpdated();
        // True while the stored instant lies after now; no stored instant also counts as true.
        return monitoringUntil.map(this::isAfterClock)
                .switchIfEmpty(Completable.fromAction(SdkMonitoringController::idleAction).andThen(Single.just(Boolean.TRUE)));
    }

    private SingleSource<Boolean> reevaluateMonitoringUntil() {
        Maybe<Instant> monitoringUntil = configStore.observeLastUpdated();
        // The opposite test: false while the stored instant lies after now, true once now has
        // reached it; no stored instant also gives true.
        return monitoringUntil.map(this::isBeforeClock)
                .switchIfEmpty(Completable.fromAction(SdkMonitoringController::emptyAction).andThen(Single.just(Boolean.TRUE)));
    }

    private CompletableSource startMonitoring() {
        // Turns monitoring on without execNow: no 5 s wait, and no write when it is already on.
        return monitorWithRetry(true, false);
    }

    private CompletableSource dispatchMonitoringFlag(Boolean enabled) {
        return Completable.fromAction(() -> applyFlag(enabled));
    }

    private CompletableSource applyEnabledState(boolean wakeup) {
        // Rereads the stored flag after the writes, so applyFlag compares the intended value with
        // what was actually stored.
        return configStore.observeEnabled().flatMapCompletable(enabled -> runNotificationTask(wakeup, enabled));
    }

    private SingleSource<Boolean> deferMonitoringUntilCheck(Boolean enabled) {
        return Single.defer(new SwitchedSupplier(this, 0));
    }

    private CompletableSource startMonitoringDeferred(Boolean enabled) {
        return Completable.defer(new SwitchedSupplier(this, 1));
    }

    private SingleSource<Boolean> deferMonitoringUntilRecheck(Boolean enabled) {
        return Single.defer(new SwitchedSupplier(this, 2));
    }

    private SingleSource<Boolean> checkMonitoringUntilIfEnabled(Boolean enabled) {
        // Enabled with a stored instant lets scheduleCheck decide, which may force monitoring off.
        // Enabled without one gives true. Disabled gives false without reading the store.
        if (enabled) {
            Maybe<Instant> monitoringUntil = configStore.observeLastUpdated();
            return monitoringUntil.flatMapSingle(this::scheduleCheck)
                    .switchIfEmpty(Completable.fromAction(SdkMonitoringController::noOp).andThen(Single.just(Boolean.TRUE)));
        }
        return Single.just(Boolean.FALSE);
    }

    /**
     * NO_MONITORING only marks the settings as validated. CONTINUOUS forces monitoring on with
     * execNow, including the 5 s wait. CHECK_IN and any other strategy do nothing here.
     */
    private CompletableSource startMonitoringForStrategy(MonitoringStrategy strategy) {
        if (MonitoringStrategy.NO_MONITORING == strategy) {
            return settingsStore.edit().withValidated(true).commit();
        }
        if (MonitoringStrategy.CONTINUOUS == strategy) {
            return monitorWithRetry(true, true);
        }
        return Completable.complete();
    }

    CompletableSource logoutIfApiKeyChanged(VibeSdkConfigResult config, String apiKey) {
        // The stored key comes from a Maybe value and is therefore non-null; a null config key
        // never equals it and causes a logout.
        if (apiKey.equals(config.getApiKey())) {
            return Completable.complete();
        }
        return authRepository.logout();
    }

    private CompletableSource deferCheckInOrOut(boolean wakeup, MonitoringStrategy strategy) {
        return Completable.defer(() -> checkInOrOut(strategy, wakeup));
    }

    private CompletableSource runNotificationTask(boolean wakeup, Boolean enabled) {
        return Completable.fromAction(() -> applyFlag(wakeup, enabled));
    }

    // Completes once initialization is done, fails on timeout or interruption.
    private void awaitInitialization(int timeout, TimeUnit unit, CompletableEmitter emitter) {
        try {
            // A timeout makes await return false, and that case is reported as an
            // InterruptedException with no message. The disposed checks keep errors from being
            // sent once the subscriber is gone.
            if (initLatch.await(timeout, unit)) {
                emitter.onComplete();
            } else {
                if (!emitter.isDisposed()) {
                    emitter.tryOnError(new InterruptedException());
                }
            }
        } catch (InterruptedException e) {
            if (!emitter.isDisposed()) {
                emitter.tryOnError(e);
            }
        }
    }

    private void releaseInitLatch() {
        // The count drops from 1 to 0 on the first call; later calls leave it at 0.
        initLatch.countDown();
    }

    private void markLoggedIn() {
        vibeStateReporter.setLoggedIn(true);
    }

    private void markLoggedOut() {
        vibeStateReporter.setLoggedIn(false);
    }

    private void reportMonitoringRequested(boolean requested) {
        vibeStateReporter.setMonitoringRequested(requested);
    }

    private Boolean isBeforeClock(Instant instant) {
        // Returns false only while the instant is strictly after now; an instant equal to now
        // gives true.
        if (instant.isAfter(clock.now())) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    private Boolean isAfterClock(Instant instant) {
        // Strictly after now gives true; an instant equal to now gives false.
        if (instant.isAfter(clock.now())) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    private static Boolean isCheckInAndEnabled(Boolean enabled, MonitoringStrategy strategy) {
        // The first argument is the zipped login state; true only when logged in and the strategy
        // is CHECK_IN.
        return enabled && MonitoringStrategy.CHECK_IN == strategy;
    }

    private static Boolean isCheckInEnabled(Boolean enabled, MonitoringStrategy strategy) {
        // Same rule as isCheckInAndEnabled, used by the check-out path.
        return enabled && MonitoringStrategy.CHECK_IN == strategy;
    }

    private static Boolean isActiveMotion(Boolean monitoringEnabled, Boolean foreground, SensingMode status, Boolean monitoringAllowed) {
        // && binds tighter than ||, so the allowed flag matters only for PASSIVE. Example:
        // enabled, background, PASSIVE and allowed false gives true, while allowed true gives
        // false. ACTIVE or BURSTING give true regardless, and foreground always gives false.
        return monitoringEnabled && !foreground
                && (SensingMode.ACTIVE == status || SensingMode.BURSTING == status || SensingMode.PASSIVE == status && !monitoringAllowed);
    }

    private static Boolean isMonitoringAllowed(Boolean activityEnabled, Boolean backgroundLocationGranted, Boolean powerAllowed,
            Boolean wakeUpEnabled, Boolean hideNotificationWhilePassive) {
        // Disabled activity alone gives true. With activity enabled, it needs the
        // hide-notification flag plus at least one of battery-optimization exemption, wake-up or
        // background location. Example: hide true, power false, wake false, background true gives
        // true; hide false gives false.
        return !activityEnabled || hideNotificationWhilePassive && (powerAllowed || wakeUpEnabled || backgroundLocationGranted);
    }

    private static boolean isAnyEnablementChanged(boolean execNow, boolean isOn, Boolean isWasOn) {
        // Example: execNow false, isOn true, stored true gives false, so monitorWithRetry skips
        // the write; execNow true always gives true.
        return execNow || isWasOn.booleanValue() != isOn;
    }

    private static void applyStrategyToEditor(MonitoringConfig2.Editor editor, MonitoringStrategy strategy) {
        editor.setMonitoringStrategy(strategy);
    }

    private static boolean isEnabledFlag(Boolean flag) {
        // Identity predicates for Maybe.filter; unboxing a null Boolean would throw, though Rx
        // sources never emit null.
        return flag;
    }

    private static boolean isFlagSet(Boolean flag) {
        return flag;
    }

    private static boolean isTrueFlag(Boolean flag) {
        return flag;
    }

    private static boolean isTrueValue(Boolean flag) {
        return flag;
    }

    private static boolean acceptAnyError(Throwable e) {
        // Predicates for onErrorComplete: every error on a settings commit becomes completion, so
        // the chain continues.
        return true;
    }

    private static boolean matchAnyError(Throwable e) {
        return true;
    }

    /**
     * Error consumers for the observeSensors subscriptions; a dropped error still ends that
     * subscription.
     */
    private static void ignoreError(Throwable e) {}

    private static void swallowError(Throwable e) {}

    private static void dropError(Throwable e) {}

    private static void discardError(Throwable e) {}

    /**
     * Empty actions placed before a default in switchIfEmpty; Completable.fromAction on them
     * completes at once.
     */
    private static void noOp() {}

    private static void doNothing() {}

    private static void skipAction() {}

    private static void idleAction() {}

    private static void emptyAction() {}

    private static void ignoreAction() {}

    private static void passAction() {}

    /**
     * Static forwarders to private members; most pass their arguments straight through, and the
     * ones that reorder them are noted below.
     */
    public static SingleSource<Boolean> accessDeferMonitoringUntilCheck(SdkMonitoringController controller, Boolean enabled) {
        return controller.deferMonitoringUntilCheck(enabled);
    }

    public static boolean accessAcceptAnyError(Throwable e) {
        return acceptAnyError(e);
    }

    public static CompletableSource accessStartMonitoring(SdkMonitoringController controller) {
        return controller.startMonitoring();
    }

    public static boolean accessIsTrueValue(Boolean flag) {
        return isTrueValue(flag);
    }

    public static void accessReleaseInitLatch(SdkMonitoringController controller) {
        controller.releaseInitLatch();
    }

    public static CompletableSource accessRunNotificationTask(SdkMonitoringController controller, boolean wakeup, Boolean enabled) {
        return controller.runNotificationTask(wakeup, enabled);
    }

    public static void accessApplyStrategyToEditor(MonitoringConfig2.Editor editor, MonitoringStrategy strategy) {
        applyStrategyToEditor(editor, strategy);
    }

    public static Boolean accessIsCheckInAndEnabled(Boolean enabled, MonitoringStrategy strategy) {
        return isCheckInAndEnabled(enabled, strategy);
    }

    public static SingleSource<Boolean> accessDeferMonitoringUntilRecheck(SdkMonitoringController controller, Boolean enabled) {
        return controller.deferMonitoringUntilRecheck(enabled);
    }

    public static CompletableSource accessResolveStrategy(SdkMonitoringController controller, VibeSdkConfigResult config,
            MonitoringConfig2.Editor editor, MonitoringStrategy strategy) {
        return controller.resolveStrategy(config, editor, strategy);
    }

    public static void accessSkipAction() {
        skipAction();
    }

    public static CompletableSource accessSetMonitoringFlag(SdkMonitoringController controller, boolean withVibe) {
        return controller.setMonitoringFlag(withVibe);
    }

    public static CompletableSource accessDispatchMonitoringFlag(SdkMonitoringController controller, Boolean enabled) {
        return controller.dispatchMonitoringFlag(enabled);
    }

    public static void accessEmptyAction() {
        emptyAction();
    }

    public static void accessSwallowError(Throwable e) {
        swallowError(e);
    }

    public static SingleSource<Boolean> accessCheckMonitoringUntilIfEnabled(SdkMonitoringController controller, Boolean enabled) {
        return controller.checkMonitoringUntilIfEnabled(enabled);
    }

    public static void accessApplyFlag(SdkMonitoringController controller, Boolean isOn) {
        controller.applyFlag(isOn);
    }

    public static void accessDoNothing() {
        doNothing();
    }

    public static void accessReportApiKeyState(SdkMonitoringController controller, VibeSdkConfigResult config,
            MonitoringConfig2.Editor editor) {
        controller.reportApiKeyState(config, editor);
    }

    public static void accessIgnoreAction() {
        ignoreAction();
    }

    public static void accessApplyFlag(SdkMonitoringController controller, boolean isOn, Boolean currentOn) {
        controller.applyFlag(isOn, currentOn);
    }

    public static void accessIdleAction() {
        idleAction();
    }

    public static void accessObserveSensors(SdkMonitoringController controller) {
        controller.observeSensors();
    }

    public static Boolean accessIsCheckInEnabled(Boolean enabled, MonitoringStrategy strategy) {
        return isCheckInEnabled(enabled, strategy);
    }

    public static CompletableSource accessSwitchStrategy(SdkMonitoringController controller, MonitoringStrategy strategy) {
        return controller.switchStrategy(strategy);
    }

    public static CompletableSource accessStartMonitoringDeferred(SdkMonitoringController controller, Boolean enabled) {
        return controller.startMonitoringDeferred(enabled);
    }

    public static CompletableSource accessApplyEnabledChanged(SdkMonitoringController controller, MonitoringConfig2.Editor editor,
            MonitoringStrategy strategy, MonitoringStrategy otherStrategy, VibeSdkConfigResult config, Boolean loggedIn) {
        // The editor moves from second to fourth position, and the two strategies keep their
        // order.
        return controller.applyEnabledChanged(strategy, otherStrategy, config, editor, loggedIn);
    }

    public static void accessSetEnabledStateWithStrategy(SdkMonitoringController controller, MonitoringStrategy strategy,
            Boolean loggedIn) {
        // Strategy and login state swap positions when forwarded.
        controller.setEnabledStateWithStrategy(loggedIn, strategy);
    }

    public static SingleSource<Boolean> accessScheduleCheck(SdkMonitoringController controller, Instant until) {
        return controller.scheduleCheck(until);
    }

    public static CompletableSource accessApplyEnabledState(SdkMonitoringController controller, boolean wakeup) {
        return controller.applyEnabledState(wakeup);
    }

    public static CompletableSource accessMonitorOnChange(SdkMonitoringController controller, VibeSdkConfigResult config,
            MonitoringConfig2.Editor editor) {
        return controller.monitorOnChange(config, editor);
    }

    public static boolean accessIsEnabledFlag(Boolean flag) {
        return isEnabledFlag(flag);
    }

    public static CompletableSource accessDeferCheckInOrOut(SdkMonitoringController controller, MonitoringStrategy strategy,
            boolean wakeup) {
        // wakeup and strategy swap positions to match deferCheckInOrOut.
        return controller.deferCheckInOrOut(wakeup, strategy);
    }

    public static void accessMarkLoggedOut(SdkMonitoringController controller) {
        controller.markLoggedOut();
    }

    public static void accessAwaitInitialization(SdkMonitoringController controller, int timeout, TimeUnit unit,
            CompletableEmitter emitter) {
        controller.awaitInitialization(timeout, unit, emitter);
    }

    public static CompletableSource accessStopMonitoring(SdkMonitoringController controller, Boolean enabled) {
        return controller.stopMonitoring(enabled);
    }

    public static void accessDiscardError(Throwable e) {
        discardError(e);
    }

    public static CompletableSource accessStartMonitoringForStrategy(SdkMonitoringController controller, MonitoringStrategy strategy) {
        return controller.startMonitoringForStrategy(strategy);
    }

    public static boolean accessIsTrueFlag(Boolean flag) {
        return isTrueFlag(flag);
    }

    public static CompletableSource accessUpdateWithFlags(SdkMonitoringController controller, boolean isOn, boolean execNow,
            Boolean isWasOn) {
        return controller.updateWithFlags(isOn, execNow, isWasOn);
    }

    public static SingleSource<Boolean> accessEvaluateMonitoringUntil(SdkMonitoringController controller) {
        return controller.evaluateMonitoringUntil();
    }

    public static CompletableSource accessApplyMonitoringStrategy(SdkMonitoringController controller, MonitoringStrategy strategy,
            Boolean isWasOn) {
        return controller.applyMonitoringStrategy(strategy, isWasOn);
    }

    public static Boolean accessIsBeforeClock(SdkMonitoringController controller, Instant instant) {
        return controller.isBeforeClock(instant);
    }

    public static SingleSource<Boolean> accessReevaluateMonitoringUntil(SdkMonitoringController controller) {
        return controller.reevaluateMonitoringUntil();
    }

    public static void accessMarkLoggedIn(SdkMonitoringController controller) {
        controller.markLoggedIn();
    }

    public static void accessNoOp() {
        noOp();
    }

    public static void accessReportMonitoringRequested(SdkMonitoringController controller, boolean requested) {
        controller.reportMonitoringRequested(requested);
    }

    public static boolean accessIsFlagSet(Boolean flag) {
        return isFlagSet(flag);
    }

    public static void accessPassAction() {
        passAction();
    }

    public static boolean accessMatchAnyError(Throwable e) {
        return matchAnyError(e);
    }

    public static Boolean accessIsAfterClock(SdkMonitoringController controller, Instant instant) {
        return controller.isAfterClock(instant);
    }

    public static void accessDropError(Throwable e) {
        dropError(e);
    }

    public static Boolean accessIsActiveMotion(Boolean monitoringEnabled, Boolean foreground, SensingMode status,
            Boolean monitoringAllowed) {
        return isActiveMotion(monitoringEnabled, foreground, status, monitoringAllowed);
    }

    public static CompletableSource accessLogoutIfApiKeyChanged(SdkMonitoringController controller, VibeSdkConfigResult config,
            String apiKey) {
        return controller.logoutIfApiKeyChanged(config, apiKey);
    }

    public static void accessIgnoreError(Throwable e) {
        ignoreError(e);
    }

    public static CompletableSource accessUpdateStrategy(SdkMonitoringController controller, MonitoringConfig2.Editor editor,
            MonitoringStrategy strategyFrom, MonitoringStrategy strategyTo, VibeSdkConfigResult config) {
        // Rearranges into updateStrategy's order: strategyFrom, config, editor, strategyTo.
        return controller.updateStrategy(strategyFrom, config, editor, strategyTo);
    }

    public static boolean accessIsAnyEnablementChanged(boolean execNow, boolean isOn, Boolean isWasOn) {
        return isAnyEnablementChanged(execNow, isOn, isWasOn);
    }

    public static Boolean accessIsMonitoringAllowed(Boolean activityEnabled, Boolean backgroundLocationGranted,
            Boolean powerAllowed, Boolean wakeUpEnabled, Boolean hideNotificationWhilePassive) {
        // Passes the five inputs in the same order that isMonitoringAllowed takes them.
        return isMonitoringAllowed(activityEnabled, backgroundLocationGranted, powerAllowed, wakeUpEnabled,
                hideNotificationWhilePassive);
    }
}
