package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Service for the active journey fact endpoint
 */
public interface ActiveJourneyService {

    /**
     * The path has no leading slash, so it stays relative; the event is the only argument.
     */
    @POST("v1/facts/active-journey")
    Completable fetchActiveJourney(@Body JourneyEvent event);
}
