/*
 * Supplies the stored Completable for Completable.defer, chosen by mode. In mode 0 it returns the
 * same Completable unchanged, so each subscription to the deferred Completable subscribes to it
 * again.
 */
package com.cyletec.data.repo.fact.impl;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Supplier;

import com.cyletec.internal.ResultMapper;


/**
 * Supplier which provides the given completable as a source, depending on the mode
 */
public final class DeferredFactSupplier implements Supplier {

    public final int mode;

    public final Completable source;

    public DeferredFactSupplier(Completable source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return FactRepository.accessAsSource(source);
            default:
                return com.cyletec.internal.AsyncProxyFuture.unwrapFlowableFor(source);
        }
    }
}
