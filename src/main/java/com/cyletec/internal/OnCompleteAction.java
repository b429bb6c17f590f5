package com.cyletec.internal;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Action;

public final class OnCompleteAction implements Action {
    public final int kind;
    public final ObservableEmitter target;

    public OnCompleteAction(ObservableEmitter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ObservableEmitter target = this.target;
        // Every kind takes the default branch; target must be a Observable or the cast throws
        // ClassCastException.
        switch (kind) {
            default:
                target.onComplete();
                return;
        }
    }
}
