/*
 * Retrofit interface for the v1/device path: DELETE and POST, both parsed into SuccessResponse.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;

public interface DeviceApi {
    @DELETE("v1/device")
    Single<SuccessResponse> getDevice();

    @POST("v1/device")
    Single<SuccessResponse> registerDevice(@Body SdkSettings sdkSettings);
}
