/*
 * Jackson response body that maps its "data" object to a UserProfile and ignores unknown fields.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.profile.UserProfile;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated(forRemoval = true)
public class UserProfileResponse extends SuccessResponse {
    @JsonProperty("data")
    private final UserProfile profile;

    private UserProfileResponse() {
        // Deserialization starts from null, so a body without data yields a null profile.
        this(null);
    }

    /**
     * Constructor with the profile.
     *
     * @param profile The user's profile
     */
    public UserProfileResponse(final UserProfile profile) {
        this.profile = profile;
    }

    public final UserProfile getProfile() {
        return profile;
    }
}
