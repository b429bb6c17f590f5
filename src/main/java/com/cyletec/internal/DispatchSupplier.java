/*
 * Stands in for three RxJava Supplier lambdas in one class: get picks a call by opcode and passes
 * the stored flag to it. Opcode 0 calls accessApplyEnabledState and opcode 1 calls startCheckIn,
 * both on an SdkMonitoringController target. Any other value calls
 * MetricsJobManager.scheduleWorkerFor, so the target's type must match the opcode or the cast
 * throws ClassCastException.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

public final class DispatchSupplier implements Supplier {

    public final int opcode;

    public final Object target;

    public final boolean flag;

    public DispatchSupplier(final Object target, final boolean flag, final int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object get() {
        switch (this.opcode) {
            case 0: {
                final var target = (SdkMonitoringController) this.target;
                final var flag = this.flag;
                return SdkMonitoringController.accessApplyEnabledState(target, flag);
            }
            case 1: {
                final var target = (SdkMonitoringController) this.target;
                final var flag = this.flag;
                return target.startCheckIn(flag);
            }
            default: {
                final var target = (MetricsJobManager) this.target;
                final var flag = this.flag;
                return MetricsJobManager.scheduleWorkerFor(target, flag);
            }
        }
    }

}
