/*
 * Maps a value to a JourneyNotifier step chosen by kind, so that one Function class can feed
 * several RxJava chains with different input types.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.data.model.notification.NotificationContent;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.timeline.Waypoint;

public final class StateMapper implements Function {

    public final int kind;
    public final JourneyNotifier target;

    public StateMapper(JourneyNotifier target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg0) {
        int kind = this.kind;
        JourneyNotifier target = this.target;
        // Each case casts the argument to the type its step takes; any other type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return target.completeForJourneyCount((Long) arg0);
            /* kind 1: JourneyNotifier holds this step privately; no caller selects it
            case 1:
                return JourneyNotifier.handleNotification(target, (NotificationContent) arg0);
            */
            case 2:
                return target.waypointNotifications((Waypoint) arg0);
            case 3:
                return target.completeForJourneySnapshot((JourneySnapshot) arg0);
            case 4:
                return target.completeForUserState((UserStateInfo) arg0);
            case 5:
                return target.completeForConfig((MonitoringConfig3) arg0);
            default:
                // Any kind without its own case, including 1 and anything above 5, lands here and
                // treats the argument as a Boolean.
                return target.completeForTransitState((Boolean) arg0);
        }
    }
}
