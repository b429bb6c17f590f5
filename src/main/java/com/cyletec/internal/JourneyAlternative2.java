/*
 * Jackson model of one alternative journey: an id read from "journeyId" or its alias "journeyID",
 * plus a JourneyAlternativeType. Unrecognised JSON properties are skipped instead of failing.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.JourneyAlternativeType;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JourneyAlternative2 {

    @JsonProperty(
            value = "journeyId",
            required = true
    )
    @JsonAlias({"journeyID"})
    private final String journeyId;

    @JsonProperty("type")
    private final JourneyAlternativeType type;

    /**
     * Private, so only reflective callers such as Jackson can use it; it starts the type at
     * UNKNOWN.
     */
    private JourneyAlternative2() {
        this(JourneyAlternativeType.UNKNOWN);
    }

    public JourneyAlternative2(JourneyAlternativeType type) {
        this.journeyId = "";
        this.type = type;
    }

    public final String getJourneyId() {
        return this.journeyId;
    }

    public final JourneyAlternativeType getType() {
        return this.type;
    }
}
