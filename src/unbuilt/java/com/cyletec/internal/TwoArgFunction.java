package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Function that hands the incoming argument to {@link ApiRequestInterceptor} together with two preserved values.
 */
public final class TwoArgFunction implements Function {
    public final int kind;
    public final ApiRequestInterceptor owner;
    public final nk.y_2 secondArg;
    public final nk.j0_2 firstArg;

    /**
     * Selects kind 0. Fields are stored by type, so secondArg always holds the nk.y_2 value
     * whichever overload is used.
     */
    public TwoArgFunction(ApiRequestInterceptor owner, nk.y_2 first, nk.j0_2 second) {
        this.kind = 0;
        this.owner = owner;
        this.secondArg = first;
        this.firstArg = second;
    }

    public TwoArgFunction(ApiRequestInterceptor owner, nk.j0_2 first, nk.y_2 second) {
        this.kind = 1;
        this.owner = owner;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Object apply(Object arg) {
        switch (kind) {
            case 0: return ApiRequestInterceptor.proceedWithFallback(owner, secondArg, firstArg, (nk.j0_2) arg);
            // Any kind other than 0 lands here and expects an nk.p0_2 argument. An argument of
            // another type throws ClassCastException.
            default: return ApiRequestInterceptor.retryOnServerErrorFor(owner, firstArg, secondArg, (nk.p0_2) arg);
        }
    }
}
