/*
 * Drives the snapshot Flowable of one sync and reports its end to that sync's CompletableEmitter.
 * Each upload starts on the io scheduler and its subscription goes into the repository's
 * disposables. Stream completion completes the emitter; an upload or stream error fails it unless
 * the emitter is already disposed.
 */
package com.cyletec.data.repo.sensing.impl;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.cyletec.data.api.model.sensing.MonitorData;


// Uploads the snapshots one by one, requesting the next only after the previous upload finished.
class SensingSubscriber extends io.reactivex.rxjava3.subscribers.DefaultSubscriber {
    final SensingRepository owner;
    final CompletableEmitter emitter;

    void requestNext() {
        request(1L);
    }

    public final void onSnapshot(MonitorData snapshot) {
        SensingRepository repository = owner;
        CompositeDisposable tasks = repository.disposables;
        Completable upload = repository.uploadSnapshot(snapshot).subscribeOn(Schedulers.io());
        CompletableEmitter target = emitter;
        tasks.add(upload.subscribe(this::requestNext, error -> fail(target, error)));
    }

    static void fail(CompletableEmitter emitter, Throwable e) {
        // A disposed emitter gets onComplete rather than onError, so the error is not signalled to
        // a subscriber that has gone away.
        if (emitter.isDisposed()) {
            emitter.onComplete();
        } else {
            emitter.onError(e);
        }
    }

    public SensingSubscriber(SensingRepository owner, CompletableEmitter emitter) {
        super();
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public final void onComplete() {
        emitter.onComplete();
    }

    @Override
    public final void onError(Throwable e) {
        if (emitter.isDisposed()) {
            emitter.onComplete();
        } else {
            emitter.onError(e);
        }
    }

    @Override
    public final void onNext(Object o) {
        onSnapshot((MonitorData) o);
    }

    @Override
    public final void onStart() {
        // Requesting a single item makes Flowable.generate prepare one snapshot; further ones come
        // only through requestNext after each upload succeeds.
        request(1L);
    }
}
