package com.cyletec.model.domain.place;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * The source of the UserPlace.
 */
public enum UserPlaceSource {

    /** A {@link UserPlace} from this source has been created automatically by the system. */
    @JsonProperty("SYSTEM") @SerializedName("SYSTEM") // Gson
    SYSTEM,

    /** A {@link UserPlace} from this source has been created by the user of the app. */
    @JsonProperty("USER") @SerializedName("USER") // Gson
    USER
}
