/*
 * Forwards step counter samples to a sync controller as count-and-timestamp pairs, and keeps the
 * last count so a later call can resend it with a fresh time. Samples are observed on the io
 * scheduler, converted by toCounted and passed through PedometerFunction kind 0 to record, while
 * errors go to kind 1. flush starts the controller's sync and stopCollecting stops it.
 * notImplemented requests the sensor config, then resends the pending count through
 * PedometerSupplier kind 0. lastCount is shared between the stream thread and outside callers and
 * is read and written only while holding the monitor's lock.
 */
package com.cyletec.internal.sensing.monitoring.impl.motion;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.cyletec.data.source.motion.StepCounterSource;
import com.cyletec.internal.BaseSensor;
import com.cyletec.internal.CountedTimestamp;
import com.cyletec.internal.InstantSupplier;
import com.cyletec.internal.SensingEventDao;
import com.cyletec.internal.SensorAvailability;
import com.cyletec.internal.StepSample;
import com.cyletec.internal.SyncController;

import io.reactivex.rxjava3.core.Single;


public class PedometerMonitor extends BaseSensor {

    private final StepCounterSource sensor;
    private final SyncController controller;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last recorded step count; 0 means there is nothing to resend, so pendingState completes at
     * once until a nonzero sample is recorded.
     */
    private int lastCount = 0;

    public PedometerMonitor(final SensingEventDao eventDao, final InstantSupplier instantSupplier, final StepCounterSource sensor, final SyncController persistenceController) {
        super("pedometer", eventDao, instantSupplier, true);
        this.sensor = sensor;
        this.controller = persistenceController;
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
        // PedometerSupplier kind 1 runs fallbackState only when the result is subscribed.
        return Completable.defer(new PedometerSupplier(this, 1)).andThen(Single.just(Boolean.FALSE));
    }

    @Override
    public final void startCollecting() {
        // observeOn moves the conversion and record steps onto io threads.
        final var samples = this.sensor.observeValue().observeOn(Schedulers.io());
        final Completable recorded = samples.map(sample -> PedometerMonitor.toCounted(sample))
                .flatMapCompletable(new PedometerFunction(this, 0));
        // Any error ends collection and is replaced by unknownFallback's Completable; completion
        // calls the empty onSubscribed.
        this.disposables.add(recorded.onErrorResumeNext(new PedometerFunction(this, 1))
                .subscribe(this::onSubscribed));
    }

    @Override
    public final void stopCollecting() {
        this.disposables.clear();
        // The pipeline is disposed before the controller stops; blockingAwait holds the caller
        // until the stop completes and throws if it fails.
        this.controller.stopSync().blockingAwait();
    }

    @Override
    public final Completable flush() {
        return this.controller.startSync();
    }

    @Override
    public final Completable notImplemented() {
        // The config request must finish before defer builds pendingState, so lastCount is read
        // only then and the newest count is sent; only an InterruptedException is turned into
        // completion, and other errors pass through.
        return this.sensor.getSensorConfig()
                .andThen(Completable.defer(new PedometerSupplier(this, 0)))
                .onErrorComplete(error -> this.isInterruption(error));
    }

    private static CountedTimestamp toCounted(final StepSample stepSample) {
        return new CountedTimestamp(stepSample.getSteps(), stepSample.getTimestamp());
    }

    private CompletableSource pendingState() {
        synchronized (this) {
            // e.g. lastCount 0 completes at once, while lastCount 1200 at now 5000 starts a sync
            // with (1200, 5000).
            if (this.lastCount == 0) {
                return Completable.complete();
            }
            return this.controller.startSyncWith(new CountedTimestamp(this.lastCount, this.timeSource.toEpochMillis()));
        }
    }

    private Completable record(final CountedTimestamp countedTimestamp) {
        // lastCount is updated under the lock before the sync is requested, so a concurrent
        // pendingState reads either the old count or the new one.
        synchronized (this) {
            this.lastCount = countedTimestamp.getCount();
            return this.controller.startSyncWith(countedTimestamp);
        }
    }

    private boolean isInterruption(final Throwable throwable) {
        return throwable instanceof InterruptedException;
    }

    private CompletableSource unknownFallback(final Throwable throwable) {
        return this.loadOnDemand("unknown");
    }

    private CompletableSource fallbackState() {
        // Availability here comes from checkPrerequisites; NOT_AVAILABLE maps to unavailable,
        // MISSING_PERMISSION to denied, everything else to unknown.
        final SensorAvailability availability = this.sensor.checkPrerequisites();
        final String state;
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

    public static CompletableSource fallbackStateOf(final PedometerMonitor monitor) {
        return monitor.fallbackState();
    }

    public static boolean isInterruptionOf(final PedometerMonitor monitor, final Throwable throwable) {
        return monitor.isInterruption(throwable);
    }

    public static Completable recordOf(final PedometerMonitor monitor, final CountedTimestamp countedTimestamp) {
        return monitor.record(countedTimestamp);
    }

    public static void onSubscribedOf(final PedometerMonitor monitor) {
        monitor.onSubscribed();
    }

    public static CompletableSource unknownFallbackOf(final PedometerMonitor monitor, final Throwable throwable) {
        return monitor.unknownFallback(throwable);
    }

    public static CountedTimestamp toCountedOf(final StepSample stepSample) {
        return toCounted(stepSample);
    }

    public static CompletableSource pendingStateOf(final PedometerMonitor monitor) {
        return monitor.pendingState();
    }

}
