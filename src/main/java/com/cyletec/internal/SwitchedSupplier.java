package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

/**
 * Supplier over one SdkMonitoringController, picked by kind: 0 calls evaluateMonitoringUntil, 1 calls
 * startMonitoring, and any other value, negative included, calls reevaluateMonitoringUntil.
 */
public final class SwitchedSupplier implements Supplier {
    public final int kind;
    public final SdkMonitoringController source;

    public SwitchedSupplier(SdkMonitoringController source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        SdkMonitoringController source = this.source;
        switch (kind) {
            case 0:
                return SdkMonitoringController.accessEvaluateMonitoringUntil(source);
            case 1:
                return SdkMonitoringController.accessStartMonitoring(source);
            default:
                return SdkMonitoringController.accessReevaluateMonitoringUntil(source);
        }
    }
}
