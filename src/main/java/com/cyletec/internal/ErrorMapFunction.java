/*
 * Routes one RxJava Function input to one of six AuthManager methods, picked by the variant fixed
 * at construction. The input is cast to the type that method takes, so a variant paired with the
 * wrong input type fails with ClassCastException.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps values through an {@link AuthManager} step chosen by {@code variant}.
 */
public final class ErrorMapFunction implements Function {
    public final int variant;
    public final AuthManager authManager;

    public ErrorMapFunction(AuthManager authManager, int i) {
        this.variant = i;
        this.authManager = authManager;
    }

    @Override
    public final Object apply(Object obj) {
        int i = variant;
        AuthManager authManager = this.authManager;
        // Variants 0 and 3 take a Throwable, 1 a TokenResponse, 4 a JwtTokenData, and 2 or any
        // value above 4 or below 0 a String.
        switch (i) {
            case 0:
                return authManager.handleAuthError((Throwable) obj);
            case 1:
                return authManager.storeToken((TokenResponse) obj);
            case 2:
                return authManager.completeWithToken((String) obj);
            case 3:
                return authManager.failAndClearCache((Throwable) obj);
            case 4:
                return authManager.registerDeviceOnce((JwtTokenData) obj);
            default:
                return authManager.cachedTokenFor((String) obj);
        }
    }
}
