/*
 * Serves as a Jackson response body whose "data" object is read into one Waypoint, ignoring
 * unknown properties.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.timeline.Waypoint;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WaypointPayload extends SuccessResponse {
    @JsonProperty("data")
    private final Waypoint waypoint = null;

    private WaypointPayload() {
        this(0);
    }

    public WaypointPayload(int ignored) {
    }

    public final Waypoint getWaypoint() {
        return this.waypoint;
    }
}
