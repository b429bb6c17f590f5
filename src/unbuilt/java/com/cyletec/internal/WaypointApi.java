package com.cyletec.internal;

public interface WaypointApi {

    /**
     * The trailing slash is part of the path as written.
     */
    @jm.o_2("/v1/waypoints/")
    of.a0_2<WaypointPayload> postWaypoint(@jm.a_2 CalculatedWaypoint waypointRequest);
}
