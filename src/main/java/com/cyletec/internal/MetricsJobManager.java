package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.SerialDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import com.cyletec.context.repo.impl.UnaryCallSupplier;
import com.cyletec.data.persistence.file.impl.ActionRunnable;
import com.cyletec.data.repo.routing.impl.DispatchAdapter;

import java.io.IOException;

/**
 * The metrics pipeline. {@link #start()} runs at SDK start and on each run of the hourly
 * MetricsWorker: while monitoring is active the worker is kept scheduled and the SDK and app
 * metrics are uploaded (each repository's reset sends its stored metrics and clears them), as long as
 * the client config lets the device be identified; while monitoring is off, nothing is uploaded and
 * the pipeline is marked off. While the pipeline runs, the reported events are recorded for upload.
 */
public class MetricsJobManager implements Startable {
    /** Uploads that fail on the network are tried again this many times within one run. */
    static final long UPLOAD_RETRIES = 2L;

    private final ItemCounter metricsRepository;
    private final ItemCounter appMetricsRepository;
    private final StateSync eventMetrics;
    private final VibeStatusProvider statusProvider;
    private final WorkScheduler workScheduler;
    private final SessionStore sessionStore;
    private final BehaviorSubject<Boolean> enabled = BehaviorSubject.createDefault(Boolean.FALSE);
    /** The recording of the reported events, which runs while the pipeline does. */
    private final SerialDisposable eventRecording = new SerialDisposable();

    public MetricsJobManager(ItemCounter metricsRepository, ItemCounter appMetricsRepository, StateSync eventMetrics,
                             VibeStatusProvider statusProvider, WorkScheduler workScheduler, SessionStore sessionStore) {
        this.metricsRepository = metricsRepository;
        this.appMetricsRepository = appMetricsRepository;
        this.eventMetrics = eventMetrics;
        this.statusProvider = statusProvider;
        this.workScheduler = workScheduler;
        this.sessionStore = sessionStore;
    }

    @Override
    public Completable start() {
        return statusProvider.isMonitoringActive().first(Boolean.FALSE).flatMapCompletable(new BooleanFunction(this, 0));
    }

    /** True while the pipeline runs, that is since the last start that found monitoring active. */
    public boolean isEnabled() {
        return enabled.getValue();
    }

    private Completable buildSyncWork(boolean active) {
        return Completable.fromAction(new SwitchRunnable(this, active, 1))
                .andThen(Completable.defer(new DispatchSupplier(this, active, 2)));
    }

    /** Keeps the worker scheduled and uploads, both only while the client config lets the device be identified. */
    private Completable scheduleWorker(boolean active) {
        if (!active) {
            return Completable.fromAction(new ActionRunnable(this, 24));
        }
        Single<Boolean> identified = Single.fromCallable(sessionStore::isOnline);
        return identified.flatMapCompletable(new BooleanFunction(this, 2))
                .andThen(identified.flatMapCompletable(new BooleanFunction(this, 1)));
    }

    private Completable resolveStore(boolean identified) {
        return identified ? workScheduler.enqueueMetrics() : Completable.complete();
    }

    private Completable loadStore(boolean identified) {
        return identified ? Completable.defer(new UnaryCallSupplier(this, 20)) : Completable.complete();
    }

    private Completable upload() {
        return Completable.mergeArrayDelayError(metricsRepository.reset(), appMetricsRepository.reset())
                .retry(UPLOAD_RETRIES, new DispatchAdapter(18));
    }

    // Entry points of the dispatcher classes (BooleanFunction, SwitchRunnable, DispatchSupplier,
    // UnaryCallSupplier, ActionRunnable, DispatchAdapter, BooleanPredicate).

    public static Completable buildSyncWorkFor(MetricsJobManager manager, Boolean active) {
        return manager.buildSyncWork(active);
    }

    public static Completable loadStoreFor(MetricsJobManager manager, Boolean registered) {
        return manager.loadStore(registered);
    }

    public static Completable resolveStoreFor(MetricsJobManager manager, Boolean registered) {
        return manager.resolveStore(registered);
    }

    public static void applyEnabled(MetricsJobManager manager, boolean active) {
        if (active != manager.enabled.getValue()) {
            manager.eventRecording.set(active ? manager.eventMetrics.start().onErrorComplete().subscribe() : null);
        }
        manager.enabled.onNext(active);
    }

    public static Completable scheduleWorkerFor(MetricsJobManager manager, boolean active) {
        return manager.scheduleWorker(active);
    }

    public static void cancelAllModules(MetricsJobManager manager) {
        applyEnabled(manager, false);
    }

    public static Completable gpsAccuracyFromUri(MetricsJobManager manager) {
        return manager.upload();
    }

    /** Network failures are worth another try; the server's answers and local faults are not. */
    public static boolean isTransientFailure(Throwable error) {
        return error instanceof IOException;
    }

    public static boolean shouldRetryOnErrorFor(boolean inverted, Throwable error) {
        return inverted != isTransientFailure(error);
    }
}
