/*
 * An Action that, when run, applies its stored boolean. Kind 0 reports monitoring through
 * SdkMonitoringController, and any other kind passes the flag to MetricsJobManager.applyEnabled.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

public final class SwitchRunnable implements Action {
    public final int kind;
    public final boolean enabled;
    public final Object target;

    public SwitchRunnable(Object obj, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.enabled = z;
    }

    @Override // Action
    public final void run() {
        int i = this.kind;
        boolean z = this.enabled;
        Object obj = this.target;
        // The target is cast only here, so a target of the wrong class for its kind fails when
        // run, not when constructed.
        switch (i) {
            case 0:
                SdkMonitoringController.accessReportMonitoringRequested((SdkMonitoringController) obj, z);
                return;
            default:
                MetricsJobManager.applyEnabled((MetricsJobManager) obj, z);
                return;
        }
    }
}
