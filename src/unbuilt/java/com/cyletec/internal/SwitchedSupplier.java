package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

/**
 * Supplier over one SdkMonitoringController, picked by kind: 0 calls clockChecksStatic, 1 calls
 * clockChecks, and any other value, negative included, calls observeSensorsAltStatic.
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
                return SdkMonitoringController.clockChecksStatic(source);
            case 1:
                return SdkMonitoringController.clockChecks(source);
            default:
                return SdkMonitoringController.observeSensorsAltStatic(source);
        }
    }
}
