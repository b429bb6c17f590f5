/*
 * Retrofit endpoint that sends a latitude and longitude as the lat and lon query parameters and
 * emits the parsed AddressPayload once.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * API for reverse geocoding.
 */
public interface ReverseGeocodeApi {

    @GET("v1/reverse-geocode")
    Single<AddressPayload> reverseGeocode(@Query("lat") double latitude, @Query("lon") double longitude);

}
