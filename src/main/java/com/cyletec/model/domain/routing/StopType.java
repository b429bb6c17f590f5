/*
 * Lists the stop kinds. Each constant has matching Jackson and Gson names equal to its own name,
 * so both JSON libraries read and write the same strings.
 */
package com.cyletec.model.domain.routing;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public enum StopType {
    @JsonProperty("STANDALONE")
    @SerializedName("STANDALONE")
    STANDALONE,
    @JsonProperty("PLATFORM")
    @SerializedName("PLATFORM")
    PLATFORM,
    @JsonProperty("PARENT")
    @SerializedName("PARENT")
    PARENT,
    @JsonProperty("ENTRANCE_EXIT")
    @SerializedName("ENTRANCE_EXIT")
    ENTRANCE_EXIT,
    @JsonProperty("GENERIC")
    @SerializedName("GENERIC")
    GENERIC,
    @JsonProperty("BOARDING_AREA")
    @SerializedName("BOARDING_AREA")
    BOARDING_AREA,
}
