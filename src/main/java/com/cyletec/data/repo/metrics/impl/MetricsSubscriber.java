/*
 * Drives the upload loop for one reset. It requests a single page, posts it with the configured
 * token, clears the store once the post succeeds, and only then requests the next page. Completion
 * or an error of the page source passes straight to the reset's CompletableEmitter. A failed
 * upload goes through fail instead.
 */
package com.cyletec.data.repo.metrics.impl;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.cyletec.internal.SuccessResponse;
import com.cyletec.internal.TimedSensingEvent;

import java.util.List;



class MetricsSubscriber
        extends io.reactivex.rxjava3.subscribers.DisposableSubscriber {

    final MetricsRepository repository;
    /**
     * Shared with load, so uploads added here are cancelled when the reset is disposed.
     */
    final CompositeDisposable disposables;
    final CompletableEmitter consumer;

    public MetricsSubscriber(MetricsRepository repository,
                             CompositeDisposable disposables,
                             CompletableEmitter consumer) {
        super();
        this.repository = repository;
        this.disposables = disposables;
        this.consumer = consumer;
    }

    public static void callRequestOne(MetricsSubscriber subscriber) {
        subscriber.requestOne();
    }

    public final void handlePages(List<TimedSensingEvent> page) {
        TaggedHandler mapper =
                new TaggedHandler(this, 0);

        // The token is read anew for each page posted.
        Single<SuccessResponse> args =
                MetricsRepository.dataSourceOf(repository)
                        .postEvents(MetricsRepository.configProviderOf(repository).readToken(), page);

        Completable upload = args.flatMapCompletable(mapper)
                .subscribeOn(Schedulers.io());
        // Success requests one more page, which calls loadPages again; failure reaches the reset
        // through fail.
        disposables.add(upload
                .subscribe(this::requestOne, new TaggedHandler(this.consumer, 2)));
    }

    private CompletableSource createFlowable(
            SuccessResponse response) {
        // defer postpones clear() until the upload Completable is subscribed, which happens only
        // after the post succeeded.
        return Completable.defer(MetricsRepository.storeOf(repository)::clear);
    }

    private void requestOne() {
        this.request(1);
    }

    // A failure that arrives after disposal only completes the emitter.
    private static void fail(CompletableEmitter consumer, Throwable error) {
        if (consumer.isDisposed()) {
            consumer.onComplete();
        } else {
            consumer.onError(error);
        }
    }

    public static void callFail(CompletableEmitter consumer, Throwable error) {
        fail(consumer, error);
    }

    public static CompletableSource callCreateFlowable(MetricsSubscriber subscriber, SuccessResponse response) {
        return subscriber.createFlowable(response);
    }

    @Override
    public void onStart() {
        // Keeps one page in flight; further pages are requested only after an upload completes.
        request(1);
    }

    @Override
    public void onComplete() {
        consumer.onComplete();
    }

    @Override
    public void onError(Throwable error) {
        consumer.onError(error);
    }

    @Override
    public void onNext(Object page) {
        handlePages((List) page);
    }
}
