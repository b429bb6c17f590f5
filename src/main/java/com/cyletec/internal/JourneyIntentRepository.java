package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourneyIntent;

import java.util.List;

/**
 * Interface for journey intent operations.
 */
public interface JourneyIntentRepository {
    /**
     * Get completed journey intents for the current user.
     *
     * @return Future.
     */
    Single<List<VibeJourneyIntent>> getPastIntents();

    /**
     * Get active journey intents for the current user.
     *
     * @return Future.
     */
    Single<List<VibeJourneyIntent>> getActiveIntents();

    /**
     * Get journey intents for the current user.
     *
     * @return Future.
     */
    Single<List<VibeJourneyIntent>> getIntents();

    /**
     * Get the user state.
     *
     * @return Future.
     */
    @Deprecated(forRemoval = true) Single<UserStateInfo> getUserState();
}
