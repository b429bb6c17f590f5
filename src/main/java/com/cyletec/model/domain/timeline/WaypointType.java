package com.cyletec.model.domain.timeline;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Kind of event a Waypoint records.
 */
public enum WaypointType {
    @JsonProperty("BE_IN")
    @SerializedName("BE_IN")
    BE_IN,

    @JsonProperty("BE_OUT")
    @SerializedName("BE_OUT")
    BE_OUT,

    /** User has checked in. */
    @JsonProperty("CHECK_IN")
    @SerializedName("CHECK_IN")
    CHECK_IN,

    /** User has checked out. */
    @JsonProperty("CHECK_OUT")
    @SerializedName("CHECK_OUT")
    CHECK_OUT,

    /** User has left the station. */
    @JsonProperty("STATION_DEPARTURE")
    @SerializedName("STATION_DEPARTURE")
    STATION_DEPARTURE,

    /** User has arrived in the station. */
    @JsonProperty("STATION_ARRIVAL")
    @SerializedName("STATION_ARRIVAL")
    STATION_ARRIVAL,

    @JsonProperty("REALTIME_LOCALISATION")
    @SerializedName("REALTIME_LOCALISATION")
    REALTIME_LOCALISATION,

    @JsonProperty("LOCATION")
    @SerializedName("LOCATION")
    LOCATION
}
