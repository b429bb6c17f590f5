/*
 * Routes values and emitters from RxJava into LocationRepository, with each instance locked to one
 * route. As a Function, apply casts its argument to the type its branch expects and returns that
 * handler's result. As a FlowableOnSubscribe, b passes the emitter to one of three repository
 * methods. kind and target are set only in the constructor.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import android.location.Location;

/**
 * One class serves two callback shapes, and kind picks the target in both apply and b. The same
 * kind number means a different method in each switch.
 */
public final class LocationDispatcher implements Function, FlowableOnSubscribe {

    /**
     * Only 0 through 8 get their own branch in apply, and only 0 and 1 get their own branch in b.
     */
    public final int kind;
    public final LocationRepository target;

    public LocationDispatcher(LocationRepository target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object arg0) {
        int kind = this.kind;
        LocationRepository target = this.target;
        switch (kind) {
            case 0:
                // Case 0 calls a method on target, while most other cases pass target to a static
                // handler. Cases 0 and 2 both take a VibeTransition but reach different handlers.
                return target.handleTransition((VibeTransition) arg0);
            case 1:
                return LocationRepository.handleTimedLocation(target, (TimedLocation) arg0);
            case 2:
                return LocationRepository.handleTransitionEvent(target, (VibeTransition) arg0);
            case 3:
                return LocationRepository.handleTimedLocationEvent(target, (TimedLocation) arg0);
            case 4:
                return LocationRepository.handleFlag(target, (Boolean) arg0);
            case 5:
                return LocationRepository.handleLocation(target, (Location) arg0);
            case 6:
                return LocationRepository.handleSession(target, (LocationSession) arg0);
            case 7:
                return LocationRepository.handleFix(target, (IntentEvent2) arg0);
            case 8:
                return LocationRepository.handlePoint(target, (IntentEvent) arg0);
            // Any kind other than 0 to 8 reaches handleFixOnly.
            default:
                // A kind of 9 given an IntentEvent throws ClassCastException here, because the
                // argument must be an IntentEvent2.
                return target.handleFixOnly((IntentEvent2) arg0);
        }
    }

    @Override
    public void b(FlowableEmitter arg0) {
        int kind = this.kind;
        LocationRepository target = this.target;
        switch (kind) {
            case 0:
                LocationRepository.bindCallbacks(target, arg0);
                return;
            case 1:
                LocationRepository.subscribe(target, arg0);
                return;
            // Any kind other than 0 and 1 goes to attach.
            default:
                // A kind of 5 lands here in b, but in apply it handles a Location.
                LocationRepository.attach(target, arg0);
                return;
        }
    }
}
