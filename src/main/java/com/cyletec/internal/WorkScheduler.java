package com.cyletec.internal;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Future;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import android.content.Context;
import android.os.Bundle;

import com.cyletec.internal.work.DelegatingWorker;
import com.cyletec.service.VibeService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/** Central manager over a set of registered workers. */
public class WorkScheduler {

    /** workerName suffix for single shot jobs. */
    private static final String SINGLE_SHOT_SUFFIX = ".SingleShot";

    /** upload worker's name. */
    private static final String UPLOAD_WORKER = "com.cyletec.jobs.UploadWorker";

    /** single shot upload worker's name. */
    private static final String UPLOAD_SINGLE_SHOT_WORKER = UPLOAD_WORKER + SINGLE_SHOT_SUFFIX;

    /** initiator worker name. */
    private static final String INITIATOR_WORKER = "com.cyletec.jobs.JwtRotationInitiator";

    /** metrics worker's name. */
    private static final String METRICS_WORKER = "com.cyletec.jobs.MetricsWorker";

    /** check in worker's name. */
    private static final String CHECK_IN_STATE_WORKER = "com.cyletec.jobs.CheckInStateSyncWorker";

    /** sensing daemon worker name. */
    private static final String SENSING_DAEMON_WORKER = "com.cyletec.jobs.SensingDaemonWorker";

    /** journey intent fact sync worker's name. */
    private static final String JOURNEY_INTENT_FACT_SYNC_WORKER = "com.cyletec.jobs.JourneyIntentFactSyncWorker";

    /** periodic upload period. */
    private static final long UPLOAD_PERIOD_MINUTES = 16L;
    /** sensing daemon period. */
    private static final long SENSING_DAEMON_PERIOD_MINUTES = 16L;

    /** periodic journey intent fact sync period. */
    private static final long JOURNEY_INTENT_FACT_SYNC_PERIOD_MINUTES = 60L;
    /** workers. */
    private final ConcurrentHashMap<String, Entity<?>> workers;
    /** manager. */
    private final WorkManager workManager;
    /** the constructor. */
    public WorkScheduler(final WorkManager manager) {
        workers = new ConcurrentHashMap<>();
        workManager = manager;
        // Issued once per scheduler, before any handler is registered or work enqueued.
        workManager.cancelUniqueWork(INITIATOR_WORKER);
    }

    /**
     * Register a handler by name so {@link #runForService(VibeService, String, Bundle)} can invoke
     * it.
     *
     * @param <T>
     *            the type of the handler
     * @param name
     *            registration key used to find the handler later
     * @param handler
     *            the handler instance to execute for the given name
     */
    public final <T extends ContextFlagProvider> void registerHandler(final String name, final Entity<T> handler) {
        // A second registration under the same name replaces the first; a null name or handler
        // throws NullPointerException.
        workers.put(name, handler);
    }

    /**
     * Enqueue the periodic forced upload worker.
     *
     * @return completable that completes when the enqueue operation finishes
     */
    public final Completable enqueueUpload() {
        // Uses UPLOAD_PERIOD_MINUTES (16), a zero delay passed to g, and the CONNECTED constraint.
        final PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(DelegatingWorker.class,
                UPLOAD_PERIOD_MINUTES,
                TimeUnit.MINUTES).setInitialDelay(0L, TimeUnit.MINUTES);
        builder.addTag(UPLOAD_WORKER);
        final HashMap<String, Object> inputValues = new HashMap<>();
        // Only this request and enqueueUploadWithReport set "forced"; the delayed single-shot
        // upload carries no input data.
        inputValues.put("forced", Boolean.TRUE);
        final Data inputData = new Data.Builder().putAll(inputValues).build();
        builder.setInputData(inputData);
        builder.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
        final PeriodicWorkRequest uploadWorkRequest = builder.build();

        // Keyed by UPLOAD_WORKER with KEEP; the completable waits on the future inside the
        // returned operation.
        return toFuture(workManager.enqueueUniquePeriodicWork(
                UPLOAD_WORKER,
                ExistingPeriodicWorkPolicy.KEEP,
                uploadWorkRequest));

    }

    /** does nothing with the given worker name. */
    private static void ignoreName(final String name) {
    }

    /**
     * Enqueue the single shot upload worker unless one is already enqueued.
     *
     * @param delay
     *            initial delay in milliseconds, values below zero count as zero
     * @return completable that completes when the enqueue operation finishes
     */
    public final Completable enqueueUploadWithDelay(final long delay) {
        // Example: -5 and 0 both become 0, and 3000 stays 3000 milliseconds.
        final long initialDelay = delay <= 0L ? 0L : delay;
        final OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(DelegatingWorker.class)
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .addTag(UPLOAD_SINGLE_SHOT_WORKER)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();

        final List<OneTimeWorkRequest> requests = Collections.singletonList(uploadWorkRequest);
        if (requests.isEmpty()) {
            throw new IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.");
        }
        // Uses the same unique name as enqueueUploadWithReport, but with KEEP instead of REPLACE.
        return toFuture(workManager.beginUniqueWork(
                UPLOAD_SINGLE_SHOT_WORKER,
                ExistingWorkPolicy.KEEP,
                requests).enqueue());
    }

    /**
     * Enqueue metrics worker as work request.
     *
     * @return Completable which finishes when future completes
     */
    public final Completable enqueueMetrics() {
        // The period here is one hour, not a named constant; combineWorkers never observes this
        // worker.
        return toFuture(workManager.enqueueUniquePeriodicWork(
                METRICS_WORKER,
                ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(DelegatingWorker.class, 1L, TimeUnit.HOURS)
                        .setInitialDelay(0L, TimeUnit.MILLISECONDS).addTag(METRICS_WORKER)
                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build()));
    }

    /**
     * enqueueCheckInStateSync.
     *
     * @return future
     */
    public final Completable enqueueCheckInStateSync() {
        // Requests from p4.v_2 go through workManager.c with a p4.j_2 constant; those from p4.c0_2
        // go through workManager.b with a p4.i_2 one. No delay is set here.
        return toFuture(workManager.enqueueUniqueWork(
                CHECK_IN_STATE_WORKER,
                ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(DelegatingWorker.class)
                        .addTag(CHECK_IN_STATE_WORKER)
                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build()));
    }

    /**
     * enqueue journey intent fact sync worker.
     *
     * @return future
     */
    public final Completable enqueueJourneyIntentSync() {
        // Sixty-minute period with zero delay and the CONNECTED constraint.
        final PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                DelegatingWorker.class,
                JOURNEY_INTENT_FACT_SYNC_PERIOD_MINUTES,
                TimeUnit.MINUTES);

        return toFuture(workManager.enqueueUniquePeriodicWork(
                JOURNEY_INTENT_FACT_SYNC_WORKER,
                ExistingPeriodicWorkPolicy.KEEP,
                builder
                        .setInitialDelay(0L, TimeUnit.MINUTES)
                        .addTag(JOURNEY_INTENT_FACT_SYNC_WORKER)
                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build()));
    }

    /**
     * enqueues sensing daemon worker.
     *
     * @return completable that completes when the enqueue operation finishes
     */
    public final Completable enqueueSensingDaemon() {
        // Unlike the other requests, this one has no constraint and no delay set.
        return toFuture(
                workManager.enqueueUniquePeriodicWork(SENSING_DAEMON_WORKER,
                        ExistingPeriodicWorkPolicy.KEEP,
                        new PeriodicWorkRequest.Builder(DelegatingWorker.class,
                                SENSING_DAEMON_PERIOD_MINUTES,
                                TimeUnit.MINUTES)
                                .addTag(SENSING_DAEMON_WORKER)
                                .build()));
    }

    /**
     * Enqueue the forced single shot upload worker, replacing a pending one.
     *
     * @return completable that completes when the enqueue operation finishes
     */
    public final Completable enqueueUploadWithReport() {
        final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DelegatingWorker.class);
        builder.addTag(UPLOAD_SINGLE_SHOT_WORKER);
        final HashMap<String, Object> inputValues = new HashMap<>();
        // Same input and constraint as enqueueUpload, but built with p4.v_2 under the single-shot
        // name.
        inputValues.put("forced", Boolean.TRUE);
        final Data inputData = new Data.Builder().putAll(inputValues).build();
        builder.setInputData(inputData);
        builder.setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build());
        // builder.b() runs here, once, not per subscription.
        final Single<OneTimeWorkRequest> request = Single.just(builder.build());
        return request.flatMapCompletable(workRequest -> toFutureRequest(workRequest));
    }

    /** combine multiple worker completable together. */
    public final Completable combineWorkers() {
        // The metrics worker is excluded. Every other registered name is observed twice, as itself
        // and with the ".SingleShot" suffix, e.g. "com.cyletec.jobs.UploadWorker" and
        // "com.cyletec.jobs.UploadWorker.SingleShot". With no registered workers the array is
        // empty.
        final CompletableSource[] sources = workers.keySet().stream()
                .filter(WorkScheduler::isNotMetrics)
                .map(this::workerAndSingleShot)
                .toArray(WorkScheduler::newFutureArray);
        Objects.requireNonNull(sources, "sources is null");
        return Completable.concatArray(sources);
    }

    /** helper method to get combined completable. */
    private Completable workerAndSingleShot(final String workerName) {
        // isRetryable and isRecoverable always return true, whatever the error.
        return Completable.mergeArray(
                observeWorker(workerName)
                        .onErrorComplete(error -> isRetryable(workerName, error)),
                observeWorker(workerName + SINGLE_SHOT_SUFFIX)
                        .onErrorComplete(error -> isRecoverable(workerName, error)));
    }

    /** remove SingleShot suffix. */
    private static String removeSingleShotSuffix(final String worker) {
        // replace removes every occurrence, not only the trailing one: "a.SingleShot.SingleShot"
        // becomes "a".
        return worker.endsWith(SINGLE_SHOT_SUFFIX) ? worker.replace(SINGLE_SHOT_SUFFIX, "") : worker;
    }

    /**
     * Observe the unique work with the given name.
     *
     * @param workerName
     *            unique work name
     * @return completable deferred until subscription
     */
    public final Completable observeWorker(final String workerName) {
        // buildWorkerFuture runs inside the supplier, so calling this alone builds nothing.
        return Completable.defer(() -> buildWorkerFuture(workerName));
    }

    /** cancel any running task. */
    public static void cancelRequest(final Future<?> future) {
        cancelRunningTask(future);
    }

    /** helper method to build a worker future. */
    private CompletableSource buildWorkerFuture(final String workerName) {
        return Completable.create(emitter -> scheduleCompletion(workerName, emitter))
                .doOnComplete(() -> ignoreName(workerName));
    }

    /** cancel task if not already done. */
    private static void cancelIfNotDone(final Future<?> future, final String workerName) {
        if (!future.cancel(true) && !future.isDone()) {
            future.isCancelled();
        }
    }

    /** try to cancel task. */
    private static void cancelTask(final Future<?> future) {
        future.cancel(true);
    }

    /** cancel running task. */
    private static void cancelRunningTask(final Future<?> future) {
        future.cancel(true);
    }

    /** whether the worker is not metrics worker. */
    private static boolean isNotMetrics(final String workerName) {
        return !METRICS_WORKER.equals(workerName);
    }

    /** create completable from workerContext. */
    private static Completable toFuture(final Operation workContext) {
        // awaitWorkResult blocks the subscribing thread on get() until the work future finishes.
        return Completable.create(emitter -> awaitWorkResult(workContext, emitter));
    }

    /** create a request from a future. */
    private CompletableSource toFutureRequest(final OneTimeWorkRequest workRequest) {
        return Completable.create(emitter -> awaitUploadReplace(workRequest, emitter));
    }

    /** await on queue replace the requested action. */
    private void awaitUploadReplace(final OneTimeWorkRequest failWork, final CompletableEmitter emitter) {
        // Enqueued with REPLACE under UPLOAD_SINGLE_SHOT_WORKER, unlike the KEEP used by
        // enqueueUploadWithDelay. Requires workManager.c to return a q4.m_2.
        final ListenableFuture<Operation.State.SUCCESS> replaceFuture = workManager
                .enqueueUniqueWork(UPLOAD_SINGLE_SHOT_WORKER, ExistingWorkPolicy.REPLACE, failWork).getResult();
        final var finishEmitter = emitter;
        // The cancel action is handed to the emitter before get() starts waiting, so it is in
        // place for the whole wait.
        finishEmitter.setDisposable(Disposable.fromAction(() -> cancelTask(replaceFuture)));
        try {
            // get() blocks this thread until the replace operation finishes.
            replaceFuture.get();
            finishEmitter.onComplete();
        } catch (ExecutionException | InterruptedException | CancellationException e) {
            // Interrupt, cancellation and execution failures end in b when a() is true and in c
            // with the exception otherwise.
            if (finishEmitter.isDisposed()) {
                finishEmitter.onComplete();
            } else {
                finishEmitter.onError(e);
            }
        }
    }

    /** await request by complete. */
    private static void awaitWorkResult(final Operation uploadFuture, final CompletableEmitter emitter) {
        // Requires the operation to be a q4.m_2; its d field holds the future awaited below.
        final ListenableFuture<Operation.State.SUCCESS> resultFuture = uploadFuture.getResult();
        final var uploadEmitter = emitter;
        uploadEmitter.setDisposable(Disposable.fromAction(() -> cancelRunningTask(resultFuture)));
        try {
            resultFuture.get();
            uploadEmitter.onComplete();
        } catch (ExecutionException | InterruptedException | CancellationException e) {
            // Same failure handling as awaitUploadReplace.
            if (uploadEmitter.isDisposed()) {
                uploadEmitter.onComplete();
            } else {
                uploadEmitter.onError(e);
            }
        }
    }

    /** find the handler registered for the first matching worker name. */
    public final Maybe<ContextFlagProvider> getWorkInfos(final String... workerName) {
        return Maybe.create(scheduler -> dispatchFirstMatch(
                        workerName,
                        scheduler));
    }

    /** helper method to dispatch the first match. */
    private void dispatchFirstMatch(final String[] workValues, final MaybeEmitter scheduler) {
        // Null or empty names call b and never look up a handler.
        if (workValues == null || workValues.length == 0) {
            scheduler.onComplete();
        } else {

            // Null names are dropped before lookup; the first remaining name that has a registered
            // handler is used.
            final Stream<String> names = Arrays.stream(workValues)
                    .filter(Objects::nonNull).map(new MappingFunction(8));
            final Optional<String> result = names.filter(workers::containsKey).findFirst();

            final Runnable onComplete = scheduler::onComplete;

            if (result.isPresent()) {
                completeWithHandlerOf(this, scheduler, result.get());
            } else {
                onComplete.run();
            }
        }
    }

    /** run the handler registered for the worker name. */
    public final Single runForService(final VibeService caller, final String workerName, final Bundle workValues) {
        // failUnknownWorker is the fallback given to p; its IllegalArgumentException does not name
        // the worker.
        return getWorkInfos(workerName)
                .switchIfEmpty(Single.defer(() -> failUnknownWorker(workerName)))
                .flatMap(providerFactory -> invokeHandler(workValues, caller, (ContextFlagProvider) providerFactory));
    }

    /** invoke the provider with the bundle, or an empty one. */
    private static SingleSource invokeHandler(final Bundle bundle, final Context context,
            final ContextFlagProvider provider) {
        // Providers never receive a null bundle; a fresh empty one stands in.
        final Bundle extras = Objects.isNull(bundle) ? new Bundle() : bundle;
        return provider.checkContext(context, extras);
    }

    /** throw error. */
    private static SingleSource failUnknownWorker(final String allowedActivityName) {
        return Single
                .error(new IllegalArgumentException("Unexpected, no such worker"));
    }

    /** check if exception retryable. */
    @SuppressWarnings("PMD.UnnecessaryConstructor")
    private static boolean isRetryable(final String activityType, final Throwable throwable) {
        return true;
    }

    /** check if exception recoverable. */
    @SuppressWarnings({ "PMD.UnnecessaryConstructor", "PMD.UnusedFormalParameter" })
    private static boolean isRecoverable(final String workerName, final Throwable t) {
        return true;
    }

    /** construct a future array. */
    private static Completable[] newFutureArray(final int size) {
        return new Completable[size];
    }

    /** observe worker complete / via emitter. */
    private void scheduleCompletion(final String workerName, final CompletableEmitter emitter) {
        final ListenableFuture<Operation.State.SUCCESS> future =
                workManager.cancelUniqueWork(workerName)
                        .getResult();
        final var workerEmitter = emitter;

        // The cancel action is attached before the listener is added.
        workerEmitter.setDisposable(Disposable.fromAction(() -> cancelIfNotDone(future, workerName)));
        try {
            // b runs once the future finishes, whatever the outcome, since its result is never
            // read.
            future.addListener(
                    () -> workerEmitter.onComplete(),
                    Runnable::run);
        } catch (RejectedExecutionException e) {
            // A rejected listener registration is handled like the failures in awaitWorkResult.
            if (workerEmitter.isDisposed()) {
                workerEmitter.onComplete();
            } else {
                workerEmitter.onError(e);
            }
        }
    }

    /** Invoke the registered {@link ContextFlagProvider}. */
    private void completeWithHandler(final MaybeEmitter scheduler, final String workValues) {
        final Entity<?> handler = workers.get(workValues);
        // Throws NullPointerException for an unregistered name; dispatchFirstMatch calls this only
        // after containsKey matched.
        Objects.requireNonNull(handler);
        scheduler
                .onSuccess(handler.create());
    }

    /** awaitUploadReplaceOf. */
    public static void awaitUploadReplaceOf(final WorkScheduler scheduler, final OneTimeWorkRequest failWork, final CompletableEmitter emitter) {
        // The static wrappers from here on only delegate to private helpers.
        scheduler.awaitUploadReplace(failWork, emitter);
    }

    /** scheduleCompletionOf. */
    public static void scheduleCompletionOf(final WorkScheduler scheduler, final String workerName, final CompletableEmitter emitter) {
        scheduler.scheduleCompletion(workerName, emitter);
    }

    /** cancelTaskNow. */
    public static void cancelTaskNow(final Future<?> future) {
        cancelTask(future);
    }

    /** isNotMetricsOf. */
    public static boolean isNotMetricsOf(final String workerName) {
        return isNotMetrics(workerName);
    }

    /** ignoreWorkerName. */
    public static void ignoreWorkerName(final String name) {
        ignoreName(name);
    }

    /** invokeHandlerOf. */
    public static SingleSource invokeHandlerOf(final Bundle bundle, final Context context,
            final ContextFlagProvider provider) {
        return invokeHandler(bundle, context, provider);
    }

    /** isRecoverableOf.
     *
     * @param workerName workerName
     * @param t t
     */
    public static boolean isRecoverableOf(final String workerName, final Throwable t) {
        return isRecoverable(workerName, t);
    }

    /** completeWithHandlerOf.
     *
     * @param scheduler scheduler
     * @param workValues workValues
     */
    public static void completeWithHandlerOf(final WorkScheduler scheduler,
            final MaybeEmitter scheduler1,
            final String workValues) {
        scheduler.completeWithHandler(scheduler1, workValues);
    }

    /** toFutureRequestOf.
     *
     * @param scheduler scheduler
     * @param workRequest workRequest
     */
    public static CompletableSource toFutureRequestOf(final WorkScheduler scheduler,
            final OneTimeWorkRequest workRequest) {
        return scheduler.toFutureRequest(workRequest);
    }

    /** stripSingleShot.
     *
     * @param worker worker
     */
    public static String stripSingleShot(final String worker) {
        return removeSingleShotSuffix(worker);
    }

    /** isRetryableOf.
     *
     * @param activityType activityType
     * @param throwable throwable
     */
    public static boolean isRetryableOf(final String activityType, final Throwable throwable) {
        return isRetryable(activityType, throwable);
    }

    /** failUnknownWorkerOf.
     *
     * @param allowedActivityName allowedActivityName
     */
    public static SingleSource failUnknownWorkerOf(final String allowedActivityName) {
        return failUnknownWorker(allowedActivityName);
    }

    /** cancelIfPending.
     *
     * @param future future
     * @param workerName workerName
     */
    public static void cancelIfPending(final Future<?> future, final String workerName) {
        cancelIfNotDone(future, workerName);
    }

    /** completeFromWork.
     *
     * @param uploadFuture uploadFuture
     * @param emitter emitter
     */
    public static void completeFromWork(final Operation uploadFuture, final CompletableEmitter emitter) {
        awaitWorkResult(uploadFuture, emitter);
    }

    /** dispatchFirstMatchOf.
     *
     * @param scheduler scheduler
     * @param workValues workValues
     */
    public static void dispatchFirstMatchOf(final WorkScheduler scheduler, final String[] workValues,
            final MaybeEmitter scheduler1) {
        scheduler.dispatchFirstMatch(workValues, scheduler1);
    }

    /** newBatch.
     *
     * @param size size;
     */
    public static Completable[] newBatch(final int size) {
        return newFutureArray(size);
    }

    public static CompletableSource workFuture(final WorkScheduler scheduler, final String workerName) {
        return scheduler.buildWorkerFuture(workerName);
    }

    public static Completable getWorkerFuture(final WorkScheduler scheduler, final String workerName) {
        return scheduler.workerAndSingleShot(workerName);
    }
}
