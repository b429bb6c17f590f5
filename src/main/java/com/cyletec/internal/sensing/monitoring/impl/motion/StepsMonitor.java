/*
 * Saves every step sample from the step counter to a repository as it arrives, without converting
 * or filtering it. Samples are observed on the io scheduler and each save runs through
 * flatMapCompletable. An error ends collection and is replaced by the unknown-state Completable.
 * stopCollecting only disposes the pipeline, and flush requests the sensor config while turning
 * any failure into completion.
 */
package com.cyletec.internal.sensing.monitoring.impl.motion;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.data.source.motion.StepCounterSource;
import com.cyletec.internal.BaseSensor;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.QrItemRepository;
import com.cyletec.internal.SensingEventDao;
import com.cyletec.internal.SensorAvailability;
import com.cyletec.internal.StepSample;

import io.reactivex.rxjava3.core.Single;

public class StepsMonitor extends BaseSensor {

    private final StepCounterSource sensor;
    private final QrItemRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public StepsMonitor(final SensingEventDao eventDao, final InstantSupplier instantSupplier, final StepCounterSource sensor, final QrItemRepository repository) {
        super("steps", eventDao, instantSupplier);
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
        // fallbackState runs lazily on subscription; false follows only once its completable
        // completes.
        return Completable.defer(this::fallbackState).andThen(Single.just(Boolean.FALSE));
    }

    @Override
    public final void startCollecting() {
        final Flowable samples = this.sensor.observeValue().observeOn(Schedulers.io());
        // Saves for several samples may be in flight at once, so their completion order need not
        // follow sample order.
        final Completable stored = samples.flatMapCompletable(sample -> this.repository.save((StepSample) sample));
        // Any error from the sensor or a save ends collection and switches to onError's result.
        this.disposables.add(stored.onErrorResumeNext(error -> this.onError(error))
                .subscribe(this::onSubscribed));
    }

    @Override
    public final void stopCollecting() {
        // Stopping writes nothing; clear leaves the container reusable for a later start.
        this.disposables.clear();
    }

    @Override
    public final Completable flush() {
        // The flush completes whether the config request succeeds or fails, so its callers never
        // receive an error from it.
        return this.sensor.getSensorConfig()
                .onErrorComplete(error -> StepsMonitor.ignoreError(error));
    }

    // Every error completes the flush.
    private static boolean ignoreError(final Throwable throwable) {
        return true;
    }

    /**
     * The throwable is not inspected; every error maps to the unknown state.
     */
    private CompletableSource onError(final Throwable throwable) {
        return this.loadOnDemand("unknown");
    }

    private CompletableSource fallbackState() {
        final SensorAvailability availability = this.sensor.checkPrerequisites();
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

    public static CompletableSource onErrorOf(final StepsMonitor monitor, final Throwable throwable) {
        return monitor.onError(throwable);
    }

    public static void onSubscribedOf(final StepsMonitor monitor) {
        monitor.onSubscribed();
    }

    public static boolean ignoreErrorOf(final Throwable throwable) {
        return ignoreError(throwable);
    }

    public static CompletableSource fallbackStateOf(final StepsMonitor monitor) {
        return monitor.fallbackState();
    }

}
