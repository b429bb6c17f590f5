/*
 * A Consumer that passes each received value to the callback's onSuccess. Every branch of the
 * switch does the same thing, so kind does not change the behaviour.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Consumer;
import com.cyletec.model.api.VibeApiSingleCallback;

public final class SingleCallbackConsumer implements Consumer {
    public final int kind;
    public final VibeApiSingleCallback source;

    public SingleCallbackConsumer(VibeApiSingleCallback vibeApiSingleCallback, int i) {
        this.kind = i;
        this.source = vibeApiSingleCallback;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        VibeApiSingleCallback vibeApiSingleCallback = this.source;
        // Cases 0, 1, 2 and default are identical; a new kind value needs no extra case to reach
        // onSuccess.
        switch (i) {
            case 0:
                vibeApiSingleCallback.onSuccess(obj);
                return;
            case 1:
                vibeApiSingleCallback.onSuccess(obj);
                return;
            case 2:
                vibeApiSingleCallback.onSuccess(obj);
                return;
            default:
                vibeApiSingleCallback.onSuccess(obj);
                return;
        }
    }
}
