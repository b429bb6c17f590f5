package com.cyletec.vibe;

import android.location.Location;

import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.assistance.AssistanceState;
import com.cyletec.model.domain.context.ActiveJourneyState;
import com.cyletec.model.domain.context.UserPlaceState;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.context.WaypointRequest;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.journey.prediction.JourneyPrediction;

import java.util.List;

/**
 * Various context methods
 */
public interface Context {
    /**
     * Check-in to the current place that is provided automatically by vibe.
     *
     * @param onResponse  callback to execute after the result is available
     * @param onFailure error callback
     */
    void checkIn(VibeApiCompletableCallback onResponse, VibeApiErrorCallback onFailure);

    /**
     * Check-in to the place that follows the given request.
     * Alternatively, see {@link #checkIn(VibeApiCompletableCallback, VibeApiErrorCallback)} for an automatic place lookup.
     *
     * @param waypointRequest information about the current place
     * @param onResponse      callback to execute after the result is available
     * @param onFailure       error callback
     */
    void checkIn(WaypointRequest waypointRequest, VibeApiCompletableCallback onResponse, VibeApiErrorCallback onFailure);

    /**
     * Check-out from the current place that is provided automatically by vibe.
     *
     * @param onResponse  callback to execute after the result is available
     * @param onFailure error callback
     */
    void checkOut(VibeApiCompletableCallback onResponse, VibeApiErrorCallback onFailure);

    /**
     * Check-out from the current place that is provided automatically by vibe for the given user waypoint id.
     *
     * @param userWaypointId Id of waypoint to check-out for
     * @param onResponse     callback to execute after the result is available
     * @param onFailure    error callback
     */
    void checkOut(long userWaypointId, VibeApiCompletableCallback onResponse, VibeApiErrorCallback onFailure);

    /**
     * Check-out from the current place as per the supplied WaypointRequest.<br>
     * Alternatively, see {@link #checkOut(VibeApiCompletableCallback, VibeApiErrorCallback)} for an automatic place lookup.
     *
     * @param waypointRequest current place information
     * @param onResponse      callback to execute after the result is available
     * @param onFailure     error callback
     */
    void checkOut(WaypointRequest waypointRequest, VibeApiCompletableCallback onResponse, VibeApiErrorCallback onFailure);

    /**
     * Check-out from the current place (for the given user waypoint id) as per the supplied WaypointRequest.<br>
     * Alternatively, see {@link #checkOut(VibeApiCompletableCallback, VibeApiErrorCallback)} for an automatic place lookup.
     *
     * @param userWaypointId  waypoint id to check-out for
     * @param waypointRequest current place information
     * @param onResponse      callback to execute after the result is available
     * @param onFailure     error callback
     */
    void checkOut(long userWaypointId, WaypointRequest waypointRequest, VibeApiCompletableCallback onResponse, VibeApiErrorCallback onFailure);

    /**
     * Get the list of journey predictions
     *
     * @param onResult list of {@link JourneyPrediction}s
     */
    void retrieveJourneyPredictions(VibeApiCallback<List<JourneyPrediction>> onResult);

    /**
     * Fetch the inferred journey intents for upcoming or running journeys.
     *
     * @param onResponse      callback to execute after the result is available
     * @param onFailure       error callback
     */
    void fetchNextJourneyIntents(VibeApiSingleCallback<List<VibeJourneyIntent>> onResponse, VibeApiErrorCallback onFailure);

    /**
     * Return the journey intents that relate only to weekday journeys
     *
     * @param onResponse      callback to execute after the result is available
     * @param onFailure       error callback
     */
    @Deprecated(forRemoval = true)
    default void fetchWeekDayJourneyIntents(VibeApiSingleCallback<List<VibeJourneyIntent>> onResponse, VibeApiErrorCallback onFailure) {
        // Forwards unchanged to fetchWeekdayJourneyIntents. The two names differ only in the
        // capital D, so implementations supply the lower-case method and this default follows it.
        // Both callbacks pass through as given, with no no-op substituted for null, unlike the
        // single-callback wrappers in Auth and Bookmarks.
        fetchWeekdayJourneyIntents(onResponse, onFailure);
    }

    /**
     * Return the journey intents that relate only to weekday journeys
     *
     * @param onResponse      callback to execute after the result is available
     * @param onFailure       error callback
     */
    void fetchWeekdayJourneyIntents(VibeApiSingleCallback<List<VibeJourneyIntent>> onResponse, VibeApiErrorCallback onFailure);

    /**
     * Return the journey intents that relate only to weekend journeys
     *
     * @param onResponse      callback to execute after the result is available
     * @param onFailure       error callback
     */
    void fetchWeekendJourneyIntents(VibeApiSingleCallback<List<VibeJourneyIntent>> onResponse, VibeApiErrorCallback onFailure);

    /**
     * Function used for registering for user state observations
     *
     * @param observer The observer to register which will be called with the latest {@link UserStateInfo}
     */
    void addUserStateObserver(VibeApiObserver<UserStateInfo> observer);

    /**
     * Function used for unregistering for user state observations
     *
     * @param observer The observer to unregister which will not be called anymore with an {@link UserStateInfo}s
     */
    void removeUserStateObserver(VibeApiObserver<UserStateInfo> observer);

    /**
     * Function used for registering for user place state observations
     *
     * @param observer The observer to register which will be called with the latest {@link UserPlaceState}
     */
    void addUserPlaceStateObserver(VibeApiObserver<UserPlaceState> observer);

    /**
     * Function used for unregistering for user place state observations
     *
     * @param observer The observer to unregister which will not be called anymore with an {@link UserPlaceState}s
     */
    void removeUserPlaceStateObserver(VibeApiObserver<UserPlaceState> observer);

    /**
     * Function used for registering for user checked in state observations
     *
     * @param observer The observer to register which will be called with the latest user checked in state
     */
    void addUserCheckedInObserver(VibeApiObserver<Boolean> observer);

    /**
     * Function used for unregistering for user checked in state observations
     *
     * @param observer The observer to unregister which will not be called anymore with the user checked in state
     */
    void removeUserCheckedInObserver(VibeApiObserver<Boolean> observer);

    /**
     * Function used for registering for active journey state observations
     *
     * @param observer The observer to register which will be called with the latest active journey state
     */
    void addActiveStateObserver(VibeApiObserver<ActiveJourneyState> observer);

    /**
     * Function used for unregistering for active journey state observations
     *
     * @param observer The observer to unregister which will not be called anymore with the active journey state
     */
    void removeActiveStateObserver(VibeApiObserver<ActiveJourneyState> observer);

    /**
     * Function used for registering for the latest assistance state observations
     *
     * @param observer The observer to register which will be called with a {@link AssistanceState}
     */
    @Deprecated(forRemoval = true)
    void addAssistanceStateObserver(VibeApiObserver<AssistanceState> observer);

    /**
     * Function used for unregistering for latest assistance state observations
     *
     * @param observer The observer to unregister which will not be called anymore with a {@link AssistanceState}
     */
    @Deprecated(forRemoval = true)
    void removeAssistanceStateObserver(VibeApiObserver<AssistanceState> observer);

    /**
     * Add a device location observer which is invoked whenever we retrieve a new location fix
     *
     * @param observer observer to register to location updates
     */
    @Deprecated(forRemoval = true)
    void addDeviceLocationObserver(VibeApiObserver<Location> observer);

    /**
     * Function used for unregistering for a device location observer
     *
     * @param observer the observer to unregister which will not be called anymore with location updates
     */
    @Deprecated(forRemoval = true)
    void removeDeviceLocationObserver(VibeApiObserver<Location> observer);
}
