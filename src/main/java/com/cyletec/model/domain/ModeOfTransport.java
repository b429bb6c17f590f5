package com.cyletec.model.domain;

import androidx.annotation.Nullable;

import com.cyletec.internal.JsonEnumConverter;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Enum describing the mode of transport of a leg.
 */
public enum ModeOfTransport {
    /**
     * Riding with bus.
     */
    @SerializedName("BUS")
    @JsonProperty("BUS")
    BUS,
    /**
     * Riding with cable car.
     */
    @JsonAlias("CABLE_CAR")
    @SerializedName(value = "CABLECAR", alternate = "CABLE_CAR")
    @JsonProperty("CABLECAR")
    CABLE_CAR,
    /**
     * Cycling.
     */
    @SerializedName("CYCLING")
    @JsonProperty("CYCLING")
    CYCLING,
    /**
     * Driving.
     */
    @SerializedName("DRIVING")
    @JsonProperty("DRIVING")
    DRIVING,
    /**
     * Riding with ferry.
     */
    @SerializedName("FERRY")
    @JsonProperty("FERRY")
    FERRY,
    /**
     * Riding with funicular.
     */
    @SerializedName("FUNICULAR")
    @JsonProperty("FUNICULAR")
    FUNICULAR,
    /**
     * Riding with gondola.
     */
    @SerializedName("GONDOLA")
    @JsonProperty("GONDOLA")
    GONDOLA,
    /**
     * Riding with light rail.
     */
    @JsonAlias("LIGHT_RAIL")
    @SerializedName(value = "LIGHTRAIL", alternate = "LIGHT_RAIL")
    @JsonProperty("LIGHTRAIL")
    LIGHT_RAIL,
    /**
     * Riding with metro.
     */
    @SerializedName("METRO")
    @JsonProperty("METRO")
    METRO,
    /**
     * Riding with scooter.
     */
    @SerializedName("SCOOTER")
    @JsonProperty("SCOOTER")
    SCOOTER,
    /**
     * Riding with train.
     */
    @SerializedName("TRAIN")
    @JsonProperty("TRAIN")
    TRAIN,
    /**
     * Walking.
     */
    @SerializedName("WALKING")
    @JsonProperty("WALKING")
    WALKING,
    /**
     * Unknown means of transport.
     */
    @SerializedName("UNKNOWN")
    @JsonProperty("UNKNOWN")
    @JsonEnumDefaultValue
    UNKNOWN;

    /**
     * Deserializes the mode of transport from a string.
     *
     * @param mot the string
     * @return the mode of transport, null if the string is null
     */
    @Deprecated
    @Nullable
    public static ModeOfTransport fromString(@Nullable final String mot) {
        // Null input gives null, not UNKNOWN. Only JSON reading falls back to the default
        // constant.
        if (mot == null) {
            return null;
        }

        // Input is upper-cased with Locale.ROOT first, so "walking" matches the same as "WALKING".
        // Two-word modes are written without an underscore ("CABLECAR", "LIGHTRAIL"), while JSON
        // readers also accept the underscored alias.
        return JsonEnumConverter.fromString(ModeOfTransport.class, mot.toUpperCase(Locale.ROOT));
    }

    /**
     * Serializes the mode of transport to a string.
     *
     * @return the string
     */
    @Deprecated
    public String getMotString() {
        // Formatting is delegated to JsonEnumConverter, the same class fromString parses with.
        return JsonEnumConverter.toJsonString(this);
    }
}
