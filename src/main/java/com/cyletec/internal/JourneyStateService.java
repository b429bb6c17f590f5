/*
 * Starts a journey for a given user state or cancels the current one, each reported as a
 * Completable.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourney;

public interface JourneyStateService {
    Completable cancelJourney();

    Completable startJourney(VibeJourney vibeJourney, UserStateInfo userStateInfo);
}
