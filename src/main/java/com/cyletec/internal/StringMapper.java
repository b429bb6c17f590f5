/*
 * Rx function binding an AuthInterceptor2, an interceptor chain and a request. It applies a string
 * through the owner: kind 0 calls buildMissingKeyResponse and any other kind calls
 * addHeadersAndProceed.
 */
package com.cyletec.internal;

import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a string through the auth interceptor helper selected by kind.
 */
public final class StringMapper implements Function {
    public final int kind;
    public final AuthInterceptor2 owner;
    public final Chain chain;
    public final Request request;
    public StringMapper(AuthInterceptor2 owner, Chain chain, Request request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.chain = chain;
        this.request = request;
    }
    @Override
    public final Object apply(Object t) throws Exception {
        return switch (kind) {
            case 0 -> owner.buildMissingKeyResponse(chain, request, (String) t);
            default -> owner.addHeadersAndProceed(chain, request, (String) t);
        };
    }
}
