package com.cyletec.data.repo.sensing.impl;

import com.cyletec.data.api.model.sensing.MonitorData;

import of.c_2;

// Uploads the snapshots one by one, requesting the next only after the previous upload finished.
class SensingSubscriber extends io.reactivex.rxjava3.subscribers.a_2 {
    final SensingRepository owner;
    final c_2 emitter;

    private void requestNext() {
        // Only one snapshot is requested at a time, so uploads never overlap.
        request(1L);
    }

    public final void onSnapshot(MonitorData snapshot) {
        SensingRepository repository = owner;
        pf.b_2 tasks = repository.disposables;
        of.b_2 upload = repository.uploadSnapshot(snapshot).x(ng.e_2.c);
        c_2 target = emitter;
        // The next snapshot is requested only after a successful upload. After a failure nothing
        // more is requested, and the error goes to the sync emitter.
        tasks.a(upload.t(this::requestNext, error -> fail(target, error)));
    }

    private static void fail(c_2 emitter, Throwable e) {
        if (emitter.a()) {
            emitter.b();
        } else {
            emitter.c(e);
        }
    }

    public SensingSubscriber(SensingRepository owner, c_2 emitter) {
        super();
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public final void onComplete() {
        emitter.b();
    }

    @Override
    public final void onError(Throwable e) {
        if (emitter.a()) {
            emitter.b();
        } else {
            emitter.c(e);
        }
    }

    @Override
    public final void onNext(Object o) {
        onSnapshot((MonitorData) o);
    }

    @Override
    public final void onStart() {
        request(1L);
    }
}
