/*
 * Binds a RoutingRepository and a fixed RoutingRequest into an RxJava Function that takes a
 * Boolean. Kind 0 calls the static fetchRoutes, and any other kind calls fetchRoutesOffline, each
 * with the owner, the request and the flag.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.routing.RoutingRequest;

/**
 * Function that delegates to the owning repository with a captured request and its argument.
 */
public final class RoutingRequestFunction implements Function {
    public final int kind;
    public final RoutingRepository owner;
    /**
     * Captured at construction, so every apply call reuses this one request.
     */
    public final RoutingRequest request;

    public RoutingRequestFunction(RoutingRepository owner, RoutingRequest request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object apply(Object arg) {
        // A non-Boolean argument throws ClassCastException at the cast.
        switch (kind) {
            case 0: return RoutingRepository.fetchRoutes(owner, request, (Boolean) arg);
            default: return RoutingRepository.fetchRoutesOffline(owner, request, (Boolean) arg);
        }
    }
}
