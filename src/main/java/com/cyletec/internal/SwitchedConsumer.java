package com.cyletec.internal;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Kind 0 passes the value to the target's onSuccess; any other kind passes it to onError.
 */
public final class SwitchedConsumer implements Consumer {
    public final int kind;
    public final SingleEmitter target;

    public SwitchedConsumer(SingleEmitter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        SingleEmitter target = this.target;
        switch (kind) {
            case 0:
                target.onSuccess(obj);
                return;
            default:
                // Every kind except 0 must receive a Throwable.
                target.onError((Throwable) obj);
                return;
        }
    }
}
