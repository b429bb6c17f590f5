/*
 * Lists the kinds of feed nudge, each named in JSON exactly as in Java for Jackson and Gson.
 * FeedItemNudgeContent parcels the ordinal, so constant order matters.
 */
package com.cyletec.model.domain.feed.content;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

@Deprecated
public enum NudgeType {
    /**
     * Jackson maps unrecognised names here when its read-unknown-enum-values-using-default feature
     * is enabled.
     */
    @JsonEnumDefaultValue
    @JsonProperty("UNKNOWN")
    @SerializedName("UNKNOWN")
    UNKNOWN,

    @JsonProperty("JOURNEY_LEG_DISRUPTION")
    @SerializedName("JOURNEY_LEG_DISRUPTION")
    JOURNEY_LEG_DISRUPTION,

    @JsonProperty("JOURNEY_LEG_CANCELLATION")
    @SerializedName("JOURNEY_LEG_CANCELLATION")
    JOURNEY_LEG_CANCELLATION,

    @JsonProperty("JOURNEY_LEG_INFORMATION")
    @SerializedName("JOURNEY_LEG_INFORMATION")
    JOURNEY_LEG_INFORMATION,

    @JsonProperty("JOURNEY_LEG_PLANNED_WORK")
    @SerializedName("JOURNEY_LEG_PLANNED_WORK")
    JOURNEY_LEG_PLANNED_WORK,

    @JsonProperty("CAMPAIGN")
    @SerializedName("CAMPAIGN")
    CAMPAIGN,

    @JsonProperty("JOURNEY_LEG_DELAY")
    @SerializedName("JOURNEY_LEG_DELAY")
    JOURNEY_LEG_DELAY,
}
