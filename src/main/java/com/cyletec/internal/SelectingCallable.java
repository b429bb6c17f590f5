/*
 * Callable that reads one field of a profile on each call: kind 0 gives getImageUri, and any other
 * kind gives getImageData.
 */
package com.cyletec.internal;

import java.util.concurrent.Callable;

public final class SelectingCallable implements Callable {
    public final int kind;
    public final UserProfileJson source;
    public SelectingCallable(UserProfileJson profile, int kind) {
        this.kind = kind;
        this.source = profile;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return source.getImageUri();
            default:
                return source.getImageData();
        }
    }
}
