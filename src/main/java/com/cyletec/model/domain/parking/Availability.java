/*
 * Lists how full a car park is, from UNKNOWN through FULL, LOW and MEDIUM to HIGH, and maps each
 * to the same uppercase name in both Jackson and Gson.
 */
package com.cyletec.model.domain.parking;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public enum Availability {

    /**
     * Input in lowercase is accepted through the Jackson alias and the Gson alternate. If
     * Jackson's read-unknown-as-default feature is enabled, any other unrecognised value falls
     * back to UNKNOWN. ParkingStatus parcels the ordinal, so reordering these constants changes
     * the parcel layout.
     */
    @JsonEnumDefaultValue
    @JsonAlias("unknown")
    @SerializedName(value = "UNKNOWN", alternate = "unknown")
    @JsonProperty("UNKNOWN")
    UNKNOWN,

    @JsonAlias("full")
    @SerializedName(value = "FULL", alternate = "full")
    @JsonProperty("FULL")
    FULL,

    @JsonAlias("low")
    @SerializedName(value = "LOW", alternate = "low")
    @JsonProperty("LOW")
    LOW,

    @JsonAlias("medium")
    @SerializedName(value = "MEDIUM", alternate = "medium")
    @JsonProperty("MEDIUM")
    MEDIUM,

    @JsonAlias("high")
    @SerializedName(value = "HIGH", alternate = "high")
    @JsonProperty("HIGH")
    HIGH,
}
