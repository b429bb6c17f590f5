package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import androidx.annotation.NonNull;

import app.runtime.RunnableDispatch;

import com.cyletec.data.persistence.file.impl.DispatchRunnable;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;

import java.time.Instant;
import java.util.concurrent.TimeUnit;

/**
 * Decides when the recorded sensing data is uploaded. {@code observe(false)} uploads at once when
 * the minimum upload interval of the monitoring config has passed since the last upload, and
 * otherwise has the UploadWorker run when it will have passed; {@code observe(true)} uploads at
 * once. {@code observeUntil(end)} uploads once the expected end (of a journey intent) has passed.
 */
public class IntentExpiryController implements StateSource {
    private final SyncSource uploads;
    private final DataStore configStore;
    private final LocalDataRepository sensors;
    private final WorkScheduler workScheduler;
    private final InstantSupplier clock;
    /** Uploads waiting for the end of a journey intent; a new end replaces the one waited for. */
    private final CompositeDisposable pendingExpiry = new CompositeDisposable();

    public IntentExpiryController(SyncSource uploads, DataStore configStore, LocalDataRepository sensors,
                                  WorkScheduler workScheduler, InstantSupplier clock) {
        this.uploads = uploads;
        this.configStore = configStore;
        this.sensors = sensors;
        this.workScheduler = workScheduler;
        this.clock = clock;
    }

    @NonNull
    @Override
    public Completable observe(boolean forceStart) {
        return Single.just(forceStart).flatMapCompletable(new StateFunction(this, 1));
    }

    @NonNull
    @Override
    public Completable observeUntil(@NonNull Instant expectedEndEvent) {
        return configStore.getCurrent().flatMapCompletable(new InstantMapFunction(this, expectedEndEvent, 1));
    }

    private Completable resolve(boolean forced) {
        if (forced) {
            return uploads.sync();
        }
        return configStore.getCurrent().flatMapCompletable(new StateFunction(this, 0));
    }

    private Completable remainingFor(MonitoringConfig3 config) {
        return uploads.loadState()
                .map(new DispatchFunction(this, config, 0))
                .flatMapCompletable(new DispatchFunction(this, config, 1));
    }

    /** Milliseconds until the minimum upload interval has passed since the last upload, 0 once it has. */
    long computeRemaining(MonitoringConfig3 config, UploadRecord record) {
        long elapsed = clock.toEpochMillis() - UploadRecord.unwrapTimestamp(record);
        return Math.max(0L, config.getMinUploadInterval() - elapsed);
    }

    private Completable completeAfter(long delayMs) {
        return delayMs <= 0L ? uploads.sync() : workScheduler.enqueueUploadWithDelay(delayMs);
    }

    /** The wait until the end starts; the upload follows it. */
    private Completable delayedUntil(Instant end, MonitoringConfig3 config) {
        long waitMs = Math.max(0L, end.toEpochMilli() - clock.toEpochMillis());
        return Completable.fromAction(new DispatchRunnable(this, waitMs, config, 5));
    }

    private void onExpiring(long waitMs) {
        Instant end = Instant.ofEpochMilli(clock.toEpochMillis() + waitMs);
        pendingExpiry.clear();
        pendingExpiry.add(Observable.<Long>create(emitter -> emitAfter(emitter, waitMs))
                .flatMapCompletable(new InstantMapFunction(this, end, 0))
                .subscribe(() -> { }, error -> { }));
    }

    /** Emits the wait once it is over. */
    private void emitAfter(ObservableEmitter<Long> emitter, long waitMs) {
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(Single.just(waitMs).flatMapCompletable(new DispatchAdapter(18)).subscribe(() -> {
            emitter.onNext(waitMs);
            emitter.onComplete();
        }, new ObserverForwarder(emitter, 0)));
        emitter.setDisposable(Disposable.fromAction(new RunnableDispatch(10, this, disposables)));
    }

    // Entry points of the dispatcher classes (StateFunction, DispatchFunction, InstantMapFunction,
    // DispatchRunnable, ObserverForwarder, RunnableDispatch, DispatchAdapter).

    public static Completable observeRemaining(IntentExpiryController owner, MonitoringConfig3 config) {
        return owner.remainingFor(config);
    }

    public static Completable resolveIntent(IntentExpiryController owner, Boolean forced) {
        return owner.resolve(forced);
    }

    public static Long computeRemainingOf(IntentExpiryController owner, MonitoringConfig3 config, UploadRecord record) {
        return owner.computeRemaining(config, record);
    }

    public static Completable completeAfterFor(IntentExpiryController owner, MonitoringConfig3 config, Long delayMs) {
        return owner.completeAfter(delayMs);
    }

    public static Completable delayedUntilOf(IntentExpiryController owner, Instant end, MonitoringConfig3 config) {
        return owner.delayedUntil(end, config);
    }

    /** Once the end has passed: the upload as the current config allows it. */
    public static Completable deferredEmission(IntentExpiryController owner, Instant end, Long waitMs) {
        return owner.configStore.getCurrent().flatMapCompletable(new StateFunction(owner, 0));
    }

    public static Completable timerOf(Long waitMs) {
        return Completable.timer(waitMs, TimeUnit.MILLISECONDS);
    }

    public static void onJourneyExpiring(IntentExpiryController owner, MonitoringConfig3 config, Long waitMs) {
        owner.onExpiring(waitMs);
    }

    public static void propagateErrorTo(ObservableEmitter emitter, Throwable error) {
        emitter.tryOnError(error);
    }

    public static void releaseDisposables(IntentExpiryController owner, CompositeDisposable disposables) {
        disposables.dispose();
    }
}
