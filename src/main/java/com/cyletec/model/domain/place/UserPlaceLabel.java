package com.cyletec.model.domain.place;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Label type for a {@link UserPlace}.
 */
public enum UserPlaceLabel {

    /** The user's home. */
    @JsonProperty("HOME") @SerializedName("HOME") // Gson
    HOME,

    /** The user's place of work. */
    @JsonProperty("WORK") @SerializedName("WORK") // Gson
    WORK,

    /** The user's school. */
    @JsonProperty("SCHOOL") @SerializedName("SCHOOL") // Gson
    SCHOOL,

    /** A place for sport. */
    @JsonProperty("SPORT") @SerializedName("SPORT") // Gson
    SPORT,

    /** A place for food. */
    @JsonProperty("FOOD") @SerializedName("FOOD") // Gson
    FOOD,

    /** A place for drinks. */
    @JsonProperty("DRINKS") @SerializedName("DRINKS") // Gson
    DRINKS,

    /** A place for meeting people. */
    @JsonProperty("PEOPLE") @SerializedName("PEOPLE") // Gson
    PEOPLE
}
