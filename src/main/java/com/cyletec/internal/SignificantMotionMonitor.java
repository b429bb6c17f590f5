/*
 * Sensor that saves significant-motion readings from a WakeUpSensor through the activity
 * repository. enabledSource first checks whether the hardware is available and then reads the
 * stored config flag. The unavailable case, setEnabled with false, and onError each run
 * loadOnDemand with their own string. startCollecting saves each distinct sensor value, resumes
 * after errors with a fallback Completable, and keeps the subscription in a CompositeDisposable
 * that stopCollecting clears.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.internal.sensing.monitoring.impl.motion.ActivityRepoFunction;
import com.cyletec.internal.sensing.monitoring.impl.motion.WorkerRunnable;

public class SignificantMotionMonitor extends BaseSensor {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final WakeUpSensor motionSensor;
    private final DataStore motionStore;
    private final ActivityRepository motionRepository;

    public SignificantMotionMonitor(SensingEventDao dao, InstantSupplier clock, WakeUpSensor motionSensor, ActivityRepository motionRepository, DataStore motionStore) {
        super("significantMotion", dao, clock);
        this.motionSensor = motionSensor;
        this.motionRepository = motionRepository;
        this.motionStore = motionStore;
    }

    @Override
    public final Single<Boolean> enabledSource() {
        if (motionSensor.isEnabled()) {
            // Only reached when the hardware is available; the config's trigger flag is then
            // passed on to a ResultFunction.
            return motionStore.getCurrent().map(MonitoringConfig3::isSignificantMotionTriggerEnabled)
                    .flatMap(new ResultFunction(this, 2));
        }
        // andThen emits false only after the loadOnDemand Completable completes; if that
        // Completable errors, the Single errors instead.
        return loadOnDemand("unavailable").andThen(Single.just(false));
    }

    @Override
    public final boolean isEnabled() {
        return motionSensor.isEnabled();
    }

    @Override
    public final void startCollecting() {
        // distinctUntilChanged drops any value equal to the one just before it, so a run of
        // identical readings is saved only once.
        Completable saved = motionSensor.observeValue().distinctUntilChanged().map(new ResultFunction(this, 0))
                .flatMapCompletable(new ActivityRepoFunction(motionRepository, 2));
        // subscribeOn starts the subscription work, including observing the sensor, on the io
        // scheduler instead of the caller's thread.
        disposables.add(saved.onErrorResumeNext(new ResultFunction(this, 1))
                .subscribeOn(Schedulers.io())
                .subscribe(new WorkerRunnable(this, 2)));
    }

    CompletableSource onError(Throwable throwable) {
        // The throwable is not inspected; every error leads to the same "unknown" Completable.
        return loadOnDemand("unknown");
    }

    TimestampedFlag toEvent(WakeUpSensor.Timestamp flag) {
        timeSource.toEpochMillis();
        flag.getTimestamp();
        return new TimestampedFlag(flag.getTimestamp());
    }

    SingleSource setEnabled(Boolean featureEnabled) {
        // featureEnabled is unboxed here, so a null Boolean throws NullPointerException.
        if (featureEnabled) {
            return Single.just(true);
        }
        return loadOnDemand("disabled").andThen(Single.just(false));
    }

    void reset() {
    }

    public static SingleSource callSetEnabled(SignificantMotionMonitor monitor, Boolean featureEnabled) {
        return monitor.setEnabled(featureEnabled);
    }

    public static void callReset(SignificantMotionMonitor monitor) {
        monitor.reset();
    }

    public static CompletableSource callOnError(SignificantMotionMonitor monitor, Throwable throwable) {
        return monitor.onError(throwable);
    }

    public static TimestampedFlag callToEvent(SignificantMotionMonitor monitor, WakeUpSensor.Timestamp flag) {
        return monitor.toEvent(flag);
    }

    @Override
    public final void stopCollecting() {
        disposables.clear();
    }
}
