package com.cyletec.internal;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import android.location.Location;

/**
 * One forwarder class serves several call sites. The kind fixes which call is made and what type
 * the value must have, and a mismatch throws ClassCastException. For every kind except 0, target
 * must also be a Observable.
 */
public final class ObserverForwarder implements Consumer {
    public final int kind;
    public final ObservableEmitter target;

    public ObserverForwarder(ObservableEmitter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 1, 3, 5 and any unlisted value send a Throwable to onError. Kinds 2, 4 and 6 send
        // the value to onNext. Only kind 0 goes through IntentExpiryController.
        switch (this.kind) {
            case 0:
                IntentExpiryController.propagateErrorTo(this.target, (Throwable) obj);
                return;
            case 1:
                this.target.onError((Throwable) obj);
                return;
            case 5:
                this.target.onError((Throwable) obj);
                return;
            case 2:
                this.target.onNext(obj);
                return;
            case 6:
                Long value = (Long) obj;
                this.target.onNext(value);
                return;
            case 3:
                this.target.onError((Throwable) obj);
                return;
            case 4:
                Location location = (Location) obj;
                this.target.onNext(location);
                return;
            default:
                this.target.onError((Throwable) obj);
                return;
        }
    }
}
