/*
 * Rx supplier that defers a routing fetch. Kind 0 calls fetchOnline and any other kind calls
 * fetchOffline, each with the stored repository, request and flag; the result is returned untyped.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;
import com.cyletec.model.domain.routing.RoutingRequest;

public final class RoutingSupplier implements Supplier {
    public final RoutingRequest request;
    public final Boolean flag;

    public final int kind;
    public final RoutingRepository service;

    /**
     * The boxed Boolean flag is stored as given, so it may be null.
     */
    public RoutingSupplier(RoutingRepository routingRepository, Boolean bool, RoutingRequest routingRequest, int i) {
        this.kind = i;
        this.service = routingRepository;
        this.flag = bool;
        this.request = routingRequest;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        RoutingRepository cloudRepository = this.service;
        RoutingRequest routingRequest = this.request;
        Boolean bool = this.flag;
        switch (i) {
            case 0:
                return RoutingRepository.fetchOnline(cloudRepository, routingRequest, bool);
            default:
                return RoutingRepository.fetchOffline(cloudRepository, routingRequest, bool);
        }
    }
}
