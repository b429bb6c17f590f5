/*
 * RxJava Supplier that returns one of four ServiceContainer3 flows for the stored owner, chosen by
 * kind: 0 metrics, 1 network, 2 location, and any other value the sync flow. Each call to get
 * invokes the static method again, so nothing is cached here.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

public final  class DelegatingSupplier
implements Supplier {
    public final  int kind;
    public final ServiceContainer3 owner;

    public DelegatingSupplier(ServiceContainer3 serviceContainer3, int kind) {
        this.kind = kind;
        this.owner = serviceContainer3;
    }

    @Override
    public final  Object get() {
        int kind = this.kind;
        ServiceContainer3 owner = this.owner;
        switch (kind) {
            default: {
                return ServiceContainer3.lambdaSyncFlow(owner);
            }
            
            case 2: {
                return ServiceContainer3.lambdaLocationFlow(owner);
            }
            
            case 1: {
                return ServiceContainer3.lambdaNetworkFlow(owner);
            }
            
            case 0: {
                return ServiceContainer3.lambdaMetricsFlow(owner);
            }
            
        }
        
    }
}
