package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Function;

/**
 * Reads of the stored credentials for AuthManager: kind 4 the identifier rotation time, kind 5 the
 * rotation result, kind 6 the copy without access token, kind 7 the vid, kind 8 whether vid and jwt
 * are both present.
 */
public final class DefaultDispatchHandleHandler implements Function {
    public final int kind;

    public DefaultDispatchHandleHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        JwtTokenData tokenData = (JwtTokenData) value;
        switch (kind) {
            case 4:
                return tokenData.getIdentifierRotationTimestamp();
            case 5:
                return Maybe.fromCallable(tokenData::getRotationResult);
            case 6:
                return AuthManager.buildUserRequest(tokenData);
            case 7:
                return Maybe.fromCallable(tokenData::getVid);
            default:
                return AuthManager.hasCompleteCredentials(tokenData);
        }
    }
}
