package com.cyletec.model.domain.bookmark;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Defines what triggered a {@link VibeJourneyIntentBookmark} to be created.
 *
 * @deprecated No longer supported.
 */
@Deprecated
public enum Origin {
    /**
     * The bookmark was created automatically. This is also the default value.
     */
    @JsonEnumDefaultValue
    @JsonProperty("AUTO")
    @SerializedName("AUTO")
    AUTO,
    /**
     * The {@link VibeJourneyIntentBookmark} was manually created by the user.
     */
    @JsonProperty("MANUAL")
    @SerializedName("MANUAL")
    MANUAL,

    /**
     * The {@link VibeJourneyIntentBookmark} was created from calendar data.
     */
    @JsonProperty("CALENDAR")
    @SerializedName("CALENDAR")
    CALENDAR,

    /**
     * The {@link VibeJourneyIntentBookmark} was created as a return trip.
     */
    @JsonProperty("RETURN_TRANSIT")
    @SerializedName("RETURN_TRANSIT")
    RETURN_TRANSIT
}
