/*
 * Wraps the Play services activity recognition client in RxJava streams. The constructor builds
 * two shared Flowables, one of raw recognition results and one of transition events. Each is
 * subscribed upstream once and dropped when its last subscriber leaves. startDetection and
 * requestTransitions register with the client through the shared PendingIntent, and each task
 * outcome becomes onComplete or onError. The transition stream combines lists built from
 * confident, supported detections with lists from the broadcast receiver, and mergeTransitions
 * fills in implied exit and enter events. The public static methods pass calls straight through to
 * the private ones.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.PendingIntent;

import actions.ActionConsumer;
import com.cyletec.context.monitoring.intent.journey.JourneyDispatcher;
import com.cyletec.data.source.SideSheetStateHandler;
import com.cyletec.data.source.device.SqliteEventStoreTask;
import com.cyletec.data.repo.metrics.impl.CompletionRunnable;
import com.cyletec.data.source.location.gms.LocationTaskCallback;
import com.cyletec.service.source.GmsActivityRecognitionBroadcastReceiver;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import app.runtime.ActionSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

/**
 * Activity recognition monitor for tracking user activity.
 */
public final class ActivityMonitor2 {

  /**
   * Only these five types pass isSupportedActivity, so ON_FOOT and TILTING detections are dropped
   * there even though toActivityType still maps them.
   */
  public static final int[] SUPPORTED_TYPES = {
    DetectedActivity.IN_VEHICLE,
    DetectedActivity.ON_BICYCLE,
    DetectedActivity.RUNNING,
    DetectedActivity.STILL,
    DetectedActivity.WALKING
  };
  /**
   * One client and one PendingIntent serve both the register calls and the remove calls, so each
   * removal targets the registration made through this monitor.
   */
  private final ActivityRecognitionClient client;
  private final PendingIntent pendingIntent;
  private final Flowable<ActivityRecognitionResult> results;
  private final Flowable<ActivityTransitionEvent> transitions;

  public ActivityMonitor2(final ActivityRecognitionClient client, final PendingIntent pendingIntent) {
    this.client = client;
    this.pendingIntent = pendingIntent;

    final ActionSubscriber resultSource = new ActionSubscriber(21, client, pendingIntent);
    final BackpressureStrategy strategy = BackpressureStrategy.BUFFER;

    // publish().refCount() makes all subscribers share one upstream emitter: the source is
    // subscribed when the first subscriber arrives and disposed when the last one leaves. BUFFER
    // queues every result without limit when downstream is slow.
    this.results = Flowable.create(resultSource, strategy).publish()
      .refCount();

    // The transition stream is shared the same way, so a second subscriber does not start a second
    // upstream pipeline.
    this.transitions = Flowable.create(new SqliteEventStoreTask(this, client, pendingIntent, 5), strategy).publish()
      .refCount();
  }

  /**
   * Requests activity recognition updates at an interval of 180 seconds.
   */
  public Completable startDetection() {
    // 180000 ms is the 180-second detection interval. The trailing 1 is an argument to the handler
    // that the shown code does not explain.
    final SideSheetStateHandler request = new SideSheetStateHandler(this, 180000, 1);

    // observeOn moves the completion or error signal onto the io scheduler, whichever thread the
    // task listener fires on.
    return Completable.create(request).observeOn(Schedulers.io());
  }

  /**
   * Unlike startDetection there is no observeOn here, so the terminal signal arrives on the thread
   * that runs the task listener.
   */
  public Completable requestTransitions(ActivityTransitionRequest request) {
    final ActionSubscriber registration = new ActionSubscriber(22, this, request);
    return Completable.create(registration);
  }

  public Flowable<ActivityTransitionEvent> getTransitions() {
    return transitions;
  }

  public Flowable<ActivityRecognitionResult> getResults() {
    return results;
  }

  /**
   * Maps a Play services activity constant onto the enum. For example, DetectedActivity.TILTING
   * becomes TILTING, and any constant not listed, DetectedActivity.UNKNOWN among them, falls to
   * UNKNOWN.
   */
  @SuppressWarnings({"checkstyle:MagicNumber"})
  public static DetectedActivityType toActivityType(final int type) {
    switch (type) {
      case DetectedActivity.IN_VEHICLE:
        return DetectedActivityType.IN_VEHICLE;
      case DetectedActivity.ON_FOOT:
        return DetectedActivityType.ON_FOOT;
      case DetectedActivity.ON_BICYCLE:
        return DetectedActivityType.ON_BICYCLE;
      case DetectedActivity.STILL:
        return DetectedActivityType.STILL;
      case DetectedActivity.RUNNING:
        return DetectedActivityType.RUNNING;
      case DetectedActivity.WALKING:
        return DetectedActivityType.WALKING;
      case DetectedActivity.TILTING:
        return DetectedActivityType.TILTING;
      default:
        return DetectedActivityType.UNKNOWN;
    }
  }

  private static boolean isHighConfidence(final DetectedActivity activity) {
    // The threshold is inclusive: confidence 75 passes and 74 is rejected.
    return activity.getConfidence() >= 75;
  }

  private static boolean isSupportedActivity(final DetectedActivity detectedActivity) {
    // A linear scan over the five-entry SUPPORTED_TYPES array that compares the raw type constant.
    return Arrays.stream(SUPPORTED_TYPES).anyMatch(type -> detectedActivity.getType() == type);
  }

  private static boolean containsItems(final List list) {
    return list.size() > 0;
  }

  private static boolean containsEntries(final List list) {
    return list.size() > 0;
  }

  static MaybeSource resultToMaybe(final ActivityRecognitionResult result) {
    final ActionConsumer supplier = new ActionConsumer(result, 12);
    return Maybe.fromCallable(supplier);
  }

  /**
   * Builds a one-element list holding an ENTER event for the detected type. Its timestamp is
   * System.nanoTime() at the moment of the call, not the detection time.
   */
  static List createTransitionList(final DetectedActivity activity) {
    return Collections.singletonList(
      new ActivityTransitionEvent(
        activity.getType(),
        ActivityTransition.ACTIVITY_TRANSITION_ENTER,
        System.nanoTime()
      )
    );
  }

  /**
   * Both lists must be non-empty, or the get calls throw IndexOutOfBoundsException. Only the last
   * event of previous and the first and last events of current are examined. Example: previous
   * [ENTER WALKING] and current [ENTER STILL, EXIT STILL] give [EXIT WALKING, ENTER STILL, EXIT
   * STILL, ENTER UNKNOWN], with each implied event stamped at the time of the event it sits
   * beside. The result is always a new list, and current comes through unchanged in the middle.
   */
  private static List mergeTransitions(final List previous, final List current) {

    final ActivityTransitionEvent previousEnter = (ActivityTransitionEvent) previous.get(previous.size() - 1);
    final ActivityTransitionEvent currentEnter = (ActivityTransitionEvent) current.get(0);
    final ActivityTransitionEvent currentExit = (ActivityTransitionEvent) current.get(current.size() - 1);

    final List<ActivityTransitionEvent> transitions = new ArrayList<>();

    final int previousActivityType = previousEnter.getActivityType();
    final int currentActivityType = currentExit.getActivityType();
    // No implied exit is added when the first current event has the same type as the last previous
    // event, or when it is an EXIT rather than an ENTER.
    if (previousActivityType != currentEnter.getActivityType() && currentEnter.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
      // We entered a new activity but forgot to exit the previous activity
      // add implied exit transition of previous activity
      transitions.add(
        new ActivityTransitionEvent(
          previousActivityType,
          ActivityTransition.ACTIVITY_TRANSITION_EXIT,
          currentEnter.getElapsedRealTimeNanos()
        )
      );

      toActivityType(previousActivityType);
    }

    // Current events go after any implied exit, so the output stays in time order.
    transitions.addAll(current);

    // Only the last event of current decides this, so an EXIT earlier in the list adds nothing.
    if (ActivityTransition.ACTIVITY_TRANSITION_EXIT == currentExit.getTransitionType()) {
      // We exited an activity but forgot to enter a new activity
      // add implied transition into unknown activity
      transitions.add(
        new ActivityTransitionEvent(
          DetectedActivity.UNKNOWN,
          ActivityTransition.ACTIVITY_TRANSITION_ENTER,
          currentExit.getElapsedRealTimeNanos()
        )
      );

      toActivityType(currentActivityType);
    }

    toActivityType(previousActivityType);
    toActivityType(currentActivityType);

    return transitions;
  }

  /**
   * Builds two candidate sources. sources[0] merges lists derived from this.results with lists
   * from the broadcast receiver, and sources[1] uses receiver lists alone. ambArray keeps
   * whichever source emits first and disposes the other. Subscribing here attaches to the shared
   * results Flowable, so it also counts toward that stream's refCount.
   */
  private void subscribeTransitions(final ActivityRecognitionClient client, final PendingIntent pendingIntent, final FlowableEmitter subscriber) {

    final CompositeDisposable disposable = new CompositeDisposable();
    final ObservableSource[] sources = new ObservableSource[2];

    // Transition lists derived from the detected activities
    final var detectedActivities = this.results.flatMapMaybe(new SwitchedFunction(25));
    final var supportedActivities = detectedActivities.filter(new JourneyDispatcher(21));
    // debounce passes an item only after one second with no newer item, so of a burst of confident
    // detections only the last one survives.
    final var confidentActivities = supportedActivities.filter(new JourneyDispatcher(22)).debounce(1L, TimeUnit.SECONDS);
    final var activitySource = confidentActivities;
    final Observable activityTransitions = activitySource.map(new SwitchedFunction(26)).toObservable();

    // Transition lists reported by the broadcast receiver
    final Observable<ActivityTransitionResult> transitionResults = GmsActivityRecognitionBroadcastReceiver.observeActivityTransitions();
    final var receivedTransitions = transitionResults.map(new SwitchedFunction(27));
    sources[0] = Observable.merge(activityTransitions, receivedTransitions.filter(new JourneyDispatcher(23)));

    // The receiver observable is fetched a second time so that sources[1] has a subscription of
    // its own, separate from the one merged into sources[0].
    final Observable<ActivityTransitionResult> laterResults = GmsActivityRecognitionBroadcastReceiver.observeActivityTransitions();
    final var laterTransitions = laterResults.map(new SwitchedFunction(28));
    sources[1] = laterTransitions.filter(new JourneyDispatcher(24));

    // amb picks its winner by first emission, not by order in the array. After that, only the
    // winning source's lists reach the scan.
    final var transitionLists = Observable.ambArray(sources).observeOn(Schedulers.io());
    // scan emits the first list unchanged and then feeds each new list together with the last
    // accumulated value to the accumulator. flatMap with Integer.MAX_VALUE puts no limit on how
    // many inner streams run at once.
    final Observable events = transitionLists.scan(new JourneyDispatcher(25)).flatMap(new SwitchedFunction(29), Integer.MAX_VALUE);

    // Items and errors are handed to the emitter through the forwarders, and completion goes
    // through CompletionRunnable. Every subscription is held in the composite so one dispose call
    // cancels all of them.
    disposable.add(events.doOnComplete(new CompletionRunnable(subscriber, 2)).subscribe(
      new FlowableEmitterForwarder(subscriber, 11),
      new FlowableEmitterForwarder(subscriber, 12)
    ));

    final ActivityTransitionTask unsubscribe = new ActivityTransitionTask(client, pendingIntent, disposable, 0);
    // The emitter disposes this action when the downstream cancels or when the emitter terminates,
    // so cleanup is tied to the life of the subscription.
    subscriber.setDisposable(Disposable.fromAction(unsubscribe));
  }

  private static void unsubscribeTransitions(
    final ActivityRecognitionClient client,
    final PendingIntent pendingIntent,
    final CompositeDisposable disposable
  ) {
    try {
      // A SecurityException is swallowed so that the local subscriptions below are still disposed
      // even when the client refuses the removal.
      client.removeActivityTransitionUpdates(pendingIntent);
    } catch (final SecurityException e) {
      // Received when user permissions are not given for background location access
    }
    disposable.dispose();
  }

  private void requestUpdates(int interval, final CompletableEmitter emitter) {
    Task task;

    try {
      // The interval is in milliseconds. On a SecurityException the emitter gets
      // IllegalStateException("No permission") and returns early, so no listener is ever attached.
      task = client.requestActivityUpdates(interval, pendingIntent);
    } catch (final SecurityException e) {
      // Received when user permissions are not given for background location access
      final IllegalStateException error = new IllegalStateException("No permission");
      emitter.onError(error);
      return;
    }

    // The Completable terminates only when this listener fires on task completion.
    task.addOnCompleteListener(new LocationTaskCallback(1, emitter));
  }

  private static void subscribeUpdates(
    final ActivityRecognitionClient client,
    final PendingIntent pendingIntent,
    final FlowableEmitter subscriber
  ) {
    final CompositeDisposable disposable = new CompositeDisposable();

    // Broadcast results are moved to the io scheduler before they reach the emitter.
    final Observable recognitionResults = GmsActivityRecognitionBroadcastReceiver.observeActivityRecognition().observeOn(Schedulers.io());
    disposable.add(recognitionResults.doOnComplete(new CompletionRunnable(subscriber, 3)).subscribe(
      new FlowableEmitterForwarder(subscriber, 13),
      new FlowableEmitterForwarder(subscriber, 14)
    ));

    final ActivityTransitionTask unsubscribe = new ActivityTransitionTask(client, pendingIntent, disposable, 1);

    subscriber.setDisposable(Disposable.fromAction(unsubscribe));
  }

  private static void unsubscribeUpdates(
    final ActivityRecognitionClient client,
    final PendingIntent pendingIntent,
    final CompositeDisposable disposable
  ) {
    try {
      // As with transitions, a permission failure is ignored here so that the dispose call still
      // runs.
      client.removeActivityUpdates(pendingIntent);
    } catch (final SecurityException e) {
      // Received when user permissions are not given for background location access
    }

    disposable.dispose();
  }

  private void requestTransitionUpdates(final ActivityTransitionRequest request, final CompletableEmitter emitter) {
    Task task;

    try {
      task = client.requestActivityTransitionUpdates(request, pendingIntent);
    } catch (final SecurityException e) {
      // Received when user permissions are not given for background location access
      final IllegalStateException error = new IllegalStateException("No permission");
      emitter.onError(error);
      return;
    }

    task.addOnCompleteListener(new LocationTaskCallback(2, emitter));
  }

  /**
   * Success completes. A cancelled task yields CancellationException, which fits the declared type
   * because it extends IllegalStateException. Any other failure, whatever the cause, yields
   * IllegalStateException("Unavailable").
   */
  private static void notifyResultUpdate(final CompletableEmitter observer, final Task task) {
    final IllegalStateException error;
    if (task.isSuccessful()) {
      // Successfully subscribed to activity updates
      observer.onComplete();
      return;
    }

    if (task.isCanceled()) {
      error = new CancellationException("Request was cancelled");
    } else {
      final Exception exception = task.getException();
      if (exception instanceof ApiException) {
        CommonStatusCodes.getStatusCodeString(((ApiException) exception).getStatusCode());
      }

      error = new IllegalStateException("Unavailable");
    }

    observer.onError(error);
  }

  /**
   * Follows the same three outcomes as notifyResultUpdate, but for the transition-registration
   * task.
   */
  private static void notifyTransitionResult(final CompletableEmitter observer, final Task task) {
    final IllegalStateException error;
    if (task.isSuccessful()) {
      // Successfully subscribed to transition updates
      observer.onComplete();
      return;
    }

    if (task.isCanceled()) {
      error = new CancellationException("Request was cancelled");
    } else {

      final Exception exception = task.getException();
      if (exception instanceof ApiException) {
        CommonStatusCodes.getStatusCodeString(((ApiException) exception).getStatusCode());
      }
      error = new IllegalStateException("Unavailable");
    }
    observer.onError(error);
  }

  /**
   * Applies only the confidence check; the supported-type check is reached separately through
   * acceptsActivity.
   */
  public static boolean acceptsTransition(final DetectedActivity activity) {
    return isHighConfidence(activity);
  }

  public static void releaseTransitions(final ActivityRecognitionClient client, final PendingIntent pendingIntent, final CompositeDisposable disposable) {
    unsubscribeTransitions(client, pendingIntent, disposable);
  }

  public static void releaseUpdates(final ActivityRecognitionClient client, final PendingIntent pendingIntent, final CompositeDisposable disposable) {
    unsubscribeUpdates(client, pendingIntent, disposable);
  }

  /**
   * Returns true when the list holds at least one element, exactly as hasEntries does. A null list
   * throws NullPointerException.
   */
  public static boolean isEmptyList(final List list) {
    return containsEntries(list);
  }

  public static boolean hasEntries(final List list) {
    return containsItems(list);
  }

  /**
   * This static bridge lets code outside the class start the private transition pipeline on a
   * given monitor.
   */
  public static void startTransitions(final ActivityMonitor2 monitor, final ActivityRecognitionClient client, final PendingIntent pendingIntent, final FlowableEmitter emitter) {
    monitor.subscribeTransitions(client, pendingIntent, emitter);
  }

  public static boolean acceptsActivity(final DetectedActivity activity) {
    return isSupportedActivity(activity);
  }

  public static List toTransitionList(final DetectedActivity activity) {
    return createTransitionList(activity);
  }

  public static void requestTransitions(final ActivityMonitor2 monitor, final ActivityTransitionRequest request, final CompletableEmitter emitter) {
    monitor.requestTransitionUpdates(request, emitter);
  }

  public static void requestUpdates(final ActivityRecognitionClient client, final PendingIntent pendingIntent, final FlowableEmitter emitter) {
    subscribeUpdates(client, pendingIntent, emitter);
  }

  public static void requestUpdatesOn(final ActivityMonitor2 monitor, final int interval, final CompletableEmitter emitter) {
    monitor.requestUpdates(interval, emitter);
  }

  public static void notifyTransitionResultOn(final CompletableEmitter emitter, final Task task) {
    notifyTransitionResult(emitter, task);
  }

  /**
   * Has the same preconditions as mergeTransitions: both lists must be non-empty.
   */
  public static List mergeLists(final List previous, final List current) {
    return mergeTransitions(previous, current);
  }

  public static MaybeSource toActivityMaybe(final ActivityRecognitionResult result) {
    return resultToMaybe(result);
  }

  public static void notifyUpdate(final CompletableEmitter emitter, final Task task) {
    notifyResultUpdate(emitter, task);
  }
}
