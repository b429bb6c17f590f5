/*
 * Runs a sensing lifecycle as RxJava chains around two BehaviorSubjects: sensingState goes from
 * STOPPED to PAUSED on start, from PAUSED to SENSING when the enabled flag is true, back to PAUSED
 * when it is false, and to STOPPED on teardown, while activityState holds the mode applied to the
 * GPS and network sensors. Entry points read the current state once and flatMap it through the
 * selector-based callback classes, which call the private steps through the static access methods.
 * Long-lived subscriptions sit in three CompositeDisposables, and a PublishSubject carries Long
 * ticks out through observeVersion.
 */
package com.cyletec.internal.sensing.impl;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Maybe;

import android.content.Context;


import com.cyletec.internal.ActionDispatcher;
import com.cyletec.internal.ActionRunnable;
import com.cyletec.internal.ConsumerDispatcher;
import com.cyletec.internal.ConsumerRunnable;
import com.cyletec.internal.DelegatingCallbacks;
import com.cyletec.internal.DataStore;
import com.cyletec.internal.DurationProvider;
import com.cyletec.internal.LocalDataRepository;
import com.cyletec.internal.MonitoringConfig2;
import com.cyletec.internal.SensingConfig;
import com.cyletec.internal.SensingMode;
import com.cyletec.internal.SensingState;
import com.cyletec.internal.ActivityLevel;
import com.cyletec.internal.StateSource;
import com.cyletec.internal.StateStore;
import com.cyletec.internal.StatusProvider;
import com.cyletec.internal.WorkScheduler;
import com.cyletec.internal.sensing.location.LocationTracker;
import com.cyletec.internal.sensing.location.StateAwareSensor;
import com.cyletec.internal.sensing.location.TransitNodeSensor;
import com.cyletec.context.monitoring.intent.LocationCleanupRunnable;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;
import com.cyletec.data.source.location.gms.MonitoringFunction;
import com.cyletec.service.source.ActivityVisibilityTracker;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import lambdas.BoundFunction;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.schedulers.Schedulers;



/**
 * Coordinates the sensing state, the sensing mode and the location sources.
 */
public final class SensingManager implements StatusProvider {

    private final WorkScheduler workScheduler;
    private final LocalDataRepository sensingRepository;

    /**
     * Lifecycle state, starting at STOPPED. The subject replays its latest value to each new
     * subscriber, and the default guarantees a value is present, so the firstElement and
     * firstOrError reads throughout always receive the current state.
     */
    private final BehaviorSubject<SensingState> sensingState = BehaviorSubject.createDefault(SensingState.STOPPED);

    /**
     * Location mode for the sensors. It is OFF at construction and set back to OFF at the end of
     * teardownWork through resetActivity.
     */
    private final BehaviorSubject<SensingMode> activityState = BehaviorSubject.createDefault(SensingMode.OFF);

    /**
     * Carries ticks from the timer and from ticker durations. As a PublishSubject it stores
     * nothing, so an observer sees only ticks sent after it subscribes.
     */
    private final PublishSubject<Long> tickSubject = PublishSubject.create();

    private final MonitoringConfig2 backend;

    private final LocationTracker gpsLocator;

    private final TransitNodeSensor networkLocator;

    private final StateSource sessionStore;

    private final DataStore appRegistry;

    private final SensingConfig settings;

    private final DurationProvider ticker;

    /**
     * Holds the four subscriptions made by startLocked, which teardownWork clears. clear()
     * disposes the entries but leaves the container usable, so a later start can add to it again.
     */
    private final CompositeDisposable locationDisposables = new CompositeDisposable();

    /**
     * Holds the repeating timers added by restartTimer(true). They are cleared by
     * restartTimer(false) and by teardownWork.
     */
    private final CompositeDisposable timeoutDisposables = new CompositeDisposable();

    /**
     * Holds the registration and last-update subscriptions made by subscribeStreams. onRestart
     * hands this container to LocationCleanupRunnable.
     */
    private final CompositeDisposable registrationDisposables = new CompositeDisposable();

    public SensingManager(final MonitoringConfig2 backend, final LocationTracker gpsLocator,
            final TransitNodeSensor networkLocator, final LocalDataRepository sensingRepository,
            final SensingConfig settings, final StateSource sessionStore, final DataStore appRegistry,
            final DurationProvider ticker, final WorkScheduler workScheduler) {
        // Only stores dependencies. Nothing is subscribed until a Completable returned by a public
        // method is subscribed.
        this.backend = backend;
        this.gpsLocator = gpsLocator;
        this.networkLocator = networkLocator;
        this.sensingRepository = sensingRepository;
        this.settings = settings;
        this.sessionStore = sessionStore;
        this.appRegistry = appRegistry;
        this.ticker = ticker;
        this.workScheduler = workScheduler;
    }

    /**
     * Any mode other than OFF and PASSIVE loads the backend config together with the stored
     * session. OFF and PASSIVE return Completable.complete() without touching the backend.
     */
    private CompletableSource buildLocationUpdates(final SensingMode activityState) {
        if (SensingMode.OFF != activityState
          && SensingMode.PASSIVE != activityState) {
            final var sessionResponse = this.backend.observeLastUpdated();
            return sessionResponse.flatMapCompletable(new BoundFunction(this.sessionStore, 10));
        }
        return Completable.complete();
    }

    /**
     * Acts only from PAUSED, in this order: it marks SENSING, subscribes the registration streams,
     * then follows the session store until it completes. Errors matching the DispatchAdapter(9)
     * predicate complete the chain, and others pass through. From any other state, including
     * SENSING, it returns complete, so a repeated resume does nothing more.
     */
    private CompletableSource buildActivityUpdates(final SensingState sensingState) {
        if (SensingState.PAUSED == sensingState) {
            return Completable.fromAction(new SensingAction(this, 4)).andThen(Completable.fromAction(new SensingAction(this, 5))).andThen(this.sessionStore.observe().doOnComplete(new ActionRunnable(10)).onErrorComplete(new DispatchAdapter(9)));
        }
        return Completable.complete();
    }

    /**
     * Pairs each distinct state with the latest settings status. The combiner's result is cast to
     * SensingMode by selector 3 and applied to the sensors. flatMapCompletable does not cancel an
     * earlier applyLocationSetting when a new pair arrives, so several can overlap. Errors
     * matching the DispatchAdapter(6) predicate end the stream as complete.
     */
    private Completable buildHealthStream() {
        return Flowable.combineLatest(this.observeState(), this.settings.observeStatus(), new DispatchAdapter(5)).flatMapCompletable(new SensingFunction(this, 3)).onErrorComplete(new DispatchAdapter(6));
    }

    @Override
    public final Completable observeByContext(final Context appContext) {
        // Reads the state once and turns it, together with the current mode, into a Maybe through
        // settingForState. If that Maybe is empty, flatMapCompletable completes without ever
        // calling the ActionDispatcher with the context.
        final var firstState = this.sensingState.firstElement();
        final var setting = firstState.flatMap(new SensingFunction(this, 5));
        return setting.flatMapCompletable(new ActionDispatcher(7, this, appContext));
    }

    @Override
    public final Flowable<SensingState> observeState() {

        // hide() stops callers from casting back to the subject and pushing states.
        // distinctUntilChanged drops consecutive repeats, such as PAUSED followed by PAUSED.
        // LATEST keeps only the newest state for a slow subscriber, and a new subscriber gets the
        // current state first.
        return this.sensingState.hide().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public final Flowable<SensingMode> observeItems() {
        // Shapes the mode stream the same way as observeState, then moves delivery to the io
        // scheduler.
        return this.activityState.hide().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST).observeOn(Schedulers.io());
    }

    @Override
    public final Completable observeByFlag(final boolean appInBackground) {

        // With true, work starts only from STOPPED: startWork follows the session store and,
        // deferred, begins sensing. With false, teardown runs unless the state is already STOPPED,
        // and the session store is then followed. A state outside the handled case completes at
        // once.
        if (appInBackground) {
            return this.sensingState.firstOrError().flatMapCompletable(new SensingFunction(this, 0));
        }
        return this.sensingState.firstElement().flatMapCompletable(new SensingFunction(this, 1));
    }

    @Override
    public final Flowable<Long> observeVersion() {
        // Unlike observeState, there is no distinctUntilChanged here. The timer sends 0L on every
        // cycle, and each of those ticks must pass.
        return this.tickSubject.hide().toFlowable(BackpressureStrategy.LATEST);
    }

    private void stopSensing() {
        // Holds the same lock as startLocked, so publishing STOPPED here cannot interleave with
        // that method marking PAUSED and subscribing streams. The ConsumerDispatcher is applied to
        // the network sensor first, then the GPS sensor, before the state changes.
        synchronized (this) {
            Stream.of(this.networkLocator, this.gpsLocator).forEach(new ConsumerDispatcher(2));
            this.sensingState.onNext(SensingState.STOPPED);
        }
    }

    private CompletableSource recoverFromError(final Throwable error) {
        // Whatever the error, this answers with an upload-with-report request. A failing
        // session-store read after teardown therefore still ends in an upload.
        return this.workScheduler.enqueueUploadWithReport();
    }

    private static boolean isRecoverable(final Throwable error) {
        return true;
    }

    private Completable pausedWork() {

        // Reads the state once and runs onRestart. From SENSING or PAUSED that drops
        // registrations, clears stored keys and marks PAUSED; from STOPPED it does nothing.
        return this.sensingState.firstOrError().flatMapCompletable(new SensingFunction(this, 10));
    }

    private Completable resumeWork() {
        // Reads the state once and runs buildActivityUpdates, which acts only from PAUSED.
        return this.sensingState.firstOrError().flatMapCompletable(new SensingFunction(this, 2));
    }

    private static boolean isExpected(final Throwable error) {
        return true;
    }

    private void setSensing() {
        this.sensingState.onNext(SensingState.SENSING);
    }

    private void setPaused() {
        this.sensingState.onNext(SensingState.PAUSED);
    }

    private void resetActivity() {
        this.activityState.onNext(SensingMode.OFF);
    }

    private void setActivity(final SensingMode mode) {
        this.activityState.onNext(mode);
    }

    private static boolean isTransient(final Throwable error) {
        return true;
    }

    private static boolean isNetworkError(final Throwable error) {
        return true;
    }

    private CompletableSource requestWork(final Long version) {
        // A failing GPS location read is swallowed by onErrorComplete, so the repository's
        // clearAll still runs after it.
        return this.gpsLocator.locations().onErrorComplete().andThen(this.sensingRepository.clearAll());
    }

    /**
     * mode true on PAUSED resumes, and mode false on SENSING pauses. Every other pair returns
     * Completable.complete(), so repeating the same flag has no further effect.
     */
    private CompletableSource resolveActive(final boolean mode, final SensingState sensingState) {
        if (mode) {
            if (SensingState.PAUSED == sensingState) {
                return this.resumeWork();
            }
        } else if (SensingState.SENSING == sensingState) {
            return this.pausedWork();
        }
        return Completable.complete();
    }

    private void emitTick(final Long version) {
        this.tickSubject.onNext(version);
    }


    /**
     * Each call adds two new subscriptions to registrationDisposables and removes none of the
     * earlier ones here. It is reached from buildActivityUpdates each time a resume passes through
     * PAUSED.
     */
    private void subscribeStreams() {

        // Registration sets are observed on Schedulers.io() and go to observeRegistrations (selector
        // 14).
        this.registrationDisposables.add(this.appRegistry.getTags().observeOn(Schedulers.io()).flatMapCompletable(new SensingFunction(this, 14)).subscribe(new ActionRunnable(12), new DispatchAdapter(0)));

        // Each last-update value goes to requestWork through default selector 15. andThen
        // subscribes to the session store only after the last-update source itself completes. The
        // chain runs on io, and both completion and errors are dropped.
        this.registrationDisposables.add(this.sensingRepository.getLastUpdate().flatMapCompletable(new SensingFunction(this, 15)).andThen(this.sessionStore.observe(true)).subscribeOn(Schedulers.io()).subscribe(SensingManager::ignoreAction, SensingManager::ignoreError));
    }

    private CompletableSource onActivityChanged(final Boolean enumValueIndex) {
        // Wraps the foreground flag from startLocked's isForeground stream in a ConsumerRunnable,
        // which runs on subscription.
        return Completable.fromAction(new ConsumerRunnable(2, this, enumValueIndex));
    }

    /**
     * With true, this adds a timer that waits 10 seconds, sends its 0L through forwardTick to the
     * tick subject, completes, and is resubscribed by repeat. That gives one tick about every 10
     * seconds plus handling time. Each true call adds its own timer, and false clears all of them.
     */
    private void restartTimer(final Boolean shouldRestart) {
        if (shouldRestart) {
            final TimeUnit unit = TimeUnit.SECONDS;
            final Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // 10-second timer whose ticks are forwarded to the tick subject
            final var timer = Flowable.timer(Math.max(10L, 0L), unit, scheduler);
            final Flowable ticks = timer.flatMapCompletable(new SensingFunction(this, 11)).toFlowable();
            // repeat resubscribes after each completion, so every cycle builds a fresh timer.
            // Long.MAX_VALUE repeats act as no limit.
            final var wrapped = ticks.repeat(Long.MAX_VALUE);
            this.timeoutDisposables.add(wrapped.ignoreElements().subscribeOn(scheduler).subscribe());
        } else {
            this.timeoutDisposables.clear();
        }
    }

    private CompletableSource startLocationWork(final Context context, final Boolean appInBackground) {
        // Runs in strict order: wait for GPS locations to complete, initialize the repository with
        // the context, then read the mode once and load backend updates for it. A GPS error ends
        // the chain before initialization.
        return this.gpsLocator.locations().andThen(this.sensingRepository.initialize(context)).andThen((this.activityState.firstElement()).flatMapCompletable(new SensingFunction(this, 12)));
    }

    /**
     * From any state but STOPPED, this disables settings and disposes the start and timer
     * subscriptions as soon as it is called, even if the returned Completable is never subscribed.
     * The returned chain then marks PAUSED through pausedWork, stops the sensors and marks
     * STOPPED, and clears the app registry. It waits for the three workers in parallel, then sets
     * the mode to OFF. Example: from SENSING the state goes SENSING, PAUSED, STOPPED.
     */
    private CompletableSource teardownWork(final SensingState sensingState) {
        if (SensingState.STOPPED == sensingState) {
            return Completable.complete();
        }
        this.settings.setEnabled(false);
        this.locationDisposables.clear();
        this.timeoutDisposables.clear();
        return this.pausedWork().andThen(Completable.fromAction(new SensingAction(this, 0))).andThen(this.appRegistry.clear()).andThen(Completable.mergeArray(this.workScheduler.observeWorker("com.cyletec.jobs.SensingDaemonWorker"), Completable.mergeArray(this.workScheduler.observeWorker("com.cyletec.jobs.UploadWorker"), this.workScheduler.observeWorker("com.cyletec.jobs.UploadWorker.SingleShot")))).andThen(Completable.fromAction(new SensingAction(this, 1)));
    }

    private CompletableSource startWork(final SensingState sensingState) {

        // From STOPPED only, this follows the session store and, in parallel, begins sensing. The
        // defer builds sensingTicks only at subscription, and that chain then reads the state
        // again, which is still STOPPED, so startLocked runs.
        if (SensingState.STOPPED == sensingState) {
            return Completable.mergeArray(this.sessionStore.observe(true).doOnComplete(new ActionRunnable(7)).onErrorComplete(new DispatchAdapter(8)), Completable.defer(new SensingSupplier(this, 0)));
        }
        return Completable.complete();
    }

    private CompletableSource startMonitoring(final SensingState sensingState) {
        if (SensingState.STOPPED == sensingState) {
            return Completable.complete();
        }
        // onErrorResumeNext covers only the session-store chain. An error from the deferred
        // shutdown reaches the subscriber unchanged.
        return Completable.defer(new SensingSupplier(this, 1)).andThen((this.sessionStore.observe(true).doOnComplete(new ActionRunnable(11))).onErrorResumeNext(new SensingFunction(this, 13)));
    }

    private CompletableSource applyLocationSetting(final SensingMode settings) {
        // The mode consumer runs first, then the mode is applied to the GPS and network sensors
        // through MonitoringFunction. Any sensor error is swallowed, so the health stream that
        // calls this does not terminate on it.
        return Completable.fromAction(new ConsumerRunnable(3, this, settings)).andThen(Observable.fromArray(new StateAwareSensor[]{this.gpsLocator, this.networkLocator}).flatMapCompletable(new MonitoringFunction(settings, 1)).onErrorComplete());
    }

    private Completable pauseSensing(final boolean mode) {
        // Each enabled flag is paired with the state read at the moment it arrives and passed to
        // resolveActive through LocationFunction selector 0.
        return this.sensingState.firstElement().flatMapCompletable(new LocationFunction(this, mode, 0));
    }

    private CompletableSource beginSensing(final SensingState sensingState) {
        // Acts from STOPPED only. It runs startLocked, which marks PAUSED, then enqueues the
        // sensing daemon and upload workers in parallel. SENSING comes later, when a true enabled
        // flag resumes from PAUSED.
        if (SensingState.STOPPED != sensingState) {
            return Completable.complete();
        }
        return Completable.fromAction(new SensingAction(this, 2)).andThen(Completable.mergeArray(this.workScheduler.enqueueSensingDaemon(), this.workScheduler.enqueueUpload()));
    }

    private CompletableSource forwardTick(final Long version) {
        return Completable.fromAction(new TimedAction(this, version, 0));
    }

    private static SensingMode mapActivityState(final SensingState sensingState, final ActivityLevel activityLevel) {
        // An explicit level wins. UNKNOWN falls back on the lifecycle: while SENSING or PAUSED it
        // gives ACTIVE, and while STOPPED it gives OFF. Any other level gives OFF.
        switch (activityLevel) {

            case ACTIVE: {
                return SensingMode.ACTIVE;
            }
            case PASSIVE: {
                return SensingMode.PASSIVE;
            }
            case UNKNOWN: {
                switch (sensingState) {

                    case SENSING:
                    case PAUSED: {
                        return SensingMode.ACTIVE;
                    }
                    default: {
                        return SensingMode.OFF;
                    }
                }
            }
            default: {
                return SensingMode.OFF;
            }
        }
    }

    private static MaybeSource buildSetting(final SensingState sensingState, final SensingMode activityState) {
        // Builds a Maybe from the state and mode through DelegatingCallbacks. Nothing runs until
        // it is subscribed.
        return Maybe.create(new DelegatingCallbacks(2, sensingState, activityState));
    }

    private MaybeSource settingForState(final SensingState sensingState) {
        // Reads the current mode once and flatMaps it through a BoundFunction bound to the given
        // state. An empty result makes observeByContext skip its action.
        return this.activityState.firstElement().flatMap(new BoundFunction(sensingState, 11));
    }

    private static void ignoreStart() {

    }

    private void startLocked() {
        // Marks PAUSED under the same lock as stopSensing, then adds four subscriptions to
        // locationDisposables: ticker durations to ticks, the health stream, foreground changes,
        // and the enabled flag. setEnabled(true) runs before the enabled stream is subscribed, and
        // because the state is already PAUSED, a true flag from that stream resumes into SENSING.
        synchronized (this) {
            this.setPaused();
            this.locationDisposables.add(this.ticker.getDuration().observeOn(Schedulers.computation()).flatMapCompletable(new SensingFunction(this, 6)).subscribe(new ActionRunnable(8)));
            this.locationDisposables.add(this.buildHealthStream().subscribeOn(Schedulers.io()).subscribe(new ActionRunnable(9)));
            this.locationDisposables.add(ActivityVisibilityTracker.isForeground().flatMapCompletable(new SensingFunction(this, 7)).subscribeOn(Schedulers.computation()).subscribe());
            this.settings.setEnabled(true);
            this.locationDisposables.add(this.settings.observeEnabled().flatMapCompletable(new SensingFunction(this, 8)).subscribeOn(Schedulers.computation()).subscribe());
        }
    }

    private static void ignoreStop() {

    }

    private static void ignoreError(final Throwable error) {

    }

    private static void turnOff(final StateAwareSensor sensor) {
        // Sends OFF to a single sensor through StateAwareSensor.forwardState.
        StateAwareSensor.forwardState(SensingMode.OFF, sensor);
    }

    private static void doNothing() {

    }

    private static void ignoreAction() {

    }

    private Completable observeRegistrations(final Set<String> registrations) {

        // For each registration set, reads the current state once and hands the set, the state and
        // this manager to ActionDispatcher.
        return this.sensingState.firstElement().flatMapCompletable(new ActionDispatcher(8, this, registrations));
    }

    private CompletableSource selectRegistrations(final Set set, final SensingState state) {
        // While SENSING, this removes exactly the given keys. In any other state it calls
        // removeKeys with an empty set instead; for example, {a, b} received while PAUSED passes
        // an empty set.
        if (SensingState.SENSING == state) {
            return this.sensingRepository.removeKeys(set);
        }
        return this.sensingRepository.removeKeys(Collections.emptySet());
    }

    private static void dispatchState(final SensingState state, final SensingMode mode, final MaybeEmitter emitter) {
        // && binds tighter than ||, so BURSTING succeeds in any state, while ACTIVE succeeds only
        // when SENSING. Example: PAUSED with BURSTING emits TRUE, PAUSED with ACTIVE completes
        // empty, and SENSING with PASSIVE completes empty.
        if (SensingState.SENSING == state
          && SensingMode.ACTIVE == mode
          || SensingMode.BURSTING == mode) {
            emitter.onSuccess(Boolean.TRUE);
            return;
        }
        emitter.onComplete();
    }

    private static boolean isBenign(final Throwable error) {
        return true;
    }

    private static void ignoreEvent() {

    }

    private CompletableSource onRestart(final SensingState sensing) {

        // From any state but STOPPED, in order: pass registrationDisposables to
        // LocationCleanupRunnable, then call removeKeys with an empty set, with errors matching
        // the DispatchAdapter(7) predicate completing quietly. Finally it marks PAUSED, so both
        // SENSING and PAUSED end in PAUSED.
        if (SensingState.STOPPED == sensing) {
            return Completable.complete();
        }
        return Completable.fromAction(new LocationCleanupRunnable(this.registrationDisposables, 6)).andThen(this.sensingRepository.removeKeys(Collections.emptySet()).onErrorComplete(new DispatchAdapter(7))).andThen(Completable.fromAction(new SensingAction(this, 3)));
    }

    public final Completable sensingTicks() {

        // Reads the state once and runs beginSensing, which acts only from STOPPED. It is reached
        // through SensingSupplier selector 0.
        return this.sensingState.firstOrError().flatMapCompletable(new SensingFunction(this, 9));
    }

    public final Completable shutdown() {
        // Reads the state once and runs teardownWork, which does nothing from STOPPED. It is
        // reached through SensingSupplier's default selector.
        return this.sensingState.firstOrError().flatMapCompletable(new SensingFunction(this, 4));
    }

    private static CompletableSource requestLocation(final SensingMode activity, final StateAwareSensor sensor) {
        return sensor.request(activity);
    }

    private static void ignoreRestart() {

    }

    private void emitTickOnce(final Long version) {
        // Performs the same onNext as emitTick. It is reached through TimedAction's default
        // selector from scheduleRecovery.
        this.tickSubject.onNext(version);
    }

    private CompletableSource scheduleRecovery(final Long version) {
        // Turns each ticker duration into one tick on the tick subject. Errors matching the
        // DispatchAdapter(10) predicate complete quietly.
        return Completable.fromAction(new TimedAction(this, version, 1)).onErrorComplete(new DispatchAdapter(10));
    }

    // Static entry points for the callback classes.

    public static void accessSubscribeStreams(final SensingManager manager) {
        manager.subscribeStreams();
    }

    public static void accessStopSensing(final SensingManager manager) {
        manager.stopSensing();
    }

    public static CompletableSource accessResolveActive(final SensingManager manager, final boolean mode, final SensingState state) {
        return manager.resolveActive(mode, state);
    }

    public static CompletableSource accessRequestWork(final SensingManager manager, final Long version) {
        return manager.requestWork(version);
    }

    public static CompletableSource accessForwardTick(final SensingManager manager, final Long version) {
        return manager.forwardTick(version);
    }

    public static SensingMode accessMapActivityState(final SensingState state, final ActivityLevel activityLevel) {
        return mapActivityState(state, activityLevel);
    }

    public static Completable accessPauseSensing(final SensingManager manager, final boolean mode) {
        return manager.pauseSensing(mode);
    }

    public static void accessIgnoreEvent() {
        ignoreEvent();
    }

    public static void accessDoNothing() {
        doNothing();
    }

    public static CompletableSource applyActivityState(final SensingMode mode, final StateAwareSensor sensor) {
        return requestLocation(mode, sensor);
    }

    public static MaybeSource accessSettingForState(final SensingManager manager, final SensingState state) {
        return manager.settingForState(state);
    }

    public static CompletableSource accessBuildActivityUpdates(final SensingManager manager, final SensingState state) {
        return manager.buildActivityUpdates(state);
    }

    public static void accessEmitTick(final SensingManager manager, final Long version) {
        manager.emitTick(version);
    }

    public static CompletableSource accessStartMonitoring(final SensingManager manager, final SensingState state) {
        return manager.startMonitoring(state);
    }

    public static boolean accessIsNetworkError(final Throwable error) {
        return isNetworkError(error);
    }

    public static CompletableSource accessScheduleRecovery(final SensingManager manager, final Long version) {
        return manager.scheduleRecovery(version);
    }

    public static boolean accessIsTransient(final Throwable error) {
        return isTransient(error);
    }

    public static void accessSetSensing(final SensingManager manager) {
        manager.setSensing();
    }

    public static void accessDispatchState(final SensingState state, final SensingMode mode, final MaybeEmitter emitter) {
        dispatchState(state, mode, emitter);
    }

    public static void accessTurnOff(final StateAwareSensor sensor) {
        turnOff(sensor);
    }

    public static MaybeSource accessBuildSetting(final SensingState state, final SensingMode mode) {
        return buildSetting(state, mode);
    }

    public static CompletableSource accessBuildLocationUpdates(final SensingManager manager, final SensingMode mode) {
        return manager.buildLocationUpdates(mode);
    }

    public static void accessIgnoreStart() {
        ignoreStart();
    }

    public static void accessIgnoreAction() {
        ignoreAction();
    }

    public static void accessRestartTimer(final SensingManager manager, final Boolean shouldRestart) {
        manager.restartTimer(shouldRestart);
    }

    public static void accessSetPaused(final SensingManager manager) {
        manager.setPaused();
    }

    public static CompletableSource accessBeginSensing(final SensingManager manager, final SensingState state) {
        return manager.beginSensing(state);
    }

    public static boolean accessIsBenign(final Throwable error) {
        return isBenign(error);
    }

    public static void accessSetActivity(final SensingManager manager, final SensingMode mode) {
        manager.setActivity(mode);
    }

    public static Completable accessObserveRegistrations(final SensingManager manager, final Set registrations) {
        return manager.observeRegistrations(registrations);
    }

    public static CompletableSource accessSelectRegistrations(final SensingManager manager, final Set set, final SensingState state) {
        return manager.selectRegistrations(set, state);
    }

    public static CompletableSource accessRecoverFromError(final SensingManager manager, final Throwable error) {
        return manager.recoverFromError(error);
    }

    public static void accessEmitTickOnce(final SensingManager manager, final Long version) {
        manager.emitTickOnce(version);
    }

    public static boolean accessIsExpected(final Throwable error) {
        return isExpected(error);
    }

    public static CompletableSource accessOnRestart(final SensingManager manager, final SensingState state) {
        return manager.onRestart(state);
    }

    public static CompletableSource accessTeardownWork(final SensingManager manager, final SensingState state) {
        return manager.teardownWork(state);
    }

    public static boolean accessIsRecoverable(final Throwable error) {
        return isRecoverable(error);
    }

    public static CompletableSource accessApplyLocationSetting(final SensingManager manager, final SensingMode mode) {
        return manager.applyLocationSetting(mode);
    }

    public static CompletableSource accessOnActivityChanged(final SensingManager manager, final Boolean visible) {
        return manager.onActivityChanged(visible);
    }

    public static void accessIgnoreError(final Throwable error) {
        ignoreError(error);
    }

    public static void accessIgnoreStop() {
        ignoreStop();
    }

    public static CompletableSource accessStartLocationWork(final SensingManager manager, final Context context, final Boolean appInBackground) {
        return manager.startLocationWork(context, appInBackground);
    }

    public static CompletableSource accessStartWork(final SensingManager manager, final SensingState state) {
        return manager.startWork(state);
    }

    public static void accessResetActivity(final SensingManager manager) {
        manager.resetActivity();
    }

    public static void accessStartLocked(final SensingManager manager) {
        manager.startLocked();
    }

    public static void accessIgnoreRestart() {
        ignoreRestart();
    }

    /**
     * Makes the same call as accessStartLocationWork.
     */
    public static CompletableSource startLocationWorkStatic(final SensingManager manager, final Context context, final Boolean appInBackground) {
        return manager.startLocationWork(context, appInBackground);
    }

    public static CompletableSource selectRegistrationsStatic(final SensingManager manager, final Set set, final SensingState state) {
        // Makes the same call as accessSelectRegistrations.
        return manager.selectRegistrations(set, state);
    }

    public static void applyFlag(final SensingManager manager, final Boolean shouldRestart) {
        // Makes the same call as accessRestartTimer.
        manager.restartTimer(shouldRestart);
    }

    public static void applyMode(final SensingManager manager, final SensingMode mode) {
        // Makes the same call as accessSetActivity.
        manager.setActivity(mode);
    }
}
