/*
 * Runs one of three deferred calls as an RxJava Action picked by index: 0 rebuilds a notification
 * through updateNotification, 1 through postNotification, and any other index applies a flag and
 * Boolean on an SdkMonitoringController.
 */
package com.cyletec.internal.notification;

import io.reactivex.rxjava3.functions.Action;
import com.cyletec.data.model.notification.DeviceNotification;
import com.cyletec.internal.SdkMonitoringController;

public final class NotificationTask implements Action {

    public final int index;
    public final Object target;
    public final boolean flag;
    public final Object argument;

    /**
     * Always selects index 2; the flag and Boolean are passed on unchanged.
     */
    public NotificationTask(SdkMonitoringController controller, boolean flag, Boolean value) {
        this.index = 2;
        this.target = controller;
        this.flag = flag;
        this.argument = value;
    }

    /**
     * VibeNotificationManager passes 0 to rebuild after a large-icon prefetch and 1 after a
     * big-picture prefetch.
     */
    public NotificationTask(VibeNotificationManager manager, DeviceNotification notification, boolean notify, int i) {
        this.index = i;
        this.target = manager;
        this.argument = notification;
        this.flag = notify;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                VibeNotificationManager.updateNotification((VibeNotificationManager) this.target, (DeviceNotification) this.argument, this.flag);
                break;
            case 1:
                VibeNotificationManager.postNotification((VibeNotificationManager) this.target, (DeviceNotification) this.argument, this.flag);
                break;
            default:
                SdkMonitoringController.accessApplyFlag((SdkMonitoringController) this.target, this.flag, (Boolean) this.argument);
                break;
        }
    }
}
