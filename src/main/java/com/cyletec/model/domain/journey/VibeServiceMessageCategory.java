package com.cyletec.model.domain.journey;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * This enum is used to classify service messages.
 */
public enum VibeServiceMessageCategory {
    /**
     * Parcels store the ordinal, so append new constants at the end and leave the existing order
     * alone. JSON uses these names instead.
     */
    @JsonProperty("STATION_FACILITY_INFORMATION")
    @SerializedName("STATION_FACILITY_INFORMATION")
    STATION_FACILITY_INFORMATION(0),
    @JsonProperty("PLANNED_WORK")
    @SerializedName("PLANNED_WORK")
    PLANNED_WORK(1),
    @JsonProperty("INFORMATION")
    @SerializedName("INFORMATION")
    INFORMATION(2),
    @JsonProperty("REPLACEMENT_SERVICE")
    @SerializedName("REPLACEMENT_SERVICE")
    REPLACEMENT_SERVICE(3),
    @JsonProperty("DELAY")
    @SerializedName("DELAY")
    DELAY(4),
    @JsonProperty("LIVETICKER")
    @SerializedName("LIVETICKER")
    LIVETICKER(5),
    @JsonProperty("DISRUPTION")
    @SerializedName("DISRUPTION")
    DISRUPTION(6);

    /**
     * Priorities are 0 to 6, matching declaration order today. Neither the parcel format nor JSON
     * depends on them.
     */
    private final int priority;

    /**
     * @param priority priority value of this category
     */
    VibeServiceMessageCategory(int priority) {
        this.priority = priority;
    }

    /**
     * Returns the priority value of this category.
     *
     * @return the priority value of this category
     */
    public int getPriorityValue() {
        return this.priority;
    }

}
