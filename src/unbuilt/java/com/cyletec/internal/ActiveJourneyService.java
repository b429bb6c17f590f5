package com.cyletec.internal;

/**
 * Service for the active journey fact endpoint
 */
public interface ActiveJourneyService {

    /**
     * The path has no leading slash, so it stays relative; the event is the only argument.
     */
    @jm.o_2("v1/facts/active-journey")
    of.b_2 fetchActiveJourney(@jm.a_2 JourneyEvent event);
}
