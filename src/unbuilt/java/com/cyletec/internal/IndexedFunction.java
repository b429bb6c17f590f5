package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * Steps of AsyncProxyFuture that turn the result of a proxied call into the reactive type it
 * declares (even kinds cast, odd kinds unwrap): 20/21 Single, 22/23 Observable, 24/25 Flowable,
 * 26/27 Maybe, 28/29 Completable.
 */
public final class IndexedFunction implements Function {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 20:
                return AsyncProxyFuture.castSingleFor(value);
            case 21:
                return AsyncProxyFuture.unwrapSingleFor((Single) value);
            case 22:
                return AsyncProxyFuture.castObservableFor(value);
            case 23:
                return AsyncProxyFuture.unwrapObservableFor((Observable) value);
            case 24:
                return AsyncProxyFuture.castBufferedFor(value);
            case 25:
                return AsyncProxyFuture.wrapBufferedObservableFor((Flowable) value);
            case 26:
                return AsyncProxyFuture.castMaybeFor(value);
            case 27:
                return AsyncProxyFuture.unwrapMaybeFor((Maybe) value);
            case 28:
                return AsyncProxyFuture.castFlowableFor(value);
            default:
                return AsyncProxyFuture.unwrapFlowableFor((Completable) value);
        }
    }
}
