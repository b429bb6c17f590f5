/*
 * Retrofit GET of a voucher image, with secret and type sent as query parameters.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VoucherImageApi {
    @GET("v1/voucher/image")
    Single<TextDataResponse> fetchVoucherImage(@Query("secret") String str, @Query("vibe_type") String str2);
}
