/*
 * Reduces each activity log to its single most confident relevant entry and stores it as an
 * ActivityRecord, but only when the type or confidence changes. Logs come from the sensor and pass
 * through MotionMonitorFunction kind 0 (toActivities). scan and distinctUntilChanged then drop
 * repeats, onRecord sees each record that remains, and ActivityRepoFunction kind 0 inserts it.
 * Errors switch to the unknown state through MotionMonitorFunction kind 1. stopCollecting disposes
 * the pipeline and writes an UNKNOWN record with confidence 0.
 */
package com.cyletec.internal.sensing.monitoring.impl.motion;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.cyletec.data.model.source.ActivityLog;
import com.cyletec.data.persistence.model.sensing.ActivityRecord;
import com.cyletec.internal.ActivityRepository;
import com.cyletec.internal.BaseSensor;
import com.cyletec.internal.DetectedActivityType;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.SensingEventDao;
import com.cyletec.internal.SensorAvailability;
import com.cyletec.internal.SensorSource;

import java.util.Comparator;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;


public class MotionMonitor extends BaseSensor {

    private final SensorSource sensor;
    private final ActivityRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MotionMonitor(final SensingEventDao eventDao, final InstantSupplier instantSupplier, final SensorSource sensor, final ActivityRepository repository) {
        super("motion", eventDao, instantSupplier);
        this.sensor = sensor;
        this.repository = repository;
    }

    @Override
    public final boolean isEnabled() {
        return this.sensor.isEnabled();
    }

    @Override
    public final Single<Boolean> enabledSource() {
        if (this.sensor.isEnabled()) {
            return Single.just(Boolean.TRUE);
        }
        return Completable.defer(this::fallbackState).andThen(Single.just(Boolean.FALSE));
    }

    @Override
    public final void startCollecting() {
        // Logs with no relevant entry give an empty Maybe and emit nothing, so only logs that
        // yield a record reach scan.
        final var strongestRecords = this.sensor.observeValue().flatMapMaybe(new MotionMonitorFunction(this, 0));
        // scan passes the first record on as is, then returns the earlier instance whenever type
        // and confidence match, so distinctUntilChanged sees an equal value and drops it; e.g.
        // records (A,80), (A,80), (B,60) become r1, r1, r3 after scan and r1, r3 after distinct.
        final Flowable changedRecords = strongestRecords.scan(
                (previous, current) -> MotionMonitor.keepIfUnchanged((ActivityRecord) previous, (ActivityRecord) current)).distinctUntilChanged();
        final Flowable inspectedRecords = changedRecords.doOnNext(record -> this.onRecord((ActivityRecord) record));
        // Each changed record becomes one insert; a failed insert ends the pipeline and goes to
        // the fallback below.
        final Completable storedRecords = inspectedRecords.flatMapCompletable(new ActivityRepoFunction(this.repository, 0));
        this.disposables.add(storedRecords.onErrorResumeNext(new MotionMonitorFunction(this, 1))
                .subscribeOn(Schedulers.io())
                .subscribe(this::onSubscribed));
    }

    @Override
    public final void stopCollecting() {
        // Both timestamps of the stop record are the same now; onErrorComplete swallows an insert
        // failure, and the returned Disposable is not added to disposables, so stopCollecting does
        // not wait for the insert or cancel it later.
        this.disposables.clear();
        final long now = this.timeSource.toEpochMillis();
        final ActivityRecord record = new ActivityRecord.Builder(DetectedActivityType.UNKNOWN).withTimestamp(now).withRecordedTimestamp(now).withConfidence(0).build();
        this.repository.insertActivityRecord(record).onErrorComplete().subscribe();
    }

    /**
     * now is read for each record, and the log timestamp is used only when positive, as in the
     * stored record's timestamp rule.
     */
    private ActivityRecord toObservation(final ActivityLog activityLog, final ActivityLog.ActivityEntry activity) {
        final long now = this.timeSource.toEpochMillis();
        return new ActivityRecord
                .Builder(activity.getType())
                .withTimestamp(activityLog.getTimestamp() > 0 ? activityLog.getTimestamp() : now).withRecordedTimestamp(now)
                .withConfidence(activity.getConfidence())
                .build();
    }

    /**
     * Stream.max keeps the first of equal maxima, so with an ON_FOOT entry at 90 and two other
     * entries at 70, the first entry at 70 is chosen; an empty or fully filtered log gives an
     * empty Maybe.
     */
    private static Maybe strongestActivity(final ActivityLog data) {
        return Maybe.fromOptional(data.getActivities().stream()
                .filter(MotionMonitor::isRelevant)
                .max(Comparator.comparing(ActivityLog.ActivityEntry::getConfidence)));
    }

    private MaybeSource toActivities(final ActivityLog activityLog) {
        final Maybe strongest = strongestActivity(activityLog);
        return strongest.map(activity -> this.toObservation(activityLog, (ActivityLog.ActivityEntry) activity));
    }

    /**
     * Only TILTING and ON_FOOT are excluded; every other type, UNKNOWN included, can be chosen.
     */
    private static boolean isRelevant(final ActivityLog.ActivityEntry activity) {
        return DetectedActivityType.TILTING != activity.getType() && DetectedActivityType.ON_FOOT != activity.getType();
    }

    // Keeps the earlier record while type and confidence stay the same.
    private static ActivityRecord keepIfUnchanged(final ActivityRecord previous, final ActivityRecord current) {
        if (previous.getActivityType() == current.getActivityType() && previous.getConfidence() == current.getConfidence()) {
            return previous;
        }
        return current;
    }

    private void onRecord(final ActivityRecord record) {
        // The type is read but not used.
        record.getActivityType();
    }

    /**
     * The throwable is not inspected; every error maps to the unknown state.
     */
    private CompletableSource onError(final Throwable throwable) {
        return this.loadOnDemand("unknown");
    }

    private CompletableSource fallbackState() {
        final SensorAvailability availability = this.sensor.getSource();
        final String state;
        // NOT_AVAILABLE maps to unavailable, MISSING_PERMISSION to denied, and everything else to
        // unknown.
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
     * The static ...Of methods forward to private members so the package's helper Function classes
     * can call them.
     */
    public static CompletableSource onErrorOf(final MotionMonitor monitor, final Throwable throwable) {
        return monitor.onError(throwable);
    }

    public static ActivityRecord toObservationOf(final MotionMonitor monitor, final ActivityLog activityLog, final ActivityLog.ActivityEntry activity) {
        return monitor.toObservation(activityLog, activity);
    }

    public static void onRecordOf(final MotionMonitor monitor, final ActivityRecord record) {
        monitor.onRecord(record);
    }

    public static boolean isRelevantOf(final ActivityLog.ActivityEntry activity) {
        return isRelevant(activity);
    }

    public static ActivityRecord keepIfUnchangedOf(final ActivityRecord previous, final ActivityRecord current) {
        return keepIfUnchanged(previous, current);
    }

    public static void onSubscribedOf(final MotionMonitor monitor) {
        monitor.onSubscribed();
    }

    public static MaybeSource toActivitiesOf(final MotionMonitor monitor, final ActivityLog activityLog) {
        return monitor.toActivities(activityLog);
    }

    public static CompletableSource fallbackStateOf(final MotionMonitor monitor) {
        return monitor.fallbackState();
    }

}
