package com.cyletec.internal;

import com.cyletec.model.domain.Confidence;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This class represents an event for a journey.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class JourneyEvent {

    /**
     * NON_EMPTY on the class leaves an empty journeyId out of the JSON even though it is marked
     * required.
     */
    @JsonProperty(value = "journeyId", required = true)
    private final String journeyId;
    /**
     * legId and legEndType may be null when the event is not tied to a leg. NON_EMPTY then omits
     * them from the JSON.
     */
    @JsonProperty(value = "legId")
    private final String legId;
    @JsonProperty(value = "legEndType")
    private final StopEventType legEndType;
    /**
     * firstLeg and lastLeg are independent. Nothing here stops both from being true.
     */
    @JsonProperty(value = "firstLeg", required = true)
    private final boolean firstLeg;
    @JsonProperty(value = "lastLeg", required = true)
    private final boolean lastLeg;
    @JsonProperty(value = "event", required = true)
    private final JourneyEventType event;
    @JsonProperty(value = "confidence", required = true)
    private final Confidence confidence;
    @JsonProperty(value = "timeTrail", required = true)
    private final Timestamps timeTrail;

    /**
     * Jackson's no-arg constructor. JSON values replace these placeholders, and any property
     * absent from the JSON keeps its placeholder: empty journeyId, null leg fields, false flags,
     * and UNKNOWN or EMPTY values.
     */
    private JourneyEvent() {
        this("", null, null, false, false, JourneyEventType.UNKNOWN, Confidence.UNKNOWN, Timestamps.EMPTY);
    }

    /**
     * @param journeyId Identifier of the journey.
     * @param legId     Identifier of the journey leg (null if not applicable).
     * @param legEndType Type of stop event (null if not applicable).
     * @param firstLeg  Flag to indicate whether this is for the first journey leg, false if for all others.
     * @param lastLeg   Flag to indicate whether this is for the last journey leg, false if for all others.
     * @param event     Type of event that occurred.
     * @param confidence Confidence the inferred event has taken place.
     * @param timeTrail Trail of timestamps to determine the time when the event happened.
     */
    public JourneyEvent(final String journeyId,
                 final String legId,
                 final StopEventType legEndType,
                 final boolean firstLeg,
                 final boolean lastLeg,
                 final JourneyEventType event,
                 final Confidence confidence,
                 final Timestamps timeTrail) {
        this.journeyId = journeyId;
        this.legId = legId;
        this.legEndType = legEndType;
        this.firstLeg = firstLeg;
        this.lastLeg = lastLeg;
        this.event = event;
        this.confidence = confidence;
        this.timeTrail = timeTrail;
    }

    public final String getJourneyId() {
        return this.journeyId;
    }
}
