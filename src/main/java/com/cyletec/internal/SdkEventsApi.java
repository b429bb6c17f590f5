/*
 * Retrofit endpoint posting a batch of timed sensing events, with the device id sent as a header.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import java.util.Collection;

public interface SdkEventsApi {
    @POST("v1/sdk-events")
    Single<SuccessResponse> postEvents(@Header("x-vibe-device-id") String str, @Body Collection<TimedSensingEvent> collection);
}
