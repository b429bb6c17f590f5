package com.cyletec.internal;

public interface JourneyRequestSource {

    /**
     * Issues a request for the given sensing mode and returns its result.
     */
    of.b_2 request(SensingMode sensingMode);
}
