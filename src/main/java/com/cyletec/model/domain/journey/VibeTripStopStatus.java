package com.cyletec.model.domain.journey;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public enum VibeTripStopStatus {
    /**
     * If the stop is planned.
     */
    @JsonProperty("PLANNED")
    @SerializedName("PLANNED")
    PLANNED,

    /**
     * If the stop is cancelled.
     */
    @JsonProperty("CANCELLED")
    @SerializedName("CANCELLED")
    CANCELLED,

    /**
     * If the stop is cancelled from now on.
     */
    @JsonProperty("BEGIN_PARTIAL_CANCELLATION")
    @SerializedName("BEGIN_PARTIAL_CANCELLATION")
    BEGIN_PARTIAL_CANCELLATION,

    @JsonProperty("END_PARTIAL_CANCELLATION")
    @SerializedName("END_PARTIAL_CANCELLATION")
    END_PARTIAL_CANCELLATION,

    /**
     * If the stop is marked as not serviced.
     */
    @JsonProperty("NOT_SERVICED")
    @SerializedName("NOT_SERVICED")
    NOT_SERVICED,

    /**
     * Jackson maps unknown names here only when READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is
     * enabled. Gson ignores this annotation, and a missing key leaves the status null, not
     * UNPLANNED.
     */
    @JsonProperty("UNPLANNED")
    @SerializedName("UNPLANNED")
    @JsonEnumDefaultValue
    UNPLANNED
}
