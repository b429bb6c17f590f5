/*
 * Bridges callback results into a Flowable. Each instance wraps one FlowableEmitter and serves as
 * an RxJava Consumer, so every call to accept pushes either a value or a failure into that
 * emitter. Because a kind leads to only one of onNext or onError, forwarding both values and
 * errors to the same emitter takes two instances with different kinds. Calls are independent of
 * each other, and the stream is never completed from here.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import com.cyletec.model.domain.context.UserPlaceState;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionEvent;

/**
 * Forwards one value to target. The kind chosen at construction decides between onNext and
 * onError, and which type obj is cast to.
 */
public final class FlowableEmitterForwarder implements Consumer {
    /**
     * Fixed at construction, so one instance takes the same branch on every call.
     */
    public final int kind;
    /**
     * Receives each forwarded value or error. accept never calls onComplete on it, so ending the
     * stream is left to other code.
     */
    public final FlowableEmitter target;

    /**
     * The kind is not checked here, so an out-of-range value only shows up in accept, where it
     * falls to the error path.
     */
    public  FlowableEmitterForwarder(FlowableEmitter observer, int i) {
        this.kind = i;
        this.target = observer;
    }

    /**
     * Each call does one cast and one emitter call. If the value's type does not fit the kind, a
     * ClassCastException is thrown out of accept before target sees anything. For example, kind 4
     * given a Throwable fails the cast, and so does kind 1 given a Long.
     */
    @Override
    public final void accept(Object obj) {
        // onNext kinds are 0, 2, 4, 7, 9, 11, 13, 15, 17, 19, 21, 24 and 26. Every other kind,
        // including negative values and kinds above 26, takes the error path.
        switch (this.kind) {
            // Kinds 0 and 2 behave identically: both cast to Long and emit it.
            case 0:
                this.target.onNext((Long) obj);
                return;
            case 1:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            case 2:
                this.target.onNext((Long) obj);
                return;
            case 3:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            case 4:
                this.target.onNext((ActivityRecognitionResult) obj);
                return;
            case 5:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            // This breaks the even/odd pattern: like kind 5, kind 6 forwards an error, and the
            // onNext kinds from 7 through 21 are odd.
            case 6:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            // Kinds 7 and 11 both emit an ActivityTransitionEvent, just as kinds 4 and 13 both
            // emit an ActivityRecognitionResult and kinds 15 and 17 both emit a UserPlaceState.
            case 7:
                this.target.onNext((ActivityTransitionEvent) obj);
                return;
            case 8:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            case 9:
                this.target.onNext((IssueReport) obj);
                return;
            case 10:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            case 11:
                this.target.onNext((ActivityTransitionEvent) obj);
                return;
            case 12:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            case 13:
                this.target.onNext((ActivityRecognitionResult) obj);
                return;
            case 14:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            case 15:
                this.target.onNext((UserPlaceState) obj);
                return;
            case 16:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            case 17:
                this.target.onNext((UserPlaceState) obj);
                return;
            case 18:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            case 19:
                // This is the only kind that passes obj through without a cast.
                this.target.onNext(obj);
                return;
            case 20:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            case 21:
                this.target.onNext((SnapshotState) obj);
                return;
            case 22:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            // Like kind 22, kind 23 forwards an error, so the onNext kinds return to even numbers
            // with 24 and 26.
            case 23:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            case 24:
                this.target.onNext((LocationFix) obj);
                return;
            case 25:
                this.target.onError(
                        (Throwable) obj
                );
                return;
            case 26:
                this.target.onNext((WakeUpSensor.Timestamp) obj);
                return;
            // Any unlisted kind lands here and expects obj to be a Throwable.
            default:
                this.target.onError(
                        (Throwable) obj
                );

        }
    }
}
