package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response of v2/profile: the "data" key holds the profile. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileResponse extends SuccessResponse {
    @JsonProperty("data")
    private final UserProfileJson profile;

    private ProfileResponse() {
        this(null);
    }

    public ProfileResponse(final UserProfileJson profile) {
        this.profile = profile;
    }

    /**
     * May return null when the response had no data.
     */
    public final UserProfileJson getProfile() {
        return profile;
    }
}
