package com.cyletec.model.domain;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * The confidence with which the cyletec position lies at the used timeline position.
 */
public enum Confidence {
    /**
     * It is currently unknown how sure you can be about this positioning.
     * Do not use this value in a positive case.
     */
    @JsonAlias("unknown")
    @SerializedName(value = "UNKNOWN", alternate = "unknown")
    @JsonProperty("UNKNOWN")
    @JsonEnumDefaultValue
    UNKNOWN,

    /**
     * Both readers accept the lower-case spelling as an alias. Output always uses the upper-case
     * name.
     */
    @JsonAlias("unlikely")
    @SerializedName(value = "UNLIKELY", alternate = "unlikely")
    @JsonProperty("UNLIKELY")
    UNLIKELY,

    /**
     * Constants run from least to most sure, and compareTo follows this declaration order.
     */
    @JsonAlias("likely")
    @SerializedName(value = "LIKELY", alternate = "likely")
    @JsonProperty("LIKELY")
    LIKELY,

    /**
     * The cyletec user is currently at this timeline position. This is highly accurate.
     */
    @JsonAlias("certain")
    @SerializedName(value = "CERTAIN", alternate = "certain")
    @JsonProperty("CERTAIN")
    CERTAIN,
}
