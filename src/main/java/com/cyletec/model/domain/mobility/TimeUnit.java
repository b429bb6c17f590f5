/*
 * Lists the time units a value can be measured in; Jackson and Gson each read and write every
 * constant under its own name.
 */
package com.cyletec.model.domain.mobility;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public enum TimeUnit {

    @JsonProperty("SECONDS")
    @SerializedName("SECONDS")
    SECONDS,

    @JsonProperty("MINUTES")
    @SerializedName("MINUTES")
    MINUTES,

    @JsonProperty("HOURS")
    @SerializedName("HOURS")
    HOURS,

    @JsonProperty("DAYS")
    @SerializedName("DAYS")
    DAYS,

    @JsonProperty("WEEKS")
    @SerializedName("WEEKS")
    WEEKS

}
