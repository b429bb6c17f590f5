/*
 * Pressure sensor that saves each observed value through a record DAO for as long as collection
 * runs, and is registered with its base class under the name "pressure". Subscriptions are held in
 * one CompositeDisposable, so stopCollecting ends all of them. When the reader is disabled, or
 * saving fails, the monitor calls loadOnDemand with "unavailable" or "unknown" instead.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PressureMonitor extends BaseSensor {
    private final PressureSensorReader sensor;
    private final SensingRecordDao settings;
    private final CompositeDisposable disposables;

    public PressureMonitor(SensingEventDao sensingEventDao,
                           InstantSupplier instantSupplier,
                           PressureSensorReader sensor,
                           SensingRecordDao settings) {
        super("pressure", sensingEventDao, instantSupplier);
        this.disposables = new CompositeDisposable();
        this.sensor = sensor;
        this.settings = settings;
    }

    /**
     * The throwable is ignored; every error maps to the same "unknown" call.
     */
    private CompletableSource unknownError(Throwable throwable) {
        return loadOnDemand("unknown");
    }

    // Intentionally empty.
    void onCollectingDone() {
    }

    @Override
    public final boolean isEnabled() {
        return sensor.isEnabled();
    }

    @Override
    public final Single<Boolean> enabledSource() {
        if (sensor.isEnabled()) {
            return Single.just(Boolean.TRUE);
        }
        // Runs loadOnDemand("unavailable") first and then emits false, so false arrives only once
        // that Completable has completed.
        return loadOnDemand("unavailable").andThen(Single.just(Boolean.FALSE));
    }

    @Override
    public final void startCollecting() {
        if (sensor.isEnabled()) {
            // Each emitted value is saved in turn, and the chain completes only after the observed
            // stream ends and every save has completed.
            Completable saving = sensor.observeValue().flatMapCompletable(settings::save);
            // Any error from reading or saving is swallowed and replaced by the "unknown"
            // Completable. Calling startCollecting twice adds a second, independent subscription.
            disposables.add(saving.onErrorResumeNext(throwable -> unknownError(throwable))
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::onCollectingDone));
        } else {
            // Blocks the calling thread until the Completable finishes, and rethrows its error if
            // it fails.
            loadOnDemand("unavailable").blockingAwait();
        }
    }

    @Override
    public final void stopCollecting() {
        // clear disposes every subscription but leaves the container usable, so startCollecting
        // can be called again afterwards.
        disposables.clear();
    }
}
