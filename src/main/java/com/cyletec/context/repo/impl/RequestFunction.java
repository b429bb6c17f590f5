/*
 * Wraps WaypointRepository steps that need a waypoint request as an RxJava Function, chosen by a
 * kind fixed at construction. apply() casts its one argument to a Throwable or a Location and
 * forwards it with the stored repository and request.
 */
package com.cyletec.context.repo.impl;

import io.reactivex.rxjava3.functions.Function;

import android.location.Location;

import com.cyletec.model.domain.context.WaypointRequest;


public final class RequestFunction implements Function {

    /**
     * 0 is the error fallback of addWaypointDelayed, 1 turns a tracked location into a waypoint in
     * retryCheckIn, and any other value is retryCheckIn's error fallback; an argument of the wrong
     * type makes the cast throw ClassCastException.
     */
    public final int kind;

    public final WaypointRepository repository;

    public final WaypointRequest request;

    public RequestFunction(WaypointRepository waypointRepository, WaypointRequest waypointRequest, int i) {
        this.kind = i;
        this.repository = waypointRepository;
        this.request = waypointRequest;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return WaypointRepository.delegateHandleCheckInError(this.repository, this.request, (Throwable) obj);
            case 1:
                return WaypointRepository.delegateCheckInWithLocation((Location) obj, this.repository, this.request);
            default:
                return WaypointRepository.delegateRecoverCheckOut(this.repository, this.request, (Throwable) obj);
        }
    }
}
