/*
 * Jackson response body carrying a routing status code and a "data" list of VibeJourney objects,
 * with unknown JSON fields ignored and the list exposed read-only.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeJourney;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated(forRemoval = true)
public class JourneyListResponse extends SuccessResponse {
    @JsonProperty("statusCode")
    private final RoutingStatus statusCode;
    /**
     * Starts empty, so a body without data yields an empty list rather than null.
     */
    @JsonProperty("data")
    private final List<VibeJourney> journeys = new ArrayList<>();

    private JourneyListResponse() {
        // Deserialization starts from OK, so a body with no statusCode field reads as OK.
        this(RoutingStatus.OK);
    }

    /**
     * Object to hold the response for a list of journeys generation.
     *
     * @param statusCode Status code of the routing operation.
     */
    public JourneyListResponse(final RoutingStatus statusCode) {
        this.statusCode = statusCode;
    }

    public final List<VibeJourney> getJourneys() {
        // A read-only view over the live list.
        return Collections.unmodifiableList(journeys);
    }

    public final RoutingStatus getStatusCode() {
        return statusCode;
    }
}
