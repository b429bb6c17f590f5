/*
 * Retrofit endpoint that POSTs a stays payload as the JSON body to v1/facts/stays.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FactsApi {
  @POST("v1/facts/stays")
  Completable postStays(@Body StaysPayload mapped);
}
