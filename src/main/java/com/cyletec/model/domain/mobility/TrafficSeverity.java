/*
 * Severity levels of traffic, read and written in JSON by Jackson and Gson under each constant's
 * name; VERY_HIGH also accepts "VERY HIGH" when reading.
 */
package com.cyletec.model.domain.mobility;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public enum TrafficSeverity {

    /**
     * Jackson maps unrecognised names to this constant only when its
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature is enabled.
     */
    @JsonEnumDefaultValue
    @JsonProperty("UNKNOWN")
    @SerializedName("UNKNOWN")
    UNKNOWN,

    @JsonProperty("LOW")
    @SerializedName("LOW")
    LOW,

    @JsonProperty("MEDIUM")
    @SerializedName("MEDIUM")
    MEDIUM,

    @JsonProperty("HIGH")
    @SerializedName("HIGH")
    HIGH,

    /**
     * Both spellings read as VERY_HIGH, but writing always emits "VERY_HIGH".
     */
    @JsonProperty("VERY_HIGH")
    @JsonAlias("VERY HIGH")
    @SerializedName(value = "VERY_HIGH", alternate = "VERY HIGH")
    VERY_HIGH

}
