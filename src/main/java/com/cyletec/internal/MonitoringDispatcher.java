package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.api.data.MonitoringStrategy;

public final class MonitoringDispatcher implements Function {
    public final int kind;
    public final SdkMonitoringController controller;
    /**
     * Passed unchanged as an argument in both branches.
     */
    public final boolean flag;

    public MonitoringDispatcher(SdkMonitoringController sdkmonitoringcontroller, boolean flag, int i) {
        this.kind = i;
        controller = sdkmonitoringcontroller;
        this.flag = flag;
    }

    @Override
    public final Object apply(Object obj) {
        int i = kind;
        SdkMonitoringController target = controller;
        boolean flag1 = flag;
        switch (i) {
            case 0:
                return target.checkInOrOut((MonitoringStrategy) obj, flag1);

            default:
                return SdkMonitoringController.accessRunNotificationTask(target, flag1, (Boolean) obj);
        }
    }
}
