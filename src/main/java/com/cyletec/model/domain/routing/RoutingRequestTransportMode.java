package com.cyletec.model.domain.routing;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Enumeration of transport modes that can be sent with a routing request.
 */
public enum RoutingRequestTransportMode {
    /**
     * Car sharing
     */
    @JsonProperty("CAR_SHARING")
    @SerializedName("CAR_SHARING")
    CAR_SHARING,

    /**
     * Bike sharing
     */
    @JsonProperty("BIKE_SHARING")
    @SerializedName("BIKE_SHARING")
    BIKE_SHARING,

    /**
     * Scooter sharing
     */
    @JsonProperty("SCOOTER_SHARING")
    @SerializedName("SCOOTER_SHARING")
    SCOOTER_SHARING,

    /**
     * Public transport
     */
    @JsonProperty("PUBLIC_TRANSPORT")
    @SerializedName("PUBLIC_TRANSPORT")
    PUBLIC_TRANSPORT,

    /**
     * On-demand car
     */
    @JsonProperty("ON_DEMAND_CAR")
    @SerializedName("ON_DEMAND_CAR")
    ON_DEMAND_CAR
}
