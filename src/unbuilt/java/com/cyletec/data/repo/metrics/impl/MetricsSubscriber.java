package com.cyletec.data.repo.metrics.impl;

import com.cyletec.internal.SuccessResponse;
import com.cyletec.internal.TimedSensingEvent;

import java.util.List;

import ng.e_2;

import of.a0_2;
import of.f_2;

/**
 * Uploads one page at a time: the next page is requested only after the previous upload and its
 * deletion complete.
 */
class MetricsSubscriber
        extends io.reactivex.rxjava3.subscribers.a_2 {

    final MetricsRepository repository;
    final pf.b_2 disposables;
    final of.c_2 consumer;

    public MetricsSubscriber(MetricsRepository repository,
                             pf.b_2 disposables,
                             of.c_2 consumer) {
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

        // The config is read for each page, so a changed config applies from the next upload on.
        a0_2<SuccessResponse> args =
                MetricsRepository.dataSourceOf(repository)
                        .upload(MetricsRepository.configProviderOf(repository).getConfig(), page);

        // After a successful upload the mapper deletes the uploaded records; errors go to fail.
        of.b_2 upload = new yf.b_2(5, args, mapper)
                .x(e_2.c);
        // Added to the shared composite, so disposing the load also cancels an upload in progress.
        disposables.a(upload
                .t(this::requestOne, new TaggedHandler(this.consumer, 2)));
    }

    private f_2 createFlowable(
            SuccessResponse response) {
        return of.b_2.h(MetricsRepository.storeOf(repository)::deleteUploaded);
    }

    private void requestOne() {
        this.request(1);
    }

    // A failure that arrives after disposal only completes the emitter.
    private static void fail(of.c_2 consumer, Throwable error) {
        if (((yf.e_2) consumer).a()) {
            ((yf.e_2) consumer).b();
        } else {
            ((yf.e_2) consumer).c(error);
        }
    }

    public static void callFail(of.c_2 consumer, Throwable error) {
        fail(consumer, error);
    }

    public static f_2 callCreateFlowable(MetricsSubscriber subscriber, SuccessResponse response) {
        return subscriber.createFlowable(response);
    }

    @Override
    public void onStart() {
        // Only one page is requested up front; requestOne asks for each following page.
        request(1);
    }

    @Override
    public void onComplete() {
        ((yf.e_2) consumer).b();
    }

    @Override
    public void onError(Throwable error) {
        ((yf.e_2) consumer).c(error);
    }

    @Override
    public void onNext(Object page) {
        handlePages((List) page);
    }
}
