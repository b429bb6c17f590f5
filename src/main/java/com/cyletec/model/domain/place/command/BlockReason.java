package com.cyletec.model.domain.place.command;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * SYSTEM_UNSPECIFIED is Jackson's fallback for unknown names only when the mapper enables reading
 * unknown enum values as the default. Gson does not use that annotation.
 */
public enum BlockReason {

    /** The given place is blocked due to privacy. */
    @JsonProperty("PRIVACY") @SerializedName("PRIVACY") // Gson
    PRIVACY,

    /** The given place has been blocked due to inaccuracy. */
    @JsonProperty("INACCURATE") @SerializedName("INACCURATE") // Gson
    INACCURATE,

    /** The reason for blocking the place is not specified; default for unknown values. */
    @JsonEnumDefaultValue
    @JsonProperty("SYSTEM_UNSPECIFIED") @SerializedName("SYSTEM_UNSPECIFIED") // Gson
    SYSTEM_UNSPECIFIED,

    /** The user wants to block a place without specifying the reason. */
    @JsonProperty("USER_UNSPECIFIED") @SerializedName("USER_UNSPECIFIED") // Gson
    USER_UNSPECIFIED,

    /** The user has moved the place. */
    @JsonProperty("USER_MOVED_PLACE") @SerializedName("USER_MOVED_PLACE") // Gson
    USER_MOVED_PLACE
}
