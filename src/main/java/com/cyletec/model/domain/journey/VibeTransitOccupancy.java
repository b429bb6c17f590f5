/*
 * Defines the occupancy levels from UNKNOWN and LOW up to VERY_HIGH, each mapped to the JSON name
 * of the same spelling for Jackson and Gson.
 */
package com.cyletec.model.domain.journey;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * The transit occupancy.
 */
public enum VibeTransitOccupancy {

    /**
     * Jackson falls back to this constant for unrecognized names when its unknown-enum-as-default
     * feature is enabled.
     */
    @JsonEnumDefaultValue
    @JsonProperty ("UNKNOWN")
    @SerializedName ("UNKNOWN")
    UNKNOWN,

    @JsonProperty ("LOW")
    @SerializedName ("LOW")
    LOW,

    @JsonProperty ("LOW_MEDIUM")
    @SerializedName ("LOW_MEDIUM")
    LOW_MEDIUM,

    @JsonProperty ("MEDIUM")
    @SerializedName ("MEDIUM")
    MEDIUM,

    @JsonProperty ("MEDIUM_HIGH")
    @SerializedName ("MEDIUM_HIGH")
    MEDIUM_HIGH,

    @JsonProperty ("HIGH")
    @SerializedName ("HIGH")
    HIGH,

    @JsonProperty ("VERY_HIGH")
    @SerializedName ("VERY_HIGH")
    VERY_HIGH
}
