package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import com.cyletec.data.api.model.disruptions.DisruptionMuteSettings;

/**
 * API for disruptions.
 */
public interface DisruptionsApi {
	/**
	 * Returns the current disruptions state.
     *
     * @return The current disruptions state.
     */
    @GET("v1/disruptions")
    Single<DisruptionsResponse> getState();

    /**
     * Sends the given disruption mute settings.
     *
     * @param options The disruptions mute options.
     * @return The resulting disruptions state.
     */
    @POST("v1/disruptions")
    Single<DisruptionsResponse> postDisruptions(@Body DisruptionMuteSettings options);
}
