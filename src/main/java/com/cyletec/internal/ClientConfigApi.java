/*
 * Retrofit call for the client config of an API key with an If-None-Match etag; the Response
 * wrapper hands back any status, such as 304, without an error.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface ClientConfigApi {
    @GET("config/{apiKey}")
    Single<Response<ClientConfig>> fetchConfig(@Path("apiKey") String apiKey, @Header("If-None-Match") String etag);
}
