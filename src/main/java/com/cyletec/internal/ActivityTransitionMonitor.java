/*
 * Turns activity transition events from an activity monitor into timestamped enter and exit
 * events, shared as one flow, and reports through a second flow whether the activity recognition
 * permission and Play Services are both available. The first subscriber to the shared flow runs
 * startUpdates, which checks those prerequisites, requests enter and exit transitions for every
 * supported activity type, then relays the monitor's events; toDetectedTransition converts each
 * one. When the last subscriber leaves, the request subscription is disposed.
 */
package com.cyletec.internal;

import android.os.SystemClock;

import com.cyletec.data.source.LocationStateMonitor;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class observes the activity transitions of the user.
 */
public final class ActivityTransitionMonitor implements ActivityTransitionSource {

  private final InstantSupplier clock;
  private final LocationStateMonitor permissions;
  private final Flowable<TimedEvent> transitions;

  /**
   * Creates a new transition monitor using the given activity monitor, clock and location state.
   *
   * @param activityMonitor the activity monitor
   * @param clock           the clock providing the current time
   * @param permissions     the location permission and availability state
   */
  public ActivityTransitionMonitor(
      ActivityMonitor2 activityMonitor,
      InstantSupplier clock,
      LocationStateMonitor permissions) {
    this.clock = clock;
    this.permissions = permissions;
    // publish().refCount() runs the create callback once for all concurrent subscribers and
    // cancels it when the last one leaves, so a later subscriber triggers a new request; LATEST
    // keeps only the newest undelivered event for a slow consumer.
    transitions
        = Flowable.create(
            (FlowableEmitter<ActivityTransitionEvent> emitter) -> startUpdates(activityMonitor, emitter),
            BackpressureStrategy.LATEST)
        .map(this::toDetectedTransition)
        .publish()
        .refCount();
  }

  private TimedEvent toDetectedTransition(ActivityTransitionEvent transition) {
    // For example, at a clock time of 10,000 ms, an event stamped 2,500,000,000 ns before the
    // current elapsed realtime is 2,500 ms old and gets the time 7,500 ms.
    long currentTime = clock.toEpochMillis();
    // Converts the elapsed realtime of the event into a wall-clock timestamp in milliseconds
    long eventTime = currentTime
        - ((SystemClock.elapsedRealtimeNanos() - transition.getElapsedRealTimeNanos()) / 1_000_000);
    DetectedActivityType activityType = ActivityMonitor2.toActivityType(transition.getActivityType());
    TransitionType transitionType;
    switch (transition.getTransitionType()) {
      case ActivityTransition.ACTIVITY_TRANSITION_ENTER:
        transitionType = TransitionType.TRANSITION_ENTER;
        break;
      case ActivityTransition.ACTIVITY_TRANSITION_EXIT:
        transitionType = TransitionType.TRANSITION_EXIT;
        break;
      // Any other transition type throws inside the map operator, which ends the shared flow with
      // an error.
      default:
        throw new IllegalArgumentException("Unhandled (previously unknown) transition type: "
            + transition.getTransitionType());
    }
    return new TimedEvent(eventTime, activityType, transitionType);
  }

  @Override
  public Flowable<Boolean> observeEnabled() {
    // combineLatest waits until both sources have emitted, then distinctUntilChanged passes on
    // only changes of the combined flag.
    return Flowable.combineLatest(
        permissions.observePlayServicesAvailable(),
        permissions.observeActivityRecognitionGranted(),
        ActivityTransitionMonitor::both)
        .distinctUntilChanged();
  }

  private static Boolean both(Boolean isLocationActivated, Boolean hasPermission) {
    return Boolean.valueOf(isLocationActivated.booleanValue() && hasPermission.booleanValue());
  }

  /**
   * Provides the flowable of detected transitions.
   */
  @Override
  public Flowable<TimedEvent> observeValue() {
    return transitions;
  }

  @Override
  public String getName() {
    return "m6";
  }

  /**
   * Prerequisites are checked once, when the shared flow connects; if one is missing the flow
   * errors at once with the availability in the message and no request is made.
   */
  private void startUpdates(ActivityMonitor2 monitor,
      FlowableEmitter<ActivityTransitionEvent> emitter) {
    SensorAvailability availability = findAvailability();
    if (SensorAvailability.NONE == availability) {
      CompositeDisposable subscriptions = new CompositeDisposable();
      subscriptions.add(updateTransitions(monitor)
          .subscribe(emitter::onNext, emitter::onError));
      // Cancelling downstream, as refCount does when the last subscriber leaves, disposes the
      // request subscription through this cancellable.
      emitter.setCancellable(() -> disposeSubscription(subscriptions));
    } else {
      emitter.onError(new IllegalStateException("Prerequisite not fulfilled " + availability));
    }
  }

  // Helpers

  private SensorAvailability findAvailability() {
    // Permission is checked first, so a device missing both permission and Play Services reports
    // MISSING_PERMISSION.
    if (!permissions.isActivityRecognitionGranted()) {
      return SensorAvailability.MISSING_PERMISSION;
    }
    if (permissions.isPlayServicesAvailable()) {
      return SensorAvailability.NONE;
    }
    return SensorAvailability.NOT_AVAILABLE;
  }

  private Flowable<ActivityTransitionEvent> updateTransitions(ActivityMonitor2 monitor) {
    var transitions = new ArrayList<ActivityTransition>();
    // Each supported type adds an enter and an exit transition, so three supported types give a
    // request of six transitions.
    Arrays.stream(ActivityMonitor2.SUPPORTED_TYPES)
        .forEach(type -> addActivityTransitions(transitions, type));
    var request = new ActivityTransitionRequest(transitions, null, null, null);
    Completable requested = monitor.requestTransitions(request);
    Flowable<ActivityTransitionEvent> events = monitor.getTransitions();
    // andThen subscribes to the events only after the request completes, so a failed request
    // errors the flow without reading events; both run on the IO scheduler.
    return requested.andThen(events)
        .subscribeOn(Schedulers.io());
  }

  static void addActivityTransitions(List<ActivityTransition> req, int type) {
    req.add(new ActivityTransition.Builder()
        .setActivityType(type)
        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
        .build());
    req.add(new ActivityTransition.Builder()
        .setActivityType(type)
        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
        .build());
  }

  private static void disposeSubscription(CompositeDisposable subscription) {
    subscription.dispose();
  }

  public static void disposeSubscriptionFor(CompositeDisposable subscription) {
    disposeSubscription(subscription);
  }
}
