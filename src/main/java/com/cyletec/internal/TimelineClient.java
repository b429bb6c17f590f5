package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.UserActivity;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.timeline.TimelineEntry;
import com.cyletec.model.domain.timeline.TimelineRequest;
import com.cyletec.model.domain.timeline.Waypoint;

import java.util.List;

/**
 * Reactive read access to timeline entries of VibeLegs, Waypoints and user activities. Each can be
 * fetched as a list for a TimelineRequest or as one entry by id. One further call updates an
 * activity's rated flag and note.
 */
public interface TimelineClient {

    Single<List<TimelineEntry<VibeLeg>>> getVibeLegs(TimelineRequest request);

    Single<TimelineEntry<VibeLeg>> getVibeLeg(String id);

    Single<List<TimelineEntry<Waypoint>>> getWaypoints(TimelineRequest request);

    Single<TimelineEntry<Waypoint>> getWaypoint(String waypointId);

    Single<List<TimelineEntry<? extends UserActivity>>> getActivities(TimelineRequest request);

    Single<TimelineEntry<? extends UserActivity>> getActivity(String id);

    Completable updateActivity(String id, boolean rated, String note);

}
