/*
 * RxJava Action that calls one SdkMonitoringController accessor chosen at construction: kind 0
 * calls accessMarkLoggedIn, 1 calls accessMarkLoggedOut, 2 calls accessObserveSensors, and any
 * other value calls accessReleaseInitLatch. Each run() repeats the same call on the same
 * controller.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Action;

public final class WorkerActionRunnable implements Action {
    public final int action;
    public final SdkMonitoringController target;

    public WorkerActionRunnable(SdkMonitoringController controller, int kind) {
        this.action = kind;
        this.target = controller;
    }

    @Override
    public final void run() {
        int i = this.action;
        SdkMonitoringController controller = this.target;
        switch (i) {
            case 0:
                SdkMonitoringController.accessMarkLoggedIn(controller);
                return;
            case 1:
                SdkMonitoringController.accessMarkLoggedOut(controller);
                return;
            case 2:
                SdkMonitoringController.accessObserveSensors(controller);
                return;
            default:
                SdkMonitoringController.accessReleaseInitLatch(controller);
                return;
        }
    }
}
