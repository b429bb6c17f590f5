package com.cyletec.internal;

import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;
import io.reactivex.rxjava3.functions.Function;

/**
 * Function that hands the incoming argument to {@link ApiRequestInterceptor} together with two preserved values.
 */
public final class TwoArgFunction implements Function {
    public final int kind;
    public final ApiRequestInterceptor owner;
    public final Chain secondArg;
    public final Request firstArg;

    /**
     * Selects kind 0. Fields are stored by type, so secondArg always holds the Chain value
     * whichever overload is used.
     */
    public TwoArgFunction(ApiRequestInterceptor owner, Chain first, Request second) {
        this.kind = 0;
        this.owner = owner;
        this.secondArg = first;
        this.firstArg = second;
    }

    public TwoArgFunction(ApiRequestInterceptor owner, Request first, Chain second) {
        this.kind = 1;
        this.owner = owner;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Object apply(Object arg) throws Throwable {
        switch (kind) {
            case 0: return owner.fallbackProceed(secondArg, firstArg, (Request) arg);
            // Any kind other than 0 lands here and expects an Response argument. An argument of
            // another type throws ClassCastException.
            default: return owner.retryOnServerError(firstArg, secondArg, (Response) arg);
        }
    }
}
