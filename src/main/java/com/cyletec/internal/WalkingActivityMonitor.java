/*
 * A sensor named "walking" that subscribes to activity transition events, keeps only walking and
 * running ones, and stores each one as an ActivityTransitionRecord through the repository.
 * startCollecting adds this subscription to an instance-wide CompositeDisposable, and
 * stopCollecting clears it, so collecting can be started again later. When the sensor is
 * unavailable or the stream fails, the inherited loadOnDemand is called with the reason
 * "unavailable" or "unknown".
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class WalkingActivityMonitor extends BaseSensor {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ActivityTransitionSource sensor;
    private final ActivityRepository activityRepository;

    public WalkingActivityMonitor(SensingEventDao dao,
                                  InstantSupplier clock,
                                  ActivityTransitionSource sensor,
                                  ActivityRepository activityRepository) {
        super("walking", dao, clock);
        this.sensor = sensor;
        this.activityRepository = activityRepository;
    }

    private static boolean isWalkingOrRunning(TimedEvent event) {
        return DetectedActivityType.WALKING == event.getType() ||
               DetectedActivityType.RUNNING == event.getType();
    }

    Completable recordTransition(TimedEvent event) {
        // The event's getEvent value becomes the transition kind. The record's moving flag is
        // never set here, so it stays false.
        var transition = new ActivityTransitionRecord(event.getTimestamp(), event.getType(), event.getEvent());
        return activityRepository.insertActivityTransition(transition);
    }

    private void noop() {}

    @Override
    public final boolean isEnabled() {
        return sensor.isEnabled();
    }

    @Override
    public final Single<Boolean> enabledSource() {
        if (sensor.isEnabled()) {
            return Single.just(Boolean.TRUE);
        } else {
            // When the sensor is disabled, loadOnDemand("unavailable") must complete before the
            // Single emits false.
            return loadOnDemand("unavailable")
                .andThen(Single.just(Boolean.FALSE));
        }
    }

    @Override
    public final void startCollecting() {
        CompositeDisposable disposables = this.disposables;
        Flowable<TimedEvent> events = sensor.observeValue();
        // Only walking and running pass the filter; every other activity type is dropped without
        // being stored.
        Completable transitions = events.filter(WalkingActivityMonitor::isWalkingOrRunning)
                                   .flatMapCompletable(this::recordTransition);
        // On any error the whole stream is replaced by loadOnDemand("unknown"). After that, no
        // more transitions are recorded until startCollecting runs again. Calling startCollecting
        // twice without stopCollecting in between adds a second subscription, so each event would
        // be stored twice.
        disposables.add(transitions.onErrorResumeNext(this::unknownError)
                                   .subscribeOn(Schedulers.io())
                                   .subscribe(this::noop));

    }

    CompletableSource unknownError(Throwable throwable) {
        return loadOnDemand("unknown");
    }

    @Override
    public final void stopCollecting() {
        // clear disposes the current subscriptions but leaves the container usable, which is what
        // lets startCollecting add new ones afterwards.
        this.disposables.clear();
    }

    /**
     * This forwards to the private noop, whose body is empty.
     */
    public static void releaseMonitor(final WalkingActivityMonitor monitor) {
        monitor.noop();
    }
}
