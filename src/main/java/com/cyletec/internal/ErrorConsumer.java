/*
 * RxJava Consumer that forwards each received Throwable to a VibeApiErrorCallback; kind is stored,
 * but every kind takes the same path.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Consumer;
import com.cyletec.model.api.VibeApiErrorCallback;

public final class ErrorConsumer implements Consumer {
    public final int kind;
    public final VibeApiErrorCallback callback;

    public ErrorConsumer(VibeApiErrorCallback callback, int i) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        VibeApiErrorCallback callback = this.callback;
        switch (i) {
            default:
                // A non-Throwable item fails the cast before the callback runs.
                callback.onError((Throwable) obj);
                return;
        }
    }
}
