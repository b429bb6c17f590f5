package com.cyletec.model.api.data;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Describes the strategy that a client uses with regards to monitoring user activities.
 */
public enum MonitoringStrategy {
    /**
     * No tracking will be performed. No jwt in the header necessary, but supported.
     */
    @SerializedName("NO_MONITORING")
    @JsonProperty("NO_MONITORING")
    @JsonEnumDefaultValue
    NO_MONITORING,

    /**
     * Tracking will be performed periodically and automatically to provide alternative and
     * contingency journeys. The permission to access the user's physical activity is necessary to
     * conduct this type of tracking. Tracking is configured through calls to
     * appVibe#setTimelineEnabled. The jwt is not required when this tracking mode is enabled,
     * but supported.
     */
    @SerializedName("CONTINUOUS")
    @JsonProperty("CONTINUOUS")
    CONTINUOUS,

    /**
     * Tracking will be performed only for the purpose of extending alternative and
     * contingency journeys. The internal tracking intervals are low power consuming and end
     * immediately after the journey extension. The permissions needed for this type of tracking
     * is ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION. Tracking can be triggered by explicitly
     * calling SDK functions, e.g. Api#getStartingJourneys.
     * jwt is mandatory.
     * Only available in mobility integrator mode.
     */
    @SerializedName("CHECK_IN")
    @JsonProperty("CHECK_IN")
    CHECK_IN,
}
