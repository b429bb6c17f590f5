/*
 * Retrofit interface whose four methods all GET v1/facts/{factLabel}. They differ only in the
 * element type the ListResponse body is decoded to, and three are marked for removal.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Path;
import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.sidekick.TimelineInitiative;

public interface FactApi {
    /** Fetches the user profile fact for the given label. */
    @Deprecated(forRemoval = true)
    @GET("v1/facts/{factLabel}")
    Single<ListResponse<UserProfileFact>> fetchLegacyFact(@Path("factLabel") String factLabel);

    /** Fetches the journey intent facts for the given label. */
    @GET("v1/facts/{factLabel}")
    Single<ListResponse<VibeJourneyIntent>> fetchJourneyIntentFact(@Path("factLabel") String factLabel);

    /**
     * The label becomes a path segment, so the caller must pick the method whose element type
     * matches what that label returns.
     */
    @Deprecated(forRemoval = true)
    @GET("v1/facts/{factLabel}")
    Single<ListResponse<TimelineInitiative>> fetchTimelineFact(@Path("factLabel") String factLabel);

    @Deprecated(forRemoval = true)
    @GET("v1/facts/{factLabel}")
    Single<ListResponse<UserStateInfo>> fetchUserStateFact(@Path("factLabel") String factLabel);
}
