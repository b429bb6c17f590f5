/*
 * Names kinds of parking attributes, each serialized under its own constant name in both Jackson
 * and Gson. Unlike Availability, there are no lowercase aliases and no default constant, so only
 * the exact uppercase names map to a value.
 */
package com.cyletec.model.domain.parking;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public enum ParkingStatusAttributes {

    @JsonProperty("EVCHARGER")
    @SerializedName("EVCHARGER")
    EVCHARGER,

    @JsonProperty("STREET_PARKING")
    @SerializedName("STREET_PARKING")
    STREET_PARKING,

    @JsonProperty("COVERED_PARKING")
    @SerializedName("COVERED_PARKING")
    COVERED_PARKING,

    @JsonProperty("DISABLED_SPACES")
    @SerializedName("DISABLED_SPACES")
    DISABLED_SPACES,

    @JsonProperty("RESTRICTION_PARKING")
    @SerializedName("RESTRICTION_PARKING")
    RESTRICTION_PARKING,
}
