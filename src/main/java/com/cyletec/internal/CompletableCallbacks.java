package com.cyletec.internal;

import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;

import io.reactivex.rxjava3.core.CompletableSource;

/**
 * Hands a Completable's outcome to the public callbacks, as {@link RxCallbacks} does.
 */
public final class CompletableCallbacks {

    private CompletableCallbacks() {
    }

    public static void subscribe(CompletableSource source, VibeApiCompletableCallback callback,
                                 VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeCompletable(source, callback, errorCallback);
    }
}
