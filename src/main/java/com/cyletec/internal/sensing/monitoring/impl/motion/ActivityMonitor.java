/*
 * Collects activity logs from a sensor source and writes each log's activities to the repository
 * as one list of observations, working on the io scheduler. startCollecting builds the store
 * pipeline and keeps its subscription in a CompositeDisposable. stopCollecting clears that
 * subscription, then blocks until an empty log has been stored. ActivityMonitorFunction kind 0
 * sends each emitted log to storeActivities, and kind 1 sends a stream error to onError; the
 * static ...Of methods expose the private members to those helper classes. enabledSource and
 * fallbackState report availability by passing a state label to the base class's loadOnDemand.
 */
package com.cyletec.internal.sensing.monitoring.impl.motion;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.cyletec.data.model.source.ActivityLog;
import com.cyletec.internal.ActivityRepository;
import com.cyletec.internal.BaseSensor;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.Observation;
import com.cyletec.internal.SensingEventDao;
import com.cyletec.internal.SensorAvailability;
import com.cyletec.internal.SensorSource;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

/**
 * Stores every activity of each log as an Observation, with no TILTING or ON_FOOT filtering.
 * Stopping stores ActivityLog.EMPTY.
 */
public class ActivityMonitor extends BaseSensor {

    private final SensorSource sensor;
    private final ActivityRepository repository;
    /**
     * Holds the collecting subscription; clear disposes it but leaves the container usable, so
     * collection can be started again after a stop.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ActivityMonitor(final SensingEventDao eventDao, final InstantSupplier instantSupplier, final SensorSource sensor, final ActivityRepository repository) {
        super("activity", eventDao, instantSupplier);
        this.sensor = sensor;
        this.repository = repository;
    }

    @Override
    public final boolean isEnabled() {
        return this.sensor.isEnabled();
    }

    @Override
    public final Single<Boolean> enabledSource() {
        // An enabled sensor yields true at once; otherwise defer runs fallbackState only on
        // subscription, and false is emitted only after its completable completes, while an error
        // from it is passed on instead of false.
        if (this.sensor.isEnabled()) {
            return Single.just(Boolean.TRUE);
        }
        return Completable.defer(this::fallbackState).andThen(Single.just(Boolean.FALSE));
    }

    @Override
    public final void startCollecting() {
        // Each emitted log gets its own store Completable; the merged result completes only when
        // the source and every store have completed.
        final Completable stored = this.sensor.observeValue().flatMapCompletable(new ActivityMonitorFunction(this, 0));
        // Any error from the sensor or a store ends collection and is replaced by onError's
        // result; subscribeOn moves the subscription to io threads, and the completion action
        // (WorkerRunnable kind 0) calls the empty onSubscribed.
        this.disposables.add(stored.onErrorResumeNext(new ActivityMonitorFunction(this, 1))
                .subscribeOn(Schedulers.io())
                .subscribe(new WorkerRunnable(this, 0)));
    }

    @Override
    public final void stopCollecting() {
        // The pipeline is disposed before the empty log is stored; blockingAwait then holds the
        // calling thread until that insert finishes, and throws if it fails.
        this.disposables.clear();
        this.storeActivities(ActivityLog.EMPTY).blockingAwait();
    }

    /**
     * The log's timestamp is used only when it is positive, otherwise now; e.g. a log stamped 0
     * read at now 5000 gives timestamp 5000 and recorded 5000, and one stamped 3000 gives 3000 and
     * 5000.
     */
    private static Observation toObservation(final ActivityLog activityLog, final long now, final ActivityLog.ActivityEntry activity) {
        return new Observation
                .ObservationBuilder(activity.getType())
                .setTimestamp(activityLog.getTimestamp() > 0 ? activityLog.getTimestamp() : now).setRecodedTimestamp(now)
                .setConfidence(activity.getConfidence())
                .build();
    }

    /**
     * The throwable is not inspected; every error maps to the unknown state.
     */
    private CompletableSource onError(final Throwable throwable) {
        return this.loadOnDemand("unknown");
    }

    private Completable storeActivities(final ActivityLog activityLog) {
        // Read once, so every observation built from this log shares the same recorded time.
        final long now = this.timeSource.toEpochMillis();
        final var activities = Observable.fromIterable(activityLog.getActivities());
        // toList gathers all entries into one list, so each log leads to a single
        // insertObservations call; a log with no activities still inserts an empty list.
        final var observations = activities.map(activity -> ActivityMonitor.toObservation(activityLog, now, activity)).toList();
        return observations.flatMapCompletable(new ActivityRepoFunction(this.repository, 1));
    }

    private CompletableSource fallbackState() {
        final SensorAvailability availability = this.sensor.getSource();
        final String state;
        // NOT_AVAILABLE maps to unavailable, MISSING_PERMISSION to denied, and every other
        // availability to unknown.
        switch (availability) {
            case NOT_AVAILABLE:
                state = "unavailable";
                break;
            case MISSING_PERMISSION:
                state = "denied";
                break;
            default:
                state = "unknown";
                break;
        }
        return this.loadOnDemand(state);
    }

    private void onSubscribed() {
    }

    /**
     * The static ...Of methods only forward to private members so the Function and Action helpers
     * in this package can reach them.
     */
    public static Observation toObservationOf(final ActivityLog activityLog, final long now, final ActivityLog.ActivityEntry activity) {
        return toObservation(activityLog, now, activity);
    }

    public static CompletableSource onErrorOf(final ActivityMonitor monitor, final Throwable throwable) {
        return monitor.onError(throwable);
    }

    public static void onSubscribedOf(final ActivityMonitor monitor) {
        monitor.onSubscribed();
    }

    public static CompletableSource fallbackStateOf(final ActivityMonitor monitor) {
        return monitor.fallbackState();
    }

    public static Completable storeActivitiesOf(final ActivityMonitor monitor, final ActivityLog activityLog) {
        return monitor.storeActivities(activityLog);
    }

}
