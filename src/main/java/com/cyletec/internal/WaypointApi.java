/*
 * Retrofit endpoint that POSTs a CalculatedWaypoint and returns the decoded WaypointPayload.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WaypointApi {

    @POST("/v1/waypoints/")
    Single<WaypointPayload> postWaypoint(@Body CalculatedWaypoint waypointRequest);
}
