/*
 * RxJava Supplier that defers a departures call: index 0 runs RoutingRepository.loadDepartures,
 * and any other index runs reloadDepartures.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;
import com.cyletec.model.domain.routing.DeparturesRequest;

public final class SupplierDispatch implements Supplier {
    public final int index;
    public final RoutingRepository repository;
    public final Boolean flag;
    public final DeparturesRequest request;

    public SupplierDispatch(RoutingRepository repository, Boolean flag, DeparturesRequest request, int index) {
        this.index = index;
        this.repository = repository;
        this.flag = flag;
        this.request = request;
    }

    @Override
    public final Object get() {
        int index = this.index;
        RoutingRepository repository = this.repository;
        DeparturesRequest request = this.request;
        Boolean flag = this.flag;
        // Both paths pass repository, request and flag in that order, which differs from the
        // constructor's order. The flag is boxed and so may be null.
        switch (index) {
            case 0:
                return RoutingRepository.loadDepartures(repository, request, flag);
            default:
                return RoutingRepository.reloadDepartures(repository, request, flag);
        }
    }
}
