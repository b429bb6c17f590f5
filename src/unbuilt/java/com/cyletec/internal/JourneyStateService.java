package com.cyletec.internal;

import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourney;

/**
 * Starts or cancels the journey being tracked, given the user's state.
 */
public interface JourneyStateService {
    of.b_2 cancelJourney();

    of.b_2 startJourney(VibeJourney vibeJourney, UserStateInfo userStateInfo);
}
