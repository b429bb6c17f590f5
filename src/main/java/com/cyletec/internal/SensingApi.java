package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.cyletec.data.api.model.sensing.GeohashSensingResponse;
import com.cyletec.data.api.model.sensing.MonitorData;

/**
 * REST endpoints for sensing.
 */
public interface SensingApi {

    /**
     * Fetches the still-sailing data.
     *
     * @param etag the value sent as If-None-Match
     * @return the full response
     */
    @GET("v2/still-sailing")
    Single<Response<SensingConfig2>> fetchStillSailing(
            @Header("If-None-Match") String etag);

    /**
     * Posts a sensor data batch.
     *
     * @param monitorData monitored data
     * @return the response
     */
    @POST("v2/sensor-data")
    Single<ConfigHolder> postSensorData(@Body MonitorData monitorData);

    /**
     * Gets the transit nodes for a geohash.
     *
     * @param geoHash the geohash
     * @return the transit nodes response
     */
    @GET("v1/transit-nodes")
    @Headers({"content-type: application/json"})
    Single<ResponsePayloadHolder> fetchTransitNodes(@Query("geohash") String geoHash);

    /**
     * Gets the sensing regions.
     *
     * @return the sensing region response
     */
    @GET("v1/sensing-region")
    Single<GeohashSensingResponse> fetchSensingRegion();
}
