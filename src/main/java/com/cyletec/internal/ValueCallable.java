/*
 * A Callable that reads one value from a JwtTokenData when called: mode 0 returns getVid, mode 1
 * returns getRotationResult, and any other mode returns getJwt.
 */
package com.cyletec.internal;

import java.util.concurrent.Callable;

public final class ValueCallable implements Callable {
    public final int mode;
    public final JwtTokenData source;

    public ValueCallable(JwtTokenData source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    /**
     * The value is read when call runs, not when the callable is built.
     */
    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                return source.getVid();
            case 1:
                return source.getRotationResult();
            default:
                return source.getJwt();
        }
    }
}
