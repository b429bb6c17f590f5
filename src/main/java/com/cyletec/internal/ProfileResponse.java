package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The v2/profile answer: the user's profile under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileResponse extends SuccessResponse {
    @JsonProperty("data")
    private final UserProfile2 profile;

    // Deserialized by Jackson; profile stays null unless the response carries a data property.
    private ProfileResponse() {
        this(null);
    }

    public ProfileResponse(final UserProfile2 profile) {
        this.profile = profile;
    }

    /**
     * May return null when the response had no data.
     */
    public final UserProfile2 getProfile() {
        return profile;
    }
}
