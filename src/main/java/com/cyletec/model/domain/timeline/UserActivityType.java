/*
 * Lists the activity kinds a timeline request can filter by, named identically for Jackson and
 * Gson.
 */
package com.cyletec.model.domain.timeline;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Enumeration of possible recognized user activities.
 */
public enum UserActivityType {

    /**
     * Jackson's default for unrecognized names; the request builder drops it from filters.
     */
    @JsonProperty("UNKNOWN")
    @JsonEnumDefaultValue
    @SerializedName("UNKNOWN")
    UNKNOWN,

    @JsonProperty("JOURNEY_LEG")
    @SerializedName("JOURNEY_LEG")
    JOURNEY_LEG,

    /**
     * Parcels store these by ordinal, so reordering breaks parcel reading.
     */
    @JsonProperty("WAYPOINT")
    @SerializedName("WAYPOINT")
    WAYPOINT
}
