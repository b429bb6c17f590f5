package com.cyletec.internal;

import callables.ResultCallable;
import com.cyletec.context.monitoring.intent.journey.DispatchFunction;
import com.cyletec.context.monitoring.intent.journey.JourneyActionRunner;
import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.context.monitoring.intent.journey.JourneyErrorHandler;
import com.cyletec.context.repo.impl.ContextCallSupplier;
import com.cyletec.data.persistence.file.impl.DispatchRunnable;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;
import com.cyletec.data.source.LocationStateMonitor;
import com.cyletec.data.source.device.PowerDataSource;
import com.cyletec.internal.notification.NotificationTask;
import com.cyletec.model.api.VibeStateError;
import com.cyletec.model.api.VibeStateWarning;
import com.cyletec.model.api.data.MonitoringStrategy;
import com.cyletec.model.api.data.VibeSdkConfigResult;
import com.cyletec.service.VibeService;
import com.cyletec.service.source.ActivityVisibilityTracker;
import consumers.TargetConsumer;
import app.runtime.RunnableDispatch;
import functions.StrategyFunction;
import operators.IndexedOperator;

import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the reported SDK state in line with login, permissions, monitoring strategy and the stored
 * enabled flag. The access* methods at the bottom let code outside the class reach its private
 * members.
 */
public class SdkMonitoringController {

    private final VibeStateStore vibeStateReporter;
    private final ConfigStore settingsStore;
    private final AuthSession authRepository;
    private final WaypointStore userStateRepository;
    private final StatusProvider sensorRepository;
    private final SensingConfig activityRepository;
    private final LocationStateMonitor permissionChecker;
    private final InstantSupplier clock;
    private final PowerDataSource deviceInfoSource;
    private final WakeUpSensor configSource;
    private final MonitoringConfig2 configStore;
    private final pf.b_2 disposables = new pf.b_2();
    private final og.b_2 monitoringEnabledSubject = og.b_2.D(Boolean.FALSE);
    private final DataStore motionSource;
    /**
     * Starts at 1, so a single releaseInitLatch call releases it for good.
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
     * Refreshes reported errors and warnings from the current login, strategy and permission
     * state.
     */
    public final void reportStartState(VibeService vibeService) {
        // Until the init latch is released, only INITIALIZING is reported and no other state is
        // touched.
        if (isLatchReleased()) {
            vibeStateReporter.removeError(VibeStateError.INITIALIZING);

            final boolean loggedIn = authRepository.isLoggedIn().d();
            vibeStateReporter.setLoggedIn(loggedIn);

            final MonitoringStrategy strategy = (MonitoringStrategy) vibeStateReporter.getMonitoringStrategy().d();
            // Because of this early return, permission errors and warnings keep whatever values
            // they had before NO_MONITORING was chosen.
            if (MonitoringStrategy.NO_MONITORING == strategy) {
                // Permission and state are not checked when no monitoring
                return;
            }

            // When logged out, permission errors and warnings also keep their last values.
            if (loggedIn) {
                // Set initial state for location permission.
                permissionChecker.refreshStates(vibeService);

                // Fine location clears both the missing-permission error and the precise-location
                // warning. Only this branch re-checks whether location is enabled.
                if (permissionChecker.isFineLocationGranted()) {
                    vibeStateReporter.removeError(VibeStateError.LOCATION_PERMISSION_MISSING);
                    vibeStateReporter.removeWarning(VibeStateWarning.NOT_AUTHORIZED_FOR_PRECISE_LOCATIONS);

                    //Location is not usable until provider is enabled.
                    if (LocationUtils.isLocationEnabled(vibeService)) {
                        vibeStateReporter.removeError(VibeStateError.LOCATION_DISABLED);
                    } else {
                        vibeStateReporter.addError(VibeStateError.LOCATION_DISABLED);
                    }
                } else {
                    // Coarse-only clears the missing-permission error but adds the
                    // precise-location warning. LOCATION_DISABLED is left as it was.
                    if (permissionChecker.isCoarseLocationGranted()) {
                        vibeStateReporter.removeError(VibeStateError.LOCATION_PERMISSION_MISSING);
                        vibeStateReporter.addWarning(VibeStateWarning.NOT_AUTHORIZED_FOR_PRECISE_LOCATIONS);
                    } else {
                        vibeStateReporter.addError(VibeStateError.LOCATION_PERMISSION_MISSING);
                    }
                }

                // The while-using-app warning applies only to CONTINUOUS with the foreground
                // notification hidden while passive. Every other case clears it.
                if (MonitoringStrategy.CONTINUOUS == strategy && ((MonitoringConfig3) motionSource.getCurrent().d()).isHideForegroundNotificationWhilePassive()) {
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
            vibeStateReporter.addError(VibeStateError.INITIALIZING);
        }
    }

    public final of.b_2 timeoutMonitoring(TimeUnit unit) {
        OperationRunnable operation = new OperationRunnable(this, unit);
        return new yf.f_2(operation, 0);
    }

    /**
     * Each call builds new pipelines and passes them to disposables.a. Nothing here checks for an
     * earlier call.
     */
    private void observeSensors() {
        of.h_2<Boolean> loginStates = authRepository.observeLoginState();
        of.z_2 scheduler = ng.e_2.c;
        disposables.a(loginStates.B(scheduler).v(scheduler).p(new ControllerFunction(this, 10))
                .t(new JourneyActionRunner(18), new JourneyErrorHandler(9)));
        disposables.a(userStateRepository.observeInside().v(scheduler).p(new ControllerFunction(this, 11))
                .t(new JourneyActionRunner(19), new JourneyErrorHandler(10)));

        of.h_2 activeMotion = of.h_2.e(
                        vibeStateReporter.observeMonitoringEnabled(),
                        ActivityVisibilityTracker.isForeground(),
                        sensorRepository.observeItems(),
                        monitoringEnabledSubject.A(of.a_2.LATEST),
                        new IndexedOperator(28))
                .v(scheduler);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        of.h_2 settledMotion = activeMotion.k(50L, unit).l();
        disposables.a(settledMotion.y(new TargetConsumer(vibeStateReporter, 3), new JourneyErrorHandler(11)));

        of.h_2<Boolean> activityEnabled = activityRepository.observeEnabled();
        of.h_2<Boolean> backgroundLocationGranted = permissionChecker.observeBackgroundLocationGranted();
        of.h_2<PowerDataSource.PowerState> powerStates = deviceInfoSource.observeValue();
        zf.f1_2 powerAllowed = new zf.f1_2(powerStates, new DispatchAdapter(28), 0);
        Boolean fallback = Boolean.FALSE;
        Objects.requireNonNull(fallback, "item is null");
        // Falls back to false when the power state stream fails.
        zf.f1_2 powerAllowedOrFalse = new zf.f1_2(powerAllowed, new uf.f_2(fallback), 1);
        of.h_2<Boolean> wakeUpEnabled = configSource.observeEnabled();
        of.h_2<MonitoringConfig3> currentConfigs = motionSource.observeCurrent();
        // The order of these five inputs matches the parameter order of isMonitoringAllowed.
        of.h_2 monitoringAllowed = of.h_2.d(
                        activityEnabled,
                        backgroundLocationGranted,
                        powerAllowedOrFalse,
                        wakeUpEnabled,
                        new zf.f1_2(currentConfigs, new DispatchAdapter(27), 0).l(),
                        new IndexedOperator(27))
                .B(scheduler)
                .k(100L, unit);
        // The allowance result goes to monitoringEnabledSubject, which is also the fourth input of
        // activeMotion, so a change in allowance feeds back into the motion state.
        disposables.a(monitoringAllowed.y(new TargetConsumer(monitoringEnabledSubject, 2), new JourneyErrorHandler(8)));
    }

    public final boolean isLatchReleased() {
        // The count never rises again once it reaches zero, so this stays true after the first
        // release.
        return initLatch.getCount() <= 0L;
    }

    public final of.a0_2<Boolean> monitoringEnabledFlow() {
        of.h_2<Boolean> monitoringEnabled = vibeStateReporter.observeMonitoringEnabled();
        return new zf.b0_2(monitoringEnabled).h(new ControllerFunction(this, 8));
    }

    public final of.b_2 startCheckIn(boolean wakeup) {
        of.a0_2<MonitoringStrategy> monitoringStrategy = configStore.getMonitoringStrategy();
        FlagFunction checkIn = new FlagFunction(this, wakeup, 0);
        return new yf.b_2(5, monitoringStrategy, checkIn).f(of.b_2.n(new FlagAction(this, wakeup, 0)));
    }

    private of.b_2 checkInWithMotion() {
        of.a0_2<Boolean> loggedIn = authRepository.isLoggedIn();
        of.a0_2<MonitoringStrategy> monitoringStrategy = configStore.getMonitoringStrategy();
        ag.g0_2 checkInEnabled = of.a0_2.t(loggedIn, monitoringStrategy, new IndexedOperator(19));
        ag.j_2 enabledOnly = new ag.h_2(2, checkInEnabled, new IndexedOperator(20))
                .o(of.b_2.n(new JourneyActionRunner(14)).z());
        ag.h_2 checked = new ag.h_2(3, enabledOnly, new ControllerFunction(this, 2));
        ag.m_2 filtered = new ag.m_2(checked, new IndexedOperator(21), 0);
        return new yf.b_2(4, filtered, new ControllerFunction(this, 3));
    }

    public final of.b_2 checkOut(boolean wakeup) {
        return of.b_2.h(new FlagSupplier(this, wakeup, 1));
    }

    private of.b_2 checkOutWithMotion() {
        of.a0_2<Boolean> loggedIn = authRepository.isLoggedIn();
        of.a0_2<MonitoringStrategy> monitoringStrategy = configStore.getMonitoringStrategy();
        ag.g0_2 checkInEnabled = of.a0_2.t(loggedIn, monitoringStrategy, new IndexedOperator(22));
        ag.j_2 enabledOnly = new ag.h_2(2, checkInEnabled, new IndexedOperator(23))
                .o(of.b_2.n(new JourneyActionRunner(15)).z());
        ag.h_2 checked = new ag.h_2(3, enabledOnly, new ControllerFunction(this, 4));
        ag.m_2 filtered = new ag.m_2(checked, new IndexedOperator(24), 0);
        return new yf.b_2(4, filtered, new ControllerFunction(this, 5));
    }

    /**
     * MISSING_API_KEY depends only on null. The key is passed to the editor in both branches, null
     * included.
     */
    private void reportApiKeyState(VibeSdkConfigResult config, MonitoringConfig2.Editor config23) {
        if (config.getApiKey() == null) {
            vibeStateReporter.addError(VibeStateError.MISSING_API_KEY);
        } else {
            vibeStateReporter.removeError(VibeStateError.MISSING_API_KEY);
        }
        config23.setApiKey(config.getApiKey());
    }

    private of.f_2 resolveStrategy(
            VibeSdkConfigResult config,
            MonitoringConfig2.Editor config2,
            MonitoringStrategy strategyBefore) {
        ResultCallable configuredStrategy = new ResultCallable(config, 4);
        ag.g0_2 strategyOrNone = new ag.w_2(configuredStrategy).p(of.a0_2.l(MonitoringStrategy.NO_MONITORING));
        DispatchFunction update = new DispatchFunction(this, strategyBefore, config, config2, 2);
        return new yf.b_2(5, strategyOrNone, update);
    }

    private of.f_2 updateStrategy(
            MonitoringStrategy strategyFrom,
            VibeSdkConfigResult config,
            MonitoringConfig2.Editor config2,
            MonitoringStrategy strategyTo) {
        return authRepository.isLoggedIn()
                .i(loggedIn -> accessApplyEnabledChanged(this, config2, strategyTo, strategyFrom, config, (Boolean) loggedIn));
    }

    private of.f_2 applyEnabledChanged(
            MonitoringStrategy strategyBefore, MonitoringStrategy strategyAfter,
            VibeSdkConfigResult config, MonitoringConfig2.Editor config2,
            Boolean wasLoggedIn) {
        return of.b_2.n(new DispatchRunnable(this, wasLoggedIn, strategyBefore, 6))
                .f(of.b_2.h(new JourneyDispatcher(8, this, strategyBefore)))
                .f(of.b_2.h(() -> updateStrategyIfChanged(strategyAfter, config, config2, strategyBefore, wasLoggedIn)));
    }

    private of.f_2 switchStrategy(MonitoringStrategy strategyFrom) {
        return settingsStore.edit().setMonitoringStrategy(strategyFrom).apply();
    }

    // Stops monitoring when the deadline is less than a minute away.
    private of.e0 scheduleCheck(Instant until) {
        // The margin is 59 seconds. Example: with until at now plus 58 s, now plus 59 s is after
        // it, so monitoring stops. With until at now plus 59 s it is not after, and TRUE is
        // returned.
        if (clock.now().plusSeconds(59L).isAfter(until)) {
            Duration.between(until, clock.now()).toMillis();
            // execNow is false, so the off write happens only if monitoring is stored as on.
            // Either way the result is FALSE.
            return monitorWithRetry(false, false).e(of.a0_2.l(Boolean.FALSE));
        }
        Duration.between(clock.now(), until).toMillis();
        until.toString();
        return of.a0_2.l(Boolean.TRUE);
    }

    /**
     * Only CHECK_IN acts: wakeup true checks in, wakeup false checks out. Every other strategy
     * returns yf.h_2.a.
     */
    private of.f_2 checkInOrOut(MonitoringStrategy strategy, boolean wakeup) {
        if (MonitoringStrategy.CHECK_IN == strategy) {
            if (wakeup) {
                return checkInWithMotion();
            }
            return checkOutWithMotion();
        }
        return yf.h_2.a;
    }

    /**
     * With withVibe false, monitoring is switched off with execNow true, forcing the write even
     * when it is already off.
     */
    private of.f_2 setMonitoringFlag(boolean withVibe) {
        if (withVibe) {
            of.b_2 markedLoggedIn = of.b_2.n(new WorkerActionRunnable(this, 0));
            of.a0_2<MonitoringStrategy> monitoringStrategy = configStore.getMonitoringStrategy();
            return markedLoggedIn.f(new yf.b_2(5, monitoringStrategy, new ControllerFunction(this, 0)));
        }
        return monitorWithRetry(false, true).f(of.b_2.n(new WorkerActionRunnable(this, 1)));
    }

    /**
     * Passes execNow false, so asking for the state already stored writes nothing.
     */
    public final of.b_2 monitorNow(boolean isOn) {
        return monitorWithRetry(isOn, false);
    }

    /**
     * The stores are written only when isAnyEnablementChanged holds. execNow forces the write;
     * otherwise the stored flag must differ from isOn. Example: stored on, isOn true and execNow
     * false skips the write.
     */
    private of.b_2 monitorWithRetry(boolean isOn, boolean execNow) {
        return configStore.isMonitoringEnabled()
                .g(isWasOn -> accessIsAnyEnablementChanged(execNow, isOn, (Boolean) isWasOn))
                .f(isWasOn -> accessUpdateWithFlags(this, isOn, execNow, (Boolean) isWasOn));
    }

    private of.f_2 updateWithFlags(boolean isOn, boolean execNow, Boolean b) {
        return of.b_2.h(() -> updateMonitoring(isOn, execNow));
    }

    /**
     * The same isOn goes to both stores, and settingsStore also sets preferred to it, so every
     * write here overwrites the preferred flag.
     */
    private of.f_2 updateMonitoring(boolean isOn, boolean execNow) {
        return configStore.edit().setMonitoringEnabled(isOn).commit()
                .f(settingsStore.edit().setMonitoringEnabled(isOn).setMonitoringPreferred(isOn).commit()
                        .r(new IndexedOperator(25)))
                .p(ng.e_2.e)
                .f(of.b_2.h(() -> timeoutIfNeeded(isOn, execNow))
                        .f(of.b_2.h(new FlagSupplier(this, isOn, 0))));
    }

    private of.f_2 monitorOnChange(
            VibeSdkConfigResult config,
            MonitoringConfig2.Editor config1) {
        of.l_2<String> apiKey = configStore.getApiKey();
        ConfigResultFunction apiKeyCheck = new ConfigResultFunction(this, config, 0);
        of.b_2 apiKeyReported = new yf.b_2(4, apiKey, apiKeyCheck)
                .f(of.b_2.n(new DispatchRunnable(this, config, config1, 7)));
        of.a0_2<MonitoringStrategy> monitoringStrategy = configStore.getMonitoringStrategy();
        StrategyFunction strategyUpdate = new StrategyFunction(this, config, config1, 3);
        return apiKeyReported.f(new yf.b_2(5, monitoringStrategy, strategyUpdate)).f(config1.commit());
    }

    /**
     * Only turning on with execNow builds the 5000 ms wait. Every other combination returns
     * yf.h_2.a.
     */
    private static of.f_2 timeoutIfNeeded(boolean isOn, boolean execNow) {
        if (isOn && execNow) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            of.z_2 scheduler = ng.e_2.b;
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            return new yf.x_2(5000L, unit, scheduler);
        }
        return yf.h_2.a;
    }

    private void setEnabledStateWithStrategy(Boolean isSame, MonitoringStrategy strategy) {
        vibeStateReporter.setLoggedIn(isSame.booleanValue());
        vibeStateReporter.setMonitoringStrategy(strategy);
    }

    private of.f_2 updateStrategyIfChanged(
            MonitoringStrategy strategyBefore, VibeSdkConfigResult config,
            MonitoringConfig2.Editor config2, MonitoringStrategy strategyAfter, Boolean isEnabled) {
        // applyEnabledChanged passes its strategyAfter into this strategyBefore parameter. When it
        // equals the configured strategy, nothing is written and only the stored enabled flag is
        // read again.
        if (strategyBefore == config.getMonitoringStrategy()) {
            of.a0_2<Boolean> monitoringEnabled = configStore.isMonitoringEnabled();
            return new yf.b_2(5, monitoringEnabled, new ControllerFunction(this, 9));
        }
        // A strategy change clears monitoringUntil, so a deadline set under the old strategy does
        // not carry over to the new one.
        return of.b_2.n(new RunnableDispatch(12, config2, strategyAfter))
                .f(configStore.edit().setMonitoringUntil((Instant) null).commit())
                .f(of.b_2.h(new ContextCallSupplier(this, strategyAfter, isEnabled)));
    }

    /**
     * A decision is reported only when the requested state matches the current one. A mismatch
     * leaves the reported decision as it was.
     */
    private void applyFlag(boolean isOn, Boolean currentOn) {
        if (isOn == currentOn.booleanValue()) {
            vibeStateReporter.setMonitoringEnabledDecided(isOn);
        }
    }

    private void applyFlag(Boolean isOn) {
        vibeStateReporter.setMonitoringEnabledDecided(isOn.booleanValue());
    }

    private of.f_2 stopMonitoring(Boolean enabled) {
        return monitorWithRetry(false, false);
    }

    /**
     * NO_MONITORING switches off but stores the previous on-state as preferred. Any strategy other
     * than CONTINUOUS also switches off while the user state is not tracking. Otherwise the
     * previous state is applied again. All three branches pass execNow true, so the write happens
     * even when the flag already matches.
     */
    private of.f_2 applyMonitoringStrategy(MonitoringStrategy strategy, Boolean isWasOn) {
        if (MonitoringStrategy.NO_MONITORING == strategy) {
            return monitorWithRetry(false, true)
                    .f(settingsStore.edit().setMonitoringPreferred(isWasOn.booleanValue()).commit()
                            .r(new IndexedOperator(26)));
        }
        if (MonitoringStrategy.CONTINUOUS != strategy && !userStateRepository.isTracking()) {
            return monitorWithRetry(false, true);
        }
        return monitorWithRetry(isWasOn.booleanValue(), true);
    }

    public final of.b_2 applyConfig(VibeSdkConfigResult config) {
        dg.c_2 editor = of.a0_2.l(configStore.edit());
        ConfigResultFunction apply = new ConfigResultFunction(this, config, 1);
        return new yf.b_2(5, editor, apply)
                .f(of.b_2.n(new WorkerActionRunnable(this, 2)))
                .i(new WorkerActionRunnable(this, 3));
    }

    private of.e0 evaluateMonitoringUntil() {
        of.l_2<Instant> monitoringUntil = configStore.getMonitoringUntil();
        ControllerFunction check = new ControllerFunction(this, 6);
        return new ag.v_2(monitoringUntil, check, 1)
                .p(of.b_2.n(new JourneyActionRunner(16)).e(of.a0_2.l(Boolean.TRUE)));
    }

    private of.e0 reevaluateMonitoringUntil() {
        of.l_2<Instant> monitoringUntil = configStore.getMonitoringUntil();
        ControllerFunction check = new ControllerFunction(this, 7);
        return new ag.v_2(monitoringUntil, check, 1)
                .p(of.b_2.n(new JourneyActionRunner(17)).e(of.a0_2.l(Boolean.TRUE)));
    }

    private of.f_2 startMonitoring() {
        return monitorWithRetry(true, false);
    }

    private of.f_2 dispatchMonitoringFlag(Boolean enabled) {
        return of.b_2.n(new RunnableDispatch(11, this, enabled));
    }

    private of.f_2 applyEnabledState(boolean wakeup) {
        return configStore.isMonitoringEnabled().i(new FlagFunction(this, wakeup, 1));
    }

    private of.e0 deferMonitoringUntilCheck(Boolean enabled) {
        return of.a0_2.e(new ControllerSupplier(this, 0));
    }

    private of.f_2 startMonitoringDeferred(Boolean enabled) {
        return of.b_2.h(new ControllerSupplier(this, 1));
    }

    private of.e0 deferMonitoringUntilRecheck(Boolean enabled) {
        return of.a0_2.e(new ControllerSupplier(this, 2));
    }

    /**
     * When disabled, FALSE is returned without reading the stored deadline.
     */
    private of.e0 checkMonitoringUntilIfEnabled(Boolean enabled) {
        if (enabled) {
            of.l_2<Instant> monitoringUntil = configStore.getMonitoringUntil();
            ControllerFunction check = new ControllerFunction(this, 1);
            return new ag.h_2(3, monitoringUntil, check)
                    .p(of.b_2.n(new JourneyActionRunner(13)).e(of.a0_2.l(Boolean.TRUE)));
        }
        return of.a0_2.l(Boolean.FALSE);
    }

    /**
     * NO_MONITORING only marks monitoring preferred without enabling it. CONTINUOUS enables it
     * with a forced write. Other strategies change nothing here.
     */
    private of.f_2 startMonitoringForStrategy(MonitoringStrategy strategy) {
        if (MonitoringStrategy.NO_MONITORING == strategy) {
            return settingsStore.edit().setMonitoringPreferred(true).commit();
        }
        if (MonitoringStrategy.CONTINUOUS == strategy) {
            return monitorWithRetry(true, true);
        }
        return yf.h_2.a;
    }

    /**
     * apiKey is the stored key. Any difference, including a null key in config, logs out; equal
     * keys leave the session alone.
     */
    private of.f_2 logoutIfApiKeyChanged(VibeSdkConfigResult config, String apiKey) {
        if (apiKey.equals(config.getApiKey())) {
            return yf.h_2.a;
        }
        return authRepository.logout();
    }

    private of.f_2 deferCheckInOrOut(boolean wakeup, MonitoringStrategy strategy) {
        return of.b_2.h(() -> checkInOrOut(strategy, wakeup));
    }

    private of.f_2 runNotificationTask(boolean wakeup, Boolean enabled) {
        return of.b_2.n(new NotificationTask(this, wakeup, enabled));
    }

    // Completes once initialization is done, fails on timeout or interruption.
    private void awaitInitialization(int timeout, TimeUnit unit, of.c_2 emitter) {
        try {
            if (initLatch.await(timeout, unit)) {
                ((yf.e_2) emitter).b();
            } else {
                // A timeout fails with a new InterruptedException, the same type as a real
                // interruption. Callers cannot tell the two apart by exception type.
                yf.e_2 completableEmitter = (yf.e_2) emitter;
                if (!completableEmitter.a()) {
                    completableEmitter.c(new InterruptedException());
                }
            }
        } catch (InterruptedException e) {
            yf.e_2 completableEmitter = (yf.e_2) emitter;
            if (!completableEmitter.a()) {
                completableEmitter.c(e);
            }
        }
    }

    /**
     * Further calls are harmless, because countDown at zero does nothing.
     */
    private void releaseInitLatch() {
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

    /**
     * An instant equal to now counts as reached and gives TRUE; isAfterClock gives FALSE in that
     * case. Each method reads the clock on its own, so two calls can see different times.
     */
    private Boolean isBeforeClock(Instant instant) {
        if (instant.isAfter(clock.now())) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    private Boolean isAfterClock(Instant instant) {
        if (instant.isAfter(clock.now())) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * A null enabled throws NullPointerException on unboxing. Any strategy other than CHECK_IN
     * gives false.
     */
    private static Boolean isCheckInAndEnabled(Boolean enabled, MonitoringStrategy strategy) {
        return enabled && MonitoringStrategy.CHECK_IN == strategy;
    }

    private static Boolean isCheckInEnabled(Boolean enabled, MonitoringStrategy strategy) {
        return enabled && MonitoringStrategy.CHECK_IN == strategy;
    }

    /**
     * True only while monitoring is enabled and the app is not in the foreground. ACTIVE and
     * BURSTING always count. PASSIVE counts only while monitoring is not allowed, because && binds
     * tighter than || here. Example: enabled, background, PASSIVE and allowed true gives false;
     * the same with allowed false gives true. A null argument throws NullPointerException on
     * unboxing.
     */
    private static Boolean isActiveMotion(Boolean monitoringEnabled, Boolean foreground, MotionStatus status, Boolean monitoringAllowed) {
        return monitoringEnabled && !foreground
                && (MotionStatus.ACTIVE == status || MotionStatus.BURSTING == status || MotionStatus.PASSIVE == status && !monitoringAllowed);
    }

    /**
     * An activity setting of false makes this true on its own. Otherwise
     * hideNotificationWhilePassive must be true, and at least one of power, wake-up or background
     * location must be true. Example: activity on, hide on and only background location granted
     * gives true. With hide off the result is false whatever the other three are.
     */
    private static Boolean isMonitoringAllowed(Boolean activityEnabled, Boolean backgroundLocationGranted, Boolean powerAllowed,
            Boolean wakeUpEnabled, Boolean hideNotificationWhilePassive) {
        return !activityEnabled || hideNotificationWhilePassive && (powerAllowed || wakeUpEnabled || backgroundLocationGranted);
    }

    /**
     * Example: execNow false, isOn true and stored true gives false; stored false gives true.
     */
    private static boolean isAnyEnablementChanged(boolean execNow, boolean isOn, Boolean isWasOn) {
        return execNow || isWasOn.booleanValue() != isOn;
    }

    private static void applyStrategyToEditor(MonitoringConfig2.Editor editor, MonitoringStrategy strategy) {
        editor.setMonitoringStrategy(strategy);
    }

    private static boolean isEnabledFlag(Boolean flag) {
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
        return true;
    }

    private static boolean matchAnyError(Throwable e) {
        return true;
    }

    private static void ignoreError(Throwable e) {}

    private static void swallowError(Throwable e) {}

    private static void dropError(Throwable e) {}

    private static void discardError(Throwable e) {}

    private static void noOp() {}

    private static void doNothing() {}

    private static void skipAction() {}

    private static void idleAction() {}

    private static void emptyAction() {}

    private static void ignoreAction() {}

    private static void passAction() {}

    public static of.e0 accessDeferMonitoringUntilCheck(SdkMonitoringController controller, Boolean enabled) {
        return controller.deferMonitoringUntilCheck(enabled);
    }

    public static boolean accessAcceptAnyError(Throwable e) {
        return acceptAnyError(e);
    }

    public static of.f_2 accessStartMonitoring(SdkMonitoringController controller) {
        return controller.startMonitoring();
    }

    public static boolean accessIsTrueValue(Boolean flag) {
        return isTrueValue(flag);
    }

    public static void accessReleaseInitLatch(SdkMonitoringController controller) {
        controller.releaseInitLatch();
    }

    public static of.f_2 accessRunNotificationTask(SdkMonitoringController controller, boolean wakeup, Boolean enabled) {
        return controller.runNotificationTask(wakeup, enabled);
    }

    public static void accessApplyStrategyToEditor(MonitoringConfig2.Editor editor, MonitoringStrategy strategy) {
        applyStrategyToEditor(editor, strategy);
    }

    public static Boolean accessIsCheckInAndEnabled(Boolean enabled, MonitoringStrategy strategy) {
        return isCheckInAndEnabled(enabled, strategy);
    }

    public static of.e0 accessDeferMonitoringUntilRecheck(SdkMonitoringController controller, Boolean enabled) {
        return controller.deferMonitoringUntilRecheck(enabled);
    }

    public static of.f_2 accessResolveStrategy(SdkMonitoringController controller, VibeSdkConfigResult config,
            MonitoringConfig2.Editor editor, MonitoringStrategy strategy) {
        return controller.resolveStrategy(config, editor, strategy);
    }

    public static void accessSkipAction() {
        skipAction();
    }

    public static of.f_2 accessSetMonitoringFlag(SdkMonitoringController controller, boolean withVibe) {
        return controller.setMonitoringFlag(withVibe);
    }

    public static of.f_2 accessDispatchMonitoringFlag(SdkMonitoringController controller, Boolean enabled) {
        return controller.dispatchMonitoringFlag(enabled);
    }

    public static void accessEmptyAction() {
        emptyAction();
    }

    public static void accessSwallowError(Throwable e) {
        swallowError(e);
    }

    public static of.e0 accessCheckMonitoringUntilIfEnabled(SdkMonitoringController controller, Boolean enabled) {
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

    public static of.f_2 accessSwitchStrategy(SdkMonitoringController controller, MonitoringStrategy strategy) {
        return controller.switchStrategy(strategy);
    }

    public static of.f_2 accessStartMonitoringDeferred(SdkMonitoringController controller, Boolean enabled) {
        return controller.startMonitoringDeferred(enabled);
    }

    public static of.f_2 accessApplyEnabledChanged(SdkMonitoringController controller, MonitoringConfig2.Editor editor,
            MonitoringStrategy strategy, MonitoringStrategy otherStrategy, VibeSdkConfigResult config, Boolean loggedIn) {
        return controller.applyEnabledChanged(strategy, otherStrategy, config, editor, loggedIn);
    }

    public static void accessSetEnabledStateWithStrategy(SdkMonitoringController controller, MonitoringStrategy strategy,
            Boolean loggedIn) {
        controller.setEnabledStateWithStrategy(loggedIn, strategy);
    }

    public static of.e0 accessScheduleCheck(SdkMonitoringController controller, Instant until) {
        return controller.scheduleCheck(until);
    }

    public static of.f_2 accessApplyEnabledState(SdkMonitoringController controller, boolean wakeup) {
        return controller.applyEnabledState(wakeup);
    }

    public static of.f_2 accessMonitorOnChange(SdkMonitoringController controller, VibeSdkConfigResult config,
            MonitoringConfig2.Editor editor) {
        return controller.monitorOnChange(config, editor);
    }

    public static boolean accessIsEnabledFlag(Boolean flag) {
        return isEnabledFlag(flag);
    }

    public static of.f_2 accessDeferCheckInOrOut(SdkMonitoringController controller, MonitoringStrategy strategy,
            boolean wakeup) {
        return controller.deferCheckInOrOut(wakeup, strategy);
    }

    public static void accessMarkLoggedOut(SdkMonitoringController controller) {
        controller.markLoggedOut();
    }

    public static void accessAwaitInitialization(SdkMonitoringController controller, int timeout, TimeUnit unit,
            yf.e_2 emitter) {
        controller.awaitInitialization(timeout, unit, emitter);
    }

    public static of.f_2 accessStopMonitoring(SdkMonitoringController controller, Boolean enabled) {
        return controller.stopMonitoring(enabled);
    }

    public static void accessDiscardError(Throwable e) {
        discardError(e);
    }

    public static of.f_2 accessStartMonitoringForStrategy(SdkMonitoringController controller, MonitoringStrategy strategy) {
        return controller.startMonitoringForStrategy(strategy);
    }

    public static boolean accessIsTrueFlag(Boolean flag) {
        return isTrueFlag(flag);
    }

    public static of.f_2 accessUpdateWithFlags(SdkMonitoringController controller, boolean isOn, boolean execNow,
            Boolean isWasOn) {
        return controller.updateWithFlags(isOn, execNow, isWasOn);
    }

    public static of.e0 accessEvaluateMonitoringUntil(SdkMonitoringController controller) {
        return controller.evaluateMonitoringUntil();
    }

    public static of.f_2 accessApplyMonitoringStrategy(SdkMonitoringController controller, MonitoringStrategy strategy,
            Boolean isWasOn) {
        return controller.applyMonitoringStrategy(strategy, isWasOn);
    }

    public static Boolean accessIsBeforeClock(SdkMonitoringController controller, Instant instant) {
        return controller.isBeforeClock(instant);
    }

    public static of.e0 accessReevaluateMonitoringUntil(SdkMonitoringController controller) {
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

    public static Boolean accessIsActiveMotion(Boolean monitoringEnabled, Boolean foreground, MotionStatus status,
            Boolean monitoringAllowed) {
        return isActiveMotion(monitoringEnabled, foreground, status, monitoringAllowed);
    }

    public static of.f_2 accessLogoutIfApiKeyChanged(SdkMonitoringController controller, VibeSdkConfigResult config,
            String apiKey) {
        return controller.logoutIfApiKeyChanged(config, apiKey);
    }

    public static void accessIgnoreError(Throwable e) {
        ignoreError(e);
    }

    public static of.f_2 accessUpdateStrategy(SdkMonitoringController controller, MonitoringConfig2.Editor editor,
            MonitoringStrategy strategyFrom, MonitoringStrategy strategyTo, VibeSdkConfigResult config) {
        return controller.updateStrategy(strategyFrom, config, editor, strategyTo);
    }

    public static boolean accessIsAnyEnablementChanged(boolean execNow, boolean isOn, Boolean isWasOn) {
        return isAnyEnablementChanged(execNow, isOn, isWasOn);
    }

    public static Boolean accessIsMonitoringAllowed(Boolean activityEnabled, Boolean backgroundLocationGranted,
            Boolean powerAllowed, Boolean wakeUpEnabled, Boolean hideNotificationWhilePassive) {
        return isMonitoringAllowed(activityEnabled, backgroundLocationGranted, powerAllowed, wakeUpEnabled,
                hideNotificationWhilePassive);
    }
}
