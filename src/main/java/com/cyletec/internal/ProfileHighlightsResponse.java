/*
 * Deprecated, marked for removal: a Jackson response extending SuccessResponse that carries
 * ProfileHighlights under "data" and ignores unknown properties.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.profile.ProfileHighlights;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated(forRemoval = true)
public class ProfileHighlightsResponse extends SuccessResponse {

    @JsonProperty("data")
    private final ProfileHighlights data = null;

    private ProfileHighlightsResponse() {
        this(0);
    }

    public ProfileHighlightsResponse(int unused) {
    }

    /**
     * Returns null unless deserialization set the field.
     */
    public final ProfileHighlights getData() {
        return data;
    }
}
