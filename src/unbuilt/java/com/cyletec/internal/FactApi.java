package com.cyletec.internal;

import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.sidekick.TimelineInitiative;

/**
 * Every method calls the same path, v1/facts/{factLabel}. Only the declared element type differs,
 * so the method must match what that label returns.
 */
public interface FactApi {
    /** Fetches the user profile fact for the given label. */
    @Deprecated(forRemoval = true)
    @jm.f_2("v1/facts/{factLabel}")
    of.a0_2<ListResponse<UserProfile4>> fetchLegacyFact(@jm.s_2("factLabel") String factLabel);

    /** Fetches the journey intent facts for the given label. */
    @jm.f_2("v1/facts/{factLabel}")
    of.a0_2<ListResponse<VibeJourneyIntent>> fetchJourneyIntentFact(@jm.s_2("factLabel") String factLabel);

    @Deprecated(forRemoval = true)
    @jm.f_2("v1/facts/{factLabel}")
    of.a0_2<ListResponse<TimelineInitiative>> fetchTimelineFact(@jm.s_2("factLabel") String factLabel);

    @Deprecated(forRemoval = true)
    @jm.f_2("v1/facts/{factLabel}")
    of.a0_2<ListResponse<UserStateInfo>> fetchUserStateFact(@jm.s_2("factLabel") String factLabel);
}
