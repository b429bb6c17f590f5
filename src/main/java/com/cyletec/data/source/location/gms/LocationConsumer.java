/*
 * Lets one object serve as either an RxJava Consumer or a Task completion listener that feeds a
 * Maybe emitter. As a Consumer it passes the event to the emitter, as a value or as an error. As a
 * listener it hands the finished task to one of two FusedLocationSource handlers. The kind field
 * picks the branch in both methods.
 */
package com.cyletec.data.source.location.gms;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import io.reactivex.rxjava3.core.MaybeEmitter;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Forwards task completions and emitted values or errors to an emitter, selected by kind.
 */
public final class LocationConsumer implements OnCompleteListener, Consumer {
    public final MaybeEmitter target;
    public final int kind;

    public LocationConsumer(MaybeEmitter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object event) {
        switch (kind) {
            case 0:
                target.onSuccess(event);
                break;
            default:
                // Any kind other than 0 casts the event to Throwable, so a non-Throwable event
                // there throws ClassCastException.
                Throwable throwable = (Throwable) event;
                target.onError(throwable);
                break;
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0:
                FusedLocationSource.onLocationResult(target, task);
                break;
            default:
                FusedLocationSource.onLastLocationResult(target, task);
                break;
        }
    }
}
