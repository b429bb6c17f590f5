/*
 * Exposes a user's timeline through callback-style calls: activities in general, journey legs and
 * waypoints, each either as a list selected by a TimelineRequest or as one entry by id. Each call
 * forwards to the timeline client and passes its reactive result to RxCallbacks with the caller's
 * success and failure callbacks. Besides reading, the class sends user feedback on an activity,
 * which reports only completion. No state is kept beyond the client, so calls do not depend on
 * each other or on their order.
 */
package com.cyletec.vibe.internal;

import com.cyletec.internal.RxCallbacks;
import com.cyletec.internal.TimelineClient;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.UserActivity;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.timeline.TimelineEntry;
import com.cyletec.model.domain.timeline.TimelineRequest;
import com.cyletec.model.domain.timeline.Waypoint;
import com.cyletec.vibe.Timeline;

import java.util.List;

/**
 * {@link Timeline} implementation.
 */
class TimelineImpl implements Timeline {

    /**
     * This is the single data source; every read and the feedback write go through it.
     */
    private final TimelineClient timelineClient;

    public TimelineImpl(TimelineClient timelineClient) {
        this.timelineClient = timelineClient;
    }

    @Override
    public void getJourneyLegUserActivities(TimelineRequest request,
            VibeApiSingleCallback<List<TimelineEntry<VibeLeg>>> onResult,
            VibeApiErrorCallback onFailure) {
        // Each kind has a list variant and a single-entry variant calling different client
        // methods. The request form selects entries, while the id form fetches exactly one.
        RxCallbacks.subscribeSingleWithError(timelineClient.getVibeLegs(request), onResult, onFailure);
    }

    @Override
    public void getJourneyLegUserActivity(String activityId,
            VibeApiSingleCallback<TimelineEntry<VibeLeg>> onResult,
            VibeApiErrorCallback onFailure) {
        RxCallbacks.subscribeSingleWithError(timelineClient.getVibeLeg(activityId), onResult, onFailure);
    }

    @Override
    public void getUserActivities(TimelineRequest request,
            VibeApiSingleCallback<List<TimelineEntry<? extends UserActivity>>> onResult,
            VibeApiErrorCallback onFailure) {
        // The wildcard lets entries of any UserActivity subtype arrive together in one list.
        RxCallbacks.subscribeSingleWithError(timelineClient.getActivities(request), onResult, onFailure);
    }

    @Override
    public void getUserActivity(String activityId,
            VibeApiSingleCallback<TimelineEntry<? extends UserActivity>> onResult,
            VibeApiErrorCallback onFailure) {
        RxCallbacks.subscribeSingleWithError(timelineClient.getActivity(activityId), onResult, onFailure);
    }

    @Override
    public void getWaypointUserActivities(TimelineRequest request,
            VibeApiSingleCallback<List<TimelineEntry<Waypoint>>> onResult,
            VibeApiErrorCallback onFailure) {
        RxCallbacks.subscribeSingleWithError(timelineClient.getWaypoints(request), onResult, onFailure);
    }

    @Override
    public void getWaypointUserActivity(String activityId,
            VibeApiSingleCallback<TimelineEntry<Waypoint>> onResult,
            VibeApiErrorCallback onFailure) {
        RxCallbacks.subscribeSingleWithError(timelineClient.getWaypoint(activityId), onResult, onFailure);
    }

    @Override
    public void sendFeedback(String activityId, boolean hasIssue, String message,
            VibeApiCompletableCallback onResult, VibeApiErrorCallback onFailure) {
        // Feedback is a write with no returned value, so it uses subscribeCompletable and onResult
        // only signals that the update finished. The hasIssue flag and the message reach the
        // client unchanged.
        RxCallbacks.subscribeCompletable(
                timelineClient.updateActivity(activityId, hasIssue, message),
                onResult,
                onFailure
        );
    }
}
