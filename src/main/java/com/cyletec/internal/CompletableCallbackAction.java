package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;
import com.cyletec.model.api.VibeApiCompletableCallback;

public final class CompletableCallbackAction implements Action {
    /**
     * Selector fixed by the constructor; every value, including unlisted ones, reaches the same
     * onComplete call.
     */
    public final int kind;
    public final VibeApiCompletableCallback callback;

    public CompletableCallbackAction(VibeApiCompletableCallback completableCallback,
            int i) {
        this.kind = i;
        callback = completableCallback;
    }

    /**
     * Calls onComplete once per run; a null callback throws NullPointerException here.
     */
    @Override
    public final void run() {
        int i = kind;
        VibeApiCompletableCallback target = callback;
        switch (i) {
            case 0:
                target.onComplete();
                return;

            case 1:
                target.onComplete();
                return;

            case 2:
                target.onComplete();
                return;

            default:
                target.onComplete();
                return;
        }
    }
}
