/*
 * Adapts a VisitMonitor to an RxJava Function whose behaviour is chosen by index.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

public final class VisitMonitorFunction implements Function {
    public final int index;
    public final VisitMonitor service;

    public VisitMonitorFunction(VisitMonitor service, int index) {
        this.index = index;
        this.service = service;
    }

    @Override
    public final Object apply(Object object) {
        // Index 0 records a LocationFix as a visit; any other index treats the input as a
        // Throwable and returns the monitor's fallback.
        switch (index) {
            case 0:
                return service.recordVisit((LocationFix) object);
            default:
                return service.fallbackOnError((Throwable) object);
        }
    }
}
