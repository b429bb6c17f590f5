package com.cyletec.internal;

import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.context.WaypointRequest;
import com.cyletec.model.domain.timeline.Waypoint;

public interface WaypointStore {

    of.b_2 addWaypoint(WaypointRequest request);

    of.b_2 addWaypointDelayed(WaypointRequest request, long delayTime);

    of.l_2<Waypoint> getCurrentWaypoint();

    /**
     * This is scheduled for removal, so new callers should not depend on isAtWaypoint.
     */
    @Deprecated(forRemoval = true)
    boolean isAtWaypoint();

    of.b_2 clearWaypoints();

    boolean isTracking();

    of.h_2<Boolean> observeInside();

    of.b_2 updateUserState(UserStateInfo userState);

    of.a0_2<UserStateInfo> getUserState();
}
