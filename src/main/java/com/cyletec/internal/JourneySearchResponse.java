package com.cyletec.internal;

import com.cyletec.data.json.InstantDeserializer;
import com.cyletec.data.json.InstantSerializer;
import com.cyletec.model.domain.journey.VibeJourney;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder class for a journey search response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JourneySearchResponse {

    /**
     * The lists start empty, so a response without these keys gives empty lists, not null.
     */
    @JsonProperty("outboundJourneys")
    private final List<VibeJourney> outboundJourneys = new ArrayList<>();

    @JsonProperty("returnJourneys")
    private final List<VibeJourney> returnJourneys = new ArrayList<>();

    @JsonProperty("journeyNudges")
    private final List<JourneyAlternative2> journeyNudges = new ArrayList<>();

    /**
     * Input accepts both "searchId" and "searchID"; output always writes "searchId".
     */
    @JsonProperty("searchId")
    @JsonAlias("searchID")
    private final String searchId = null;

    /**
     * Both directions go through the custom Instant serializer and deserializer pair, so the wire
     * format is whatever that pair defines.
     */
    @JsonProperty("searchExpiry")
    @JsonSerialize(using = InstantSerializer.class)
    @JsonDeserialize(using = InstantDeserializer.class)
    private final Instant searchExpiry = null;

    @JsonProperty("fareProvider")
    private final String fareProvider = null;

    @JsonProperty("fareData")
    private final String fareData = null;

    @JsonProperty("pagingContext")
    private final String pagingContext = null;

    /**
     * The no-argument constructor used for deserialization. It delegates to the public
     * constructor, whose argument has no effect.
     */
    private JourneySearchResponse() {
        this(0);
    }

    /**
     * The argument is ignored. An instance built here has empty lists and null for every other
     * field.
     */
    public JourneySearchResponse(final int unused) {
    }

    /**
     * Gets search identifier.
     *
     * @return The search identifier.
     */
    public final String getSearchId() {
        return searchId;
    }

    /**
     * Gets search expiry.
     *
     * @return The search expiry.
     */
    public final Instant getSearchExpiry() {
        return searchExpiry;
    }

    /**
     * Gets fare data provider.
     *
     * @return The fare provider.
     */
    public final String getFareProvider() {
        return fareProvider;
    }

    /**
     * Gets fare data.
     *
     * @return The fare data.
     */
    public final String getFareData() {
        return fareData;
    }

    /**
     * Gets paging context.
     *
     * @return The paging context.
     */
    public final String getPagingContext() {
        return pagingContext;
    }

    /**
     * Gets outbound journeys.
     *
     * @return The outbound journeys.
     */
    public final List<VibeJourney> getOutboundJourneys() {
        // Read-only view over the backing list; callers cannot add or remove journeys through it.
        return Collections.unmodifiableList(outboundJourneys);
    }

    /**
     * Gets return journeys.
     *
     * @return The return journeys.
     */
    public final List<VibeJourney> getReturnJourneys() {
        return Collections.unmodifiableList(returnJourneys);
    }

    /**
     * Gets journey nudges.
     *
     * @return The journey nudges.
     */
    public final List<JourneyAlternative2> getJourneyNudges() {
        return Collections.unmodifiableList(journeyNudges);
    }
}
