package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * Steps of AsyncProxyFuture for a proxied call declared with Single: kind 20 casts the result,
 * kind 21 unwraps it.
 */
public final class IndexedFunction implements Function {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        if (kind == 20) {
            return AsyncProxyFuture.castSingleFor(value);
        }
        return AsyncProxyFuture.unwrapSingleFor((Single) value);
    }
}
