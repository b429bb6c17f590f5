/*
 * Holds a target AsyncProxyFuture, a reflected Method and its argument array, and serves as the
 * subscribe callback for Flowable, Observable, Single, Maybe and Completable alike. On each
 * subscription it passes all three, plus that subscription's emitter, to the matching static
 * AsyncProxyFuture entry point, so every subscriber triggers its own call. The Observable path
 * goes to invokeCompletableSubscriber. The arguments array is stored as given, not copied.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import java.lang.reflect.Method;

/**
 * Only the SingleEmitter subscription branches on the kind: 2 maps the result, 4 hands it on.
 */
public final class MethodInvoker implements ObservableOnSubscribe, MaybeOnSubscribe, SingleOnSubscribe, FlowableOnSubscribe, CompletableOnSubscribe {
    public final int kind;
    public final AsyncProxyFuture target;
    public final Method method;
    public final Object[] args;
    public MethodInvoker(AsyncProxyFuture target, Method method, Object[] args, int kind) {
        this.kind = kind;
        this.target = target;
        this.method = method;
        this.args = args;
    }
    @Override public final void subscribe(FlowableEmitter sub) { AsyncProxyFuture.invokeBufferedCallback(target, method, args, sub); }
    @Override public final void subscribe(ObservableEmitter observer) { AsyncProxyFuture.invokeCompletableSubscriber(target, method, args, observer); }
    /**
     * Kind 2 goes to invokeSingleCallback; any other kind, for example 4, goes to
     * invokeCompletableCallback.
     */
    @Override public final void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 2: AsyncProxyFuture.invokeSingleCallback(target, method, args, emitter); return;
            default: AsyncProxyFuture.invokeCompletableCallback(target, method, args, emitter); return;
        }
    }
    @Override public final void subscribe(MaybeEmitter emitter) { AsyncProxyFuture.invokeMaybeCallback(target, method, args, emitter); }
    @Override public final void subscribe(CompletableEmitter emitter) { AsyncProxyFuture.invokeCompletableEmitter(target, method, args, emitter); }
}
