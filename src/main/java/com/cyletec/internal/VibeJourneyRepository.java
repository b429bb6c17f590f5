package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.journey.VibeJourney;

import java.util.Map;

/**
 * Interface for journey operations.
 */
public interface VibeJourneyRepository {
    /**
     * Get a vibe journey based on its id.
     *
     * @param journeyId Journey id.
     *
     * @return Future.
     */
    Single<Route2> getJourney(final String journeyId);

    /**
     * Serialize the current user state.
     *
     * @param userState User state snapshot.
     *
     * @return Serialized user state.
     */
    String serialize(final UserStateSnapshot userState);

    /**
     * Submit a vibe journey to the API for processing.
     *
     * @param journey Journey to submit.
     * @param offlineQueries Leg trackers to submit with the journey.
     *
     * @return Future.
     */
    Single<Route2> submitJourney(final VibeJourney journey, final Map<String, LegTracker> offlineQueries);
}
