/*
 * Turns activity recognition results from ActivityMonitor2 into ActivityLog values and reports
 * whether the sensor can run. observeValue lazily builds one shared stream per instance. Its first
 * subscriber triggers subscribeActivities, which checks permission and Play Services through
 * getSource, then relays monitor results and starts detection. Disposal of the last subscriber
 * ends both. observeEnabled combines the two prerequisite streams into one boolean.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.data.model.source.ActivityLog;
import com.cyletec.data.source.LocationStateMonitor;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.List;
import java.util.stream.Collectors;

public final class ActivityRecognitionProvider implements SensorSource {
    private final LocationStateMonitor activitySource;
    /**
     * Each time the shared stream connects upstream again, this callback reruns
     * subscribeActivities with the same monitor.
     */
    private final FlowableOnSubscribe scheduler;
    private Flowable<ActivityLog> cachedActivities;

    public ActivityRecognitionProvider(ActivityMonitor2 activityMonitor, LocationStateMonitor activitySource) {
        this.activitySource = activitySource;
        this.scheduler = emitter -> subscribeActivities(activityMonitor, emitter);
    }

    @Override
    public final SensorAvailability getSource() {
        // Permission is checked first, so MISSING_PERMISSION wins even when Play Services is also
        // unavailable; NONE means nothing blocks detection.
        if (!activitySource.isActivityRecognitionGranted()) {
            return SensorAvailability.MISSING_PERMISSION;
        } else {
            return activitySource.isPlayServicesAvailable() ? SensorAvailability.NONE : SensorAvailability.NOT_AVAILABLE;
        }
    }

    @Override
    public final Flowable<ActivityLog> observeValue() {
        // Locking on the instance keeps concurrent first callers from building two separate
        // upstream subscriptions.
        synchronized (this) {
            if (this.cachedActivities == null) {
                // LATEST keeps only the newest undelivered result when downstream is slow, so
                // older recognition results are dropped.
                var activities = Flowable.create(scheduler, BackpressureStrategy.LATEST);
                // publish().refCount() connects on the first subscriber and disconnects when the
                // subscriber count drops to zero, so detection runs only while someone observes.
                this.cachedActivities = activities.map(result -> toRecognitionModel((ActivityRecognitionResult) result)).
                        publish().
                        refCount();
            }

            return this.cachedActivities;
        }
    }

    @Override
    public final Flowable<Boolean> observeEnabled() {
        // Emits only after both sources have emitted, true only when both are true; repeated equal
        // values such as true then true are suppressed.
        return Flowable.
                combineLatest(
                        activitySource.observeActivityRecognitionGranted(),
                        activitySource.observePlayServicesAvailable(), ActivityRecognitionProvider::andBooleans
                ).
                distinctUntilChanged();
    }

    private static Boolean andBooleans(Boolean firstEnabled, Boolean secondEnabled) {
        return firstEnabled && secondEnabled;
    }

    private ActivityLog toRecognitionModel(ActivityRecognitionResult recognitionResult) {
        // Each probable activity becomes an entry of mapped type and confidence, and the log
        // carries the result's own time.
        List activities = (List) recognitionResult.getProbableActivities()
                .stream()
                .map((activityObj) -> {
                    DetectedActivity activity = activityObj;
                    return toActivityModel(activity);
                }).collect(Collectors.toList());
        return new ActivityLog(recognitionResult.getTime(), activities);
    }

    public static ActivityLog.ActivityEntry toActivityModel(DetectedActivity detectedActivity) {
        return new ActivityLog.ActivityEntry(
                ActivityMonitor2.toActivityType(detectedActivity.getType()),
                detectedActivity.getConfidence()
        );
    }

    private void subscribeActivities(ActivityMonitor2 activityMonitor, FlowableEmitter emitter) {
        SensorAvailability currentSource = getSource();
        SensorAvailability requiredSource = SensorAvailability.NONE;
        // Any blocker fails the stream at once without touching the monitor, with a message such
        // as "Prerequisite not fulfilled MISSING_PERMISSION".
        if (requiredSource != currentSource) {
            IllegalStateException error = new IllegalStateException("Prerequisite not fulfilled " + currentSource);
            emitter.onError(error);
        } else {
            CompositeDisposable endSubscription = new CompositeDisposable();
            // The result stream is subscribed before detection is started, and an error from
            // either one ends the emitter.
            Flowable results = activityMonitor.getResults().subscribeOn(Schedulers.io());
            endSubscription.add(results.subscribe(emitter::onNext, error -> emitter.onError((Throwable) error)));
            endSubscription.add(activityMonitor
                    .startDetection()
                    .subscribe(() -> { }, emitter::onError));
            // Disposing the emitter, on the last unsubscribe, disposes both the result
            // subscription and the detection subscription.
            emitter.setDisposable(Disposable.fromAction(endSubscription::dispose));
        }
    }

    @Override
    public final String getName() {
        return "l6";
    }
}
