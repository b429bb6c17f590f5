/*
 * Decides whether sensing should run actively or passively and records SDK events about that
 * decision. Two BehaviorSubjects hold the shared state: the current activity level and the
 * foreground flag. observeStrategy wires streams from the status provider, state source, wake-up
 * sensor and data store into these subjects, and then from the subjects into repository inserts.
 * setEnabled subscribes to the monitoring strategy, but only applyEnabled sets the enabled flag to
 * true. stopMonitoring clears the subscriptions and resets the level to UNKNOWN. Helper classes in
 * this package reach the private steps through the static access methods.
 */
package com.cyletec.internal.sensing.monitoring.impl;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import android.util.Pair;


import com.cyletec.data.persistence.file.impl.DispatchRunnable;
import com.cyletec.data.persistence.model.sensing.EventRecord;
import com.cyletec.data.util.TimeUtils;
import com.cyletec.internal.DetectedActivityType;
import com.cyletec.internal.ActivityLevel;
import com.cyletec.internal.SdkEventType;
import com.cyletec.internal.SensingConfig;
import com.cyletec.internal.SensingRepository;
import com.cyletec.internal.ObservableStateSource;
import com.cyletec.internal.ConsumerRunnable;
import com.cyletec.internal.TimedLocation;
import com.cyletec.internal.LocationFix;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.DataStore;
import com.cyletec.data.persistence.model.sensing.ActivityRecord;
import com.cyletec.internal.WakeUpSensor;
import com.cyletec.internal.MonitoringConfig3;
import com.cyletec.internal.VibeStatusProvider;
import com.cyletec.internal.ValueSupplier2;
import com.cyletec.internal.ActionDispatcher;
import com.cyletec.model.api.data.MonitoringStrategy;


import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;



public class BeaconSensor implements SensingConfig {

  /**
   * Holds the subscriptions made by observeStrategy. stopMonitoring clears it rather than
   * disposing it, so a later observeStrategy call can add to it again.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Holds only the wake-up subscription started by updateLocation, so that subscription can be
   * dropped on its own when journey monitoring turns off.
   */
  private final CompositeDisposable locationDisposables = new CompositeDisposable();
  /**
   * Current activity level, starting at UNKNOWN. It is both read and written by the activity
   * pipelines, so each new level is fed back as the "previous" value for the next decision.
   */
  private final BehaviorSubject activityState =
      BehaviorSubject.createDefault(ActivityLevel.UNKNOWN);
  /**
   * Foreground flag, starting at false. It is fed from the state source's paused stream and
   * exposed through observeEnabled.
   */
  private final BehaviorSubject foregroundState =
      BehaviorSubject.createDefault(false);
  private final VibeStatusProvider vibeStatusProvider;
  private final InstantSupplier instantSupplier;
  private final ObservableStateSource observableStateSource;
  private final SensingRepository sensingRepository;
  private final WakeUpSensor wakeUpSensor;
  /**
   * Non-null while a strategy subscription exists, which keeps repeated setEnabled(true) calls
   * from subscribing twice. It is guarded by this.
   */
  private Disposable strategySubscription;
  private final DataStore dataStore;
  /**
   * Read and written under synchronized(this). stopMonitoring only clears state while this is
   * true.
   */
  private boolean enabled;
  /**
   * Mirrors the last journey-monitoring setting that updateLocation acted on, so it subscribes
   * only when the setting changes.
   */
  private boolean journeyEnabled;

  public BeaconSensor(
      VibeStatusProvider vibeStatusProvider,
      InstantSupplier instantSupplier,
      ObservableStateSource observableStateSource,
      SensingRepository sensingRepository,
      WakeUpSensor wakeUpSensor,
      DataStore dataStore) {

    this.vibeStatusProvider = vibeStatusProvider;
    this.instantSupplier = instantSupplier;
    this.observableStateSource = observableStateSource;
    this.sensingRepository = sensingRepository;
    this.wakeUpSensor = wakeUpSensor;
    this.dataStore = dataStore;
  }

  // ----------------------------------------------------------------------------------------------
  // Logic related functions
  // ----------------------------------------------------------------------------------------------

  public final ActivityLevel resolveActivity(ActivityLevel previousActivityLevel,
      MonitoringState state) {
    // Background always wins: with no foreground, the level is PASSIVE whatever the activity or
    // the previous level.
    if (!MonitoringState.isForeground(state)) {
      return ActivityLevel.PASSIVE;
    }

    // An explicit request for active monitoring overrides the detected activity.
    boolean activeRequested = MonitoringState.isActiveRequested(state);
    if (activeRequested) {
      return ActivityLevel.ACTIVE;
    }

    // Stays UNKNOWN only for a previous level not covered by the cases below.
    ActivityLevel activityLevel = ActivityLevel.UNKNOWN;
    switch (previousActivityLevel) {
      case PASSIVE: {
        // Stays passive while the detected activity is still or unknown
        Set<DetectedActivityType> idleTypes = new HashSet<>(2);
        // Builds the set {STILL, UNKNOWN}. The duplicate check cannot fire for these two distinct
        // constants.
        for (DetectedActivityType type : new DetectedActivityType[] {
            DetectedActivityType.STILL, DetectedActivityType.UNKNOWN}) {
          Objects.requireNonNull(type);
          if (!idleTypes.add(type)) {
            throw new IllegalArgumentException("duplicate element: " + type);
          }
        }
        // For example, a previous PASSIVE level with the activity WALKING gives ACTIVE, while
        // STILL keeps it PASSIVE.
        activityLevel = Collections.unmodifiableSet(idleTypes)
            .contains(MonitoringState.getTimedValue(state).getActivityType())
            ? ActivityLevel.PASSIVE
            : ActivityLevel.ACTIVE;
        break;
      }
      case UNKNOWN:
      case ACTIVE:
        // The monitoring should move to `passive` in the following cases
        boolean waitForLocationUpdate = MonitoringState.getLocationFix(state).hasCoordinates()
            && (DetectedActivityType.STILL == MonitoringState.getTimedValue(state).getActivityType()
            || DetectedActivityType.UNKNOWN == MonitoringState.getTimedValue(state).getActivityType()
            && MonitoringState.getTimedValue(state).getConfidence()
            < MonitoringState.getTimedLocation(state).getAccuracy());
        activityLevel = waitForLocationUpdate ? ActivityLevel.PASSIVE : ActivityLevel.ACTIVE;
        break;
      default:
        break;
    }
    MonitoringState.getLocationFix(state).hasCoordinates();
    MonitoringState.getTimedValue(state).getActivityType();

    return activityLevel;
  }

  private ActivityLevel handleErrorActive(Throwable err) {
    return handleErrorUnknown(err);
  }

  /**
   * Any pipeline error stops all monitoring and reports UNKNOWN as the level.
   */
  private ActivityLevel handleErrorUnknown(Throwable err) {
    stopMonitoring();

    return ActivityLevel.UNKNOWN;
  }

  // ----------------------------------------------------------------------------------------------

  public final void observeStrategy(MonitoringStrategy monitoringStrategy) {
    // NO_MONITORING wires nothing, so no streams or subjects are updated.
    if (MonitoringStrategy.NO_MONITORING == monitoringStrategy) {
      return;
    }
    io.reactivex.rxjava3.functions.Consumer<Throwable> onError = io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING;
    final boolean isContinuousMonitoring = MonitoringStrategy.CONTINUOUS == monitoringStrategy;
    if (isContinuousMonitoring) {
      // Resolves the activity level from the latest monitoring state
      Flowable activityLevels = (
          Flowable.combineLatest(activityState.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST),
              Flowable.combineLatest(vibeStatusProvider.isJourneyActive(),
                  this.foregroundState.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST),
                  observableStateSource.getCurrent(),
                  observableStateSource.getSettings(),
                  observableStateSource.getStatus(),
                  new LocationSensor(0)).debounce(50L, TimeUnit.MILLISECONDS),
              (previous, state) -> resolveActivity((ActivityLevel) previous,
                  (MonitoringState) state))).onErrorReturn(
          new BeaconSensorFunction(this, 3));
      // The resolved level is pushed back into activityState. Its distinctUntilChanged stops the
      // loop once a level repeats.
      OnNextConsumer onNext = new OnNextConsumer(activityState, 1);
      Objects.requireNonNull(onError, "onError is null");
      Disposable activitySubscriber = activityLevels.subscribe(onNext, onError);
      disposables.add(activitySubscriber);

      // blockingFirst blocks the calling thread until the wake-up sensor emits its first value.
      // The data-store stream is wired only if that value is true.
      if (this.wakeUpSensor.observeEnabled().blockingFirst()) {
        disposables.add(this.dataStore.observeCurrent()
            .observeOn(Schedulers.io())
            .flatMapCompletable(new BeaconSensorFunction(this, 4))
            .onErrorComplete(new LocationSensor(3))
            .subscribe(new MonitoringAction(3)));
      }
    } else {
      // In the non-continuous mode the level depends only on foreground. For example, foreground
      // true gives ACTIVE, which is fed back; the next combination is ACTIVE again and is filtered
      // out, so the loop ends.
      Observable activityLevels = (
          Observable.combineLatest(activityState.distinctUntilChanged(),
              this.foregroundState.distinctUntilChanged(),
              new LocationSensor(4))
              .distinctUntilChanged()).onErrorReturn(
          new BeaconSensorFunction(this, 5));
      OnNextConsumer onNext = new OnNextConsumer(activityState, 2);
      Objects.requireNonNull(onError, "onError is null");
      Disposable activityObserver = activityLevels.subscribe(onNext, onError);
      disposables.add(activityObserver);
    }

    // Mirrors the foreground state of the state source
    Flowable foregroundUpdates = observableStateSource
        .isPaused().map(paused -> !paused)
        .subscribeOn(Schedulers.io());
    OnNextConsumer foregroundConsumer = new OnNextConsumer(foregroundState, 0);
    Objects.requireNonNull(onError, "onError is null");
    Disposable foregroundSubscriber = foregroundUpdates.subscribe(foregroundConsumer, onError);
    disposables.add(foregroundSubscriber);

    // Reacts to each distinct activity level, including the UNKNOWN that stopMonitoring pushes.
    disposables.add(activityState.distinctUntilChanged().flatMapCompletable(new BeaconSensorFunction(this, 0))
        .subscribe(new MonitoringAction(0)));

    disposables.add(vibeStatusProvider.isBeaconMonitoringActive()
        .flatMapCompletable(new BeaconSensorFunction(this, 1))
        .subscribe(new MonitoringAction(1)));

    // Pairs (subscribed, monitoring active), drops pairs that are not subscribed, and passes on
    // only the monitoring-active flag.
    disposables.add(((Flowable.combineLatest(
            vibeStatusProvider.isSubscribed(),
            vibeStatusProvider.isMonitoringActive(),
            new LocationSensor(1))
            .subscribeOn(Schedulers.io())).filter(new LocationSensor(2))).map(new NetworkMonitor())
        .flatMapCompletable(new BeaconSensorFunction(this, 2))
        .subscribe(new MonitoringAction(2)));
  }

  private CompletableSource startForState(ActivityLevel activityLevel) {
    // Any level other than ACTIVE or PASSIVE is recorded as an UNKNOWN event.
    SdkEventType eventType = SdkEventType.UNKNOWN;
    if (ActivityLevel.ACTIVE == activityLevel) {
      eventType = SdkEventType.SDK_OPERATION_ACTIVE;
    } else if (ActivityLevel.PASSIVE == activityLevel) {
      eventType = SdkEventType.SDK_OPERATION_PASSIVE;
    }

    EventRecord eventRecord =
        new EventRecord(this.instantSupplier.toEpochMillis(), eventType);
    // Insert failures are turned into completion, so one failed write does not end the stream that
    // called this.
    return this.sensingRepository.insert(eventRecord).onErrorComplete();
  }

  private CompletableSource startStrategy(MonitoringStrategy monitoringStrategy) {
    if (MonitoringStrategy.NO_MONITORING == monitoringStrategy) {
      return Completable.fromAction(this::resetStates);
    } else {
      // CONTINUOUS waits on the readiness signal; any other strategy apart from NO_MONITORING
      // waits on the sync signal.
      return (MonitoringStrategy.CONTINUOUS == monitoringStrategy
          ? this.observableStateSource.isReady()
          : this.observableStateSource.isSynced())
          .flatMapCompletable(new ActionDispatcher(14, this, monitoringStrategy));
    }
  }

  private CompletableSource deferStrategy(MonitoringStrategy monitoringStrategy) {
    // Defers building the Completable until subscription, so each subscriber gets a fresh one.
    return Completable.defer(new ValueSupplier2(5, this, monitoringStrategy));
  }

  private Completable startReadingLocation(WakeUpSensor.Timestamp wakeUpTimestamp) {
    TimeUtils.formatIsoTime(wakeUpTimestamp.getTimestamp());
    return Completable.complete();
  }


  private CompletableSource stopMonitoring(MonitoringConfig3 monitoringConfig) {
    // Nothing runs until the returned Completable is subscribed to.
    return Completable.fromAction(new ConsumerRunnable(8, this, monitoringConfig));
  }

  @Override
  public final boolean isEnabled() {
    synchronized (this) {
      return enabled;
    }
  }

  @Override
  public final void setEnabled(boolean enabled) {
    synchronized (this) {
      // Enabling while a strategy subscription already exists does nothing. The enabled flag
      // itself is not set here.
      if (enabled && strategySubscription == null) {
        strategySubscription = vibeStatusProvider.getMonitoringStrategy().flatMapCompletable(new BeaconSensorFunction(this, 7)).subscribe();
      } else if (!enabled) {
        if (strategySubscription != null) {
          strategySubscription.dispose();
          strategySubscription = null;
        }
        // stopMonitoring runs before enabled becomes false, because it only clears state while the
        // flag is still true.
        stopMonitoring();
        this.enabled = false;
      }
    }
  }

  private void updateLocation(MonitoringConfig3 monitoringConfig) {
    // Acts only when the setting changes. For example, two configs in a row with the setting true
    // add one wake-up subscription, not two.
    if (this.journeyEnabled != monitoringConfig.isJourneyIntentLocationMonitorEnabled()) {
      monitoringConfig.isJourneyIntentLocationMonitorEnabled();
      this.journeyEnabled = !this.journeyEnabled;

      if (this.journeyEnabled) {
        // Wake-up errors are swallowed by the predicate, which always returns true, so the stream
        // completes instead of failing.
        locationDisposables.add(this.wakeUpSensor.observeValue()
            .flatMapCompletable(new BeaconSensorFunction(this, 6))
            .onErrorComplete(new LocationSensor(5))
            .subscribeOn(Schedulers.io())
            .subscribe(new MonitoringAction(4)));
      } else {
        locationDisposables.clear();
      }
    }
  }

  public final void stopMonitoring() {
    synchronized (this) {
      // When the sensor is not enabled, this call changes nothing, so journeyEnabled and the
      // subscriptions stay as they are.
      if (enabled) {
        // clear disposes the current subscriptions but leaves the container reusable. The strategy
        // subscription is not touched here.
        disposables.clear();

        activityState.onNext(ActivityLevel.UNKNOWN);
        locationDisposables.clear();
        // Resetting this lets the next config with journey monitoring on subscribe again.
        journeyEnabled = false;
        enabled = false;
      }
    }
  }

  private CompletableSource startForForeground(Boolean foreground) {
    // A true flag records a resume event and false records a pause. A null Boolean would throw
    // when unboxed.
    EventRecord operationState = new EventRecord(
        this.instantSupplier.toEpochMillis(),
        foreground.booleanValue()
            ? SdkEventType.SDK_STATE_RESUME
            : SdkEventType.SDK_STATE_PAUSE);

    return this.sensingRepository.insert(operationState).onErrorComplete();
  }

  private CompletableSource foregroundEvent(Boolean isEnv) {
    EventRecord operationState = new EventRecord(
        this.instantSupplier.toEpochMillis(),
        isEnv
            ? SdkEventType.FOREGROUND_OPERATION_STARTED
            : SdkEventType.FOREGROUND_OPERATION_ENDED);
    return this.sensingRepository.insert(operationState).onErrorComplete();
  }

  private CompletableSource startForStrategy(MonitoringStrategy monitoringStrategy, Boolean enabled) {
    return Completable.fromAction(new DispatchRunnable(this, enabled, monitoringStrategy, 9));
  }

  @Override
  public final Flowable<ActivityLevel> observeStatus() {
    // As a BehaviorSubject, it hands new subscribers the current level first. Under backpressure
    // only the latest level is kept.
    return this.activityState.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
  }

  @Override
  public final Flowable<Boolean> observeEnabled() {
    // Exposes the foreground flag, not the enabled field.
    return this.foregroundState.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST);
  }

  @Override
  public final Single<List<TimedLocation>> getProviders() {
    return this.observableStateSource.getItems();
  }

  private void applyEnabled(Boolean enabled, MonitoringStrategy strategy) {
    synchronized (this) {
      // observeStrategy returns early for NO_MONITORING, yet the flag below is still set true.
      if (enabled) {
        observeStrategy(strategy);
      } else {
        // Must run before the flag is set false, because stopMonitoring checks enabled.
        stopMonitoring();
      }
      this.enabled = enabled;
    }
  }

  private void resetStates() {
    this.activityState.onNext(ActivityLevel.UNKNOWN);
    this.foregroundState.onNext(false);
  }

  /**
   * The previous level is ignored; only the Boolean decides the result, and a null would throw
   * when unboxed.
   */
  private static ActivityLevel levelFromActive(ActivityLevel activityLevel, Boolean active) {
    if (active) {
      return ActivityLevel.ACTIVE;
    }
    return ActivityLevel.PASSIVE;
  }

  private static boolean pairFirst(Pair pair) {
    return (Boolean) pair.first;
  }

  private static Boolean pairSecond(Pair pair) {
    return (Boolean) pair.second;
  }

  // Errors of these streams are swallowed
  private static boolean ignoreConfigError(Throwable err) {
    return true;
  }

  private static boolean ignoreWakeUpError(Throwable err) {
    return true;
  }

  // Nothing to do once one of the event streams completes
  private static void onMonitoringConfigCompleted() {}

  private static void onActivityEventCompleted() {}

  private static void onForegroundOperationCompleted() {}

  private static void onSdkStateCompleted() {}

  private static void onWakeUpCompleted() {}

  /**
   * These static bridges let the helper classes in this package call the private members.
   */
  public static ActivityLevel accessHandleErrorActive(BeaconSensor sensor, Throwable err) {
    return sensor.handleErrorActive(err);
  }

  public static void accessOnWakeUpCompleted() {
    onWakeUpCompleted();
  }

  public static boolean accessIgnoreWakeUpError(Throwable err) {
    return ignoreWakeUpError(err);
  }

  public static void accessUpdateLocation(BeaconSensor sensor, MonitoringConfig3 monitoringConfig) {
    sensor.updateLocation(monitoringConfig);
  }

  public static CompletableSource accessForegroundEvent(BeaconSensor sensor, Boolean isEnv) {
    return sensor.foregroundEvent(isEnv);
  }

  public static CompletableSource accessStartForStrategy(BeaconSensor sensor,
      MonitoringStrategy monitoringStrategy, Boolean enabled) {
    return sensor.startForStrategy(monitoringStrategy, enabled);
  }

  public static void accessOnForegroundOperationCompleted() {
    onForegroundOperationCompleted();
  }

  public static ActivityLevel accessLevelFromActive(ActivityLevel activityLevel, Boolean active) {
    return levelFromActive(activityLevel, active);
  }

  public static CompletableSource accessStopMonitoring(BeaconSensor sensor,
      MonitoringConfig3 monitoringConfig) {
    return sensor.stopMonitoring(monitoringConfig);
  }

  public static boolean accessIgnoreConfigError(Throwable err) {
    return ignoreConfigError(err);
  }

  public static void accessOnMonitoringConfigCompleted() {
    onMonitoringConfigCompleted();
  }

  public static boolean accessPairFirst(Pair pair) {
    return pairFirst(pair);
  }

  public static Boolean accessPairSecond(Pair pair) {
    return pairSecond(pair);
  }

  public static void accessOnActivityEventCompleted() {
    onActivityEventCompleted();
  }

  public static Completable accessStartReadingLocation(BeaconSensor sensor,
      WakeUpSensor.Timestamp wakeUpTimestamp) {
    return sensor.startReadingLocation(wakeUpTimestamp);
  }

  public static CompletableSource accessStartForState(BeaconSensor sensor, ActivityLevel activityLevel) {
    return sensor.startForState(activityLevel);
  }

  public static void accessOnSdkStateCompleted() {
    onSdkStateCompleted();
  }

  public static void accessApplyEnabled(BeaconSensor sensor, MonitoringStrategy strategy,
      Boolean enabled) {
    sensor.applyEnabled(enabled, strategy);
  }

  public static CompletableSource accessStartForForeground(BeaconSensor sensor, Boolean foreground) {
    return sensor.startForForeground(foreground);
  }

  public static ActivityLevel accessHandleErrorUnknown(BeaconSensor sensor, Throwable err) {
    return sensor.handleErrorUnknown(err);
  }

  public static CompletableSource accessStartStrategy(BeaconSensor sensor,
      MonitoringStrategy monitoringStrategy) {
    return sensor.startStrategy(monitoringStrategy);
  }

  public static CompletableSource accessDeferStrategy(BeaconSensor sensor,
      MonitoringStrategy monitoringStrategy) {
    return sensor.deferStrategy(monitoringStrategy);
  }

  /**
   * Immutable snapshot of the inputs resolveActivity needs, built by the five-argument combiner in
   * LocationSensor.
   */
  public static class MonitoringState {

    private final boolean activeRequested;
    private final boolean foreground;
    private final TimedLocation timedLocation;
    private final LocationFix locationFix;
    private final ActivityRecord timedValue;

    public MonitoringState(
        boolean activeRequested,
        boolean foreground,
        TimedLocation timedLocation,
        LocationFix locationFix,
        ActivityRecord timedValue) {
      this.activeRequested = activeRequested;
      this.foreground = foreground;
      this.timedLocation = timedLocation;
      this.locationFix = locationFix;
      this.timedValue = timedValue;
    }

    public static boolean isActiveRequested(MonitoringState state) {
      return state.activeRequested;
    }

    public static boolean isForeground(MonitoringState state) {
      return state.foreground;
    }

    public static TimedLocation getTimedLocation(MonitoringState state) {
      return state.timedLocation;
    }

    public static LocationFix getLocationFix(MonitoringState state) {
      return state.locationFix;
    }

    public static ActivityRecord getTimedValue(MonitoringState state) {
      return state.timedValue;
    }
  }

  /**
   * Same effect as accessUpdateLocation.
   */
  public static void applyMonitoringConfig(BeaconSensor sensor, MonitoringConfig3 monitoringConfig) {
    sensor.updateLocation(monitoringConfig);
  }
}
