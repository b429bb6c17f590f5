package com.cyletec.internal;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.CompletableEmitter;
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
 * b, c, i and j ignore the kind. Only d branches on it.
 */
public final class MethodInvoker implements ObservableOnSubscribe, MaybeOnSubscribe, SingleOnSubscribe, FlowableOnSubscribe, CompletableOnSubscribe {
    public final int kind;
    public final ResultMapper target;
    public final Method method;
    public final Object[] args;
    public MethodInvoker(ResultMapper target, Method method, Object[] args, int kind) {
        this.kind = kind;
        this.target = target;
        this.method = method;
        this.args = args;
    }
    @Override public final void b(Flowable sub) { ResultMapper.invokeCompletableSubscriber(target, method, args, sub); }
    @Override public final void c(ObservableEmitter observer) { ResultMapper.invokeCompletable(target, method, args, observer); }
    /**
     * Kind 2 calls invokeSingleCallback. Every other kind, including 0 and 1, calls
     * invokeBufferedCallback.
     */
    @Override public final void d(CompletableEmitter emitter) {
        switch (kind) {
            case 2: ResultMapper.invokeSingleCallback(target, method, args, emitter); return;
            default: ResultMapper.invokeBufferedCallback(target, method, args, emitter); return;
        }
    }
    @Override public final void i(CompletableEmitter emitter) { ResultMapper.invokeMaybeCallback(target, method, args, emitter); }
    @Override public final void j(CompletableEmitter emitter) { ResultMapper.invokeCompletableCallback(target, method, args, emitter); }
}
