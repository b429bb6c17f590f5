package com.cyletec.internal;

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
    @jm.f_2("v2/still-sailing")
    of.a0_2<em.u0_2<SensingConfig2>> fetchStillSailing(
            @jm.i_2("If-None-Match") String etag);

    /**
     * Posts a sensor data batch.
     *
     * @param monitorData monitored data
     * @return the response
     */
    @jm.o_2("v2/sensor-data")
    of.a0_2<ConfigHolder> postSensorData(@jm.a_2 MonitorData monitorData);

    /**
     * Gets the transit nodes for a geohash.
     *
     * @param geoHash the geohash
     * @return the transit nodes response
     */
    @jm.f_2("v1/transit-nodes")
    @jm.k_2({"content-type: application/json"})
    of.a0_2<ResponsePayloadHolder> fetchTransitNodes(@jm.t_2("geohash") String geoHash);

    /**
     * Gets the sensing regions.
     *
     * @return the sensing region response
     */
    @jm.f_2("v1/sensing-region")
    of.a0_2<GeohashSensingResponse> fetchSensingRegion();
}
