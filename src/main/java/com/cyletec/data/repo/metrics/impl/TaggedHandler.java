/*
 * A callback used in several roles, chosen by kind and target type. As a Consumer, kind 0 emits a
 * page, kind 1 emits an error, and any other kind routes the error through MetricsSubscriber's
 * fail. As a Function, kind 0 turns an upload response into the store-clearing Completable, and
 * any other kind fetches the next page.
 */
package com.cyletec.data.repo.metrics.impl;

import io.reactivex.rxjava3.core.Emitter;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.SuccessResponse;

import java.util.List;


public final class TaggedHandler
        implements Consumer,
        Function {

    public final int kind;
    public final Object target;

    public TaggedHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        int k = kind;
        Object t = target;
        switch (k) {
            case 0:
                ((Emitter) t).onNext((List) value);
                return;
            case 1:
                ((Emitter) t).onError((Throwable) value);
                return;
            default:
                MetricsSubscriber.callFail((CompletableEmitter) t, (Throwable) value);
                return;
        }
    }

    /**
     * Here kind means something different than in accept; a target that does not match its kind
     * throws ClassCastException.
     */
    @Override
    public Object apply(Object value) {
        int k = kind;
        Object t = target;
        switch (k) {
            case 0:
                return MetricsSubscriber.callCreateFlowable((MetricsSubscriber) t,
                        (SuccessResponse) value);
            default:
                return MetricsRepository.callFetchCount((MetricsRepository) t, (Integer) value);
        }
    }
}
