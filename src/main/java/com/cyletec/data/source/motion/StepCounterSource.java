/*
 * Exposes the device step-counter sensor as a shared stream of StepSample values, and reports
 * whether that stream can be used. Subscribing first checks that the sensor exists and that
 * activity-recognition permission is granted, and fails the stream if either check fails. It then
 * follows sensor events, keeping the newest one by timestamp. Each event is mapped to an integer
 * count stamped with a clamped wall-clock time. Subscribers share one upstream subscription
 * through publish().refCount(), which disposes it when the last subscriber leaves.
 */
package com.cyletec.data.source.motion;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.cyletec.context.monitoring.intent.LocationCleanupRunnable;
import com.cyletec.data.source.LocationStateMonitor;
import com.cyletec.data.source.SensorDataSource;
import com.cyletec.data.source.device.IndexedConsumer;
import com.cyletec.data.util.TimeUtils;
import com.cyletec.internal.ObservableFlag;
import com.cyletec.internal.SensorAvailability;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.StepSample;



import io.reactivex.rxjava3.functions.BiFunction;

public class StepCounterSource implements ObservableFlag<StepSample> {
  private final InstantSupplier clock;
  private final LocationStateMonitor permissionChecker;
  private final SensorDataSource sensorProvider;
  private final Flowable<StepSample> stepCounts;

  public StepCounterSource(
      SensorDataSource sensorProvider, InstantSupplier clock, LocationStateMonitor permissionChecker)
  {
    this.sensorProvider = sensorProvider;
    this.clock = clock;
    this.permissionChecker = permissionChecker;

    // With BackpressureStrategy.LATEST, a slow subscriber receives only the newest pending event,
    // and the events it skipped are dropped.
    Flowable<SensorEvent> stepCountEvents = Flowable.create(emitter -> delegateSubscribe(this, sensorProvider, emitter), BackpressureStrategy.LATEST);

    Function<SensorEvent, StepSample> mapper = event -> mapEvent(this, event);

    stepCounts = stepCountEvents.map(
        mapper
    ).publish().refCount();
  }

  @Override
  public final Flowable<StepSample> observeValue() {
    return stepCounts;
  }

  @Override
  public final Flowable<Boolean> observeEnabled() {
    // With no sensor, enablement is false at once and permission is not consulted; otherwise it
    // follows the permission stream.
    if (sensorProvider.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) == null) {
      return Flowable.just(false);
    }

    return permissionChecker.observeActivityRecognitionGranted();
  }

  @Override
  public final String getName() {
    final Sensor sensor = sensorProvider.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    // Null when the device has no step counter.
    return sensor != null ? sensor.getName() : null;
  }

  private void subscribeSteps(SensorDataSource sensorProvider, FlowableEmitter emitter) {
    // Check prerequisites
    SensorAvailability prerequisiteError = checkPrerequisites();

    // Any result other than NONE ends the subscription with an error before the sensor is
    // observed. The default branch covers values beyond the two named ones.
    if (SensorAvailability.NONE != prerequisiteError) {
      switch (prerequisiteError) {
        case NOT_AVAILABLE:
          emitter.onError(new UnsupportedOperationException("StepCounter sensor not available"));
          break;
        case MISSING_PERMISSION:
          emitter.onError(
              new UnsupportedOperationException("Permission not granted to read StepCounter sensor"));
          break;
        default:
          emitter.onError(new IllegalStateException("Unexpected prerequisite not met " + prerequisiteError));
          break;
      }
      return;
    }

    // Create subscription
    final CompositeDisposable disposables = new CompositeDisposable();

    // Get sensor events and pipe to emitter
    Flowable<SensorEvent> sensorFlowable = sensorProvider.observeSensor(
        Sensor.TYPE_STEP_COUNTER,
        SensorManager.SENSOR_DELAY_NORMAL,
        10_000_000
    );

    BiFunction<SensorEvent, SensorEvent, SensorEvent> mapperFunc = this::latestEvent;
    // scan passes the event emitted last and the new event to latestEvent, so an event arriving
    // out of order is replaced by the newer one already seen. For example, events stamped 5 then 3
    // emit 5 twice. subscribeOn moves the subscription onto the io scheduler.
    Flowable<SensorEvent> timerFlowable = sensorFlowable.scan(mapperFunc)
        .subscribeOn(Schedulers.io());

    // The first IndexedConsumer receives values and the second receives errors, and both are built
    // around the same outer emitter.
    disposables.add(
        timerFlowable.subscribe(
            new IndexedConsumer(emitter, 19),
            new IndexedConsumer(emitter, 20)
        )
    );

    final CompositeDisposable finalDisposables = disposables;
    // The composite is wrapped in an action that runs when the outer emitter is disposed, which
    // happens when refCount drops its last subscriber or the stream fails.
    emitter.setDisposable(Disposable.fromAction(new LocationCleanupRunnable(finalDisposables, 2)));
  }

  /**
   * Sensor presence is checked before permission, so a device without the sensor reports
   * NOT_AVAILABLE even when permission is also missing.
   */
  public final SensorAvailability checkPrerequisites() {
    if (sensorProvider.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) == null) {
      return SensorAvailability.NOT_AVAILABLE;
    }

    if (!permissionChecker.isActivityRecognitionGranted()) {
      return SensorAvailability.MISSING_PERMISSION;
    }

    return SensorAvailability.NONE;
  }

  private StepSample toStepRecord(SensorEvent event) {
    final long now = clock.toEpochMillis();
    final long timestamp = sensorProvider.elapsedToTimestamp(event.timestamp);
    // The converted sensor time is capped at the current clock time, so no sample is dated in the
    // future. For example, now 1000 and a converted 1005 gives 1000.
    final long itemTimestamp = timestamp <= now ? timestamp : now;
    // The count is read as a float from values[0], and the cast to int drops any fraction.
    final int value = (int) event.values[0];
    TimeUtils.formatIsoTime(itemTimestamp);
    return new StepSample(value, itemTimestamp);
  }

  /**
   * On equal timestamps event2, the later argument from scan, wins.
   */
  public final SensorEvent latestEvent(SensorEvent event1, SensorEvent event2) {
    if (event1.timestamp > event2.timestamp) {
      return event1;
    }
    return event2;
  }

  public final Completable getSensorConfig() {
    return sensorProvider.observeStepCounter();
  }

  public static void disposeSubscriptions(CompositeDisposable disposables) {
    disposables.dispose();
  }

  /**
   * This static bridge and delegateSubscribe let the constructor's lambdas reach the private
   * mapping and subscribe methods.
   */
  public static StepSample mapEvent(StepCounterSource sensor, SensorEvent event) {
    return sensor.toStepRecord(event);
  }

  public static void delegateSubscribe(StepCounterSource inputDataObservable, SensorDataSource p1, FlowableEmitter p2) {
    inputDataObservable.subscribeSteps(p1, p2);
  }

}
