package com.cyletec.internal;

import com.cyletec.model.domain.UserActivity;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.timeline.TimelineEntry;
import com.cyletec.model.domain.timeline.TimelineRequest;
import com.cyletec.model.domain.timeline.Waypoint;

import java.util.List;

/**
 * Legs, waypoints and activities each come as a list for a TimelineRequest and as one entry by id.
 * Only activities can be updated.
 */
public interface TimelineApi2 {

    of.a0_2<List<TimelineEntry<VibeLeg>>> getVibeLegs(TimelineRequest request);

    of.a0_2<TimelineEntry<VibeLeg>> getVibeLeg(String id);

    of.a0_2<List<TimelineEntry<Waypoint>>> getWaypoints(TimelineRequest request);

    of.a0_2<TimelineEntry<Waypoint>> getWaypoint(String waypointId);

    of.a0_2<List<TimelineEntry<? extends UserActivity>>> getActivities(TimelineRequest request);

    of.a0_2<TimelineEntry<? extends UserActivity>> getActivity(String id);

    of.b_2 updateActivity(String id, boolean rated, String note);

}
