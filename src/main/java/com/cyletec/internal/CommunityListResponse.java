/*
 * Jackson response body that turns its "data" array into a list of Community objects, ignores
 * unknown JSON fields and exposes the list read-only.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.profile.Community;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated(forRemoval = true)
public class CommunityListResponse extends SuccessResponse {
    /**
     * Starts empty, so a body without data yields an empty list rather than null.
     */
    @JsonProperty("data")
    private final List<Community> communities = new ArrayList<>();

    private CommunityListResponse() {
        this(0);
    }

    public CommunityListResponse(final int unused) {
        // Intentionally empty for JSON
    }

    public final List<Community> getCommunities() {
        // A read-only view, not a copy.
        return Collections.unmodifiableList(communities);
    }
}
