/*
 * Retrofit interface with two calls returning Single: a GET of v1/publicUrl, and a POST of a
 * CodeRequest body sent as JSON to v1/qr-code.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PublicUrlApi {

	@GET("v1/publicUrl")
	Single<DataUriPayload> getPublicUrl();

	@POST("v1/qr-code")
	@Headers("content-type: application/json")
	Single<SuccessResponse> createQrCode(@Body CodeRequest body);
}
