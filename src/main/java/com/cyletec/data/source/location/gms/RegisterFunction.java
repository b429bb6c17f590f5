package com.cyletec.data.source.location.gms;

import com.cyletec.internal.AuthManager;
import com.cyletec.internal.JwtTokenData;
import io.reactivex.rxjava3.functions.Function;

/**
 * Sets the identifier rotation time on the stored credentials (kind 4).
 */
public final class RegisterFunction implements Function {
    public final int kind;
    public final long time;

    public RegisterFunction(int kind, long time) {
        this.kind = kind;
        this.time = time;
    }

    @Override
    public final Object apply(Object tokenData) {
        return AuthManager.buildExpiryTokenOf(time, (JwtTokenData) tokenData);
    }
}
