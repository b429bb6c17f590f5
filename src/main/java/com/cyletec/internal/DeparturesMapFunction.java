/*
 * Adapts two RoutingRepository static steps to an RxJava Function so one class serves both.
 * Variant 0 loads departures and any other variant refreshes them, each using the repository and
 * request captured at construction and the Boolean received as input.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.routing.DeparturesRequest;

/**
 * Maps values through a {@link RoutingRepository} step chosen by {@code variant}.
 */
public final class DeparturesMapFunction implements Function {
    public final int variant;
    public final RoutingRepository routingRepository;
    public final DeparturesRequest departuresRequest;

    public DeparturesMapFunction(
            RoutingRepository routingRepository,
            DeparturesRequest departuresRequest, int i) {
        this.variant = i;
        this.routingRepository = routingRepository;
        this.departuresRequest = departuresRequest;
    }

    @Override
    public final Object apply(Object obj) {
        int i = variant;
        RoutingRepository routingRepository = this.routingRepository;
        DeparturesRequest departuresRequest = this.departuresRequest;
        // Only 0 is matched explicitly; every other value, negatives included, takes the refresh
        // branch.
        switch (i) {
            case 0:
                // The input must be a Boolean, or the cast throws ClassCastException.
                return RoutingRepository.loadDepartures(routingRepository, departuresRequest,
                        (Boolean) obj);
            default:
                return RoutingRepository.refreshDepartures(routingRepository, departuresRequest,
                        (Boolean) obj);
        }
    }
}
