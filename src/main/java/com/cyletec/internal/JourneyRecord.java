/*
 * Flat, storable copy of a VibeJourney that holds its times, endpoints, time zones, fares,
 * attributes, frequency info and confidence. The VibeJourney constructor normalizes the journey
 * and then delegates to the field constructor, which copies fares and attributes into collections
 * the record owns. The getters return those owned collections directly, so any change made through
 * them changes the record.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.journey.VibeFare;
import com.cyletec.model.domain.journey.VibeFrequencyInfo;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.place.Poi;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JourneyRecord {
    private final Poi arrivalPoi;
    private final Instant actualArrival;
    private final Instant plannedArrival;
    private final ZoneId arrivalTimezone;
    /**
     * Owned attribute map; it is empty rather than null when the constructor receives none.
     */
    private final HashMap attributes = new HashMap<>();
    private final Confidence confidence;
    private final Poi departurePoi;
    private final Instant actualDeparture;
    private final Instant plannedDeparture;
    private final ZoneId departureTimezone;
    /**
     * Owned fare list; it stays empty when the constructor receives null.
     */
    private final ArrayList fares = new ArrayList<>();
    private final VibeFrequencyInfo frequencyInfo;
    private final boolean intermodal;
    private final String journeyId;

    public final Poi getArrivalPoi() {
        return this.arrivalPoi;
    }

    public final Instant getActualArrival() {
        return this.actualArrival;
    }

    public final Instant getPlannedArrival() {
        return this.plannedArrival;
    }

    public final ZoneId getArrivalTimezone() {
        return this.arrivalTimezone;
    }

    public final HashMap getAttributes() {
        return this.attributes;
    }

    public final Confidence getConfidence() {
        Confidence confidence = this.confidence;
        // A null confidence reads as Confidence.UNKNOWN, so callers never get null from this
        // getter.
        return confidence == null ? Confidence.UNKNOWN : confidence;
    }

    public final Poi getDeparturePoi() {
        return this.departurePoi;
    }

    public final Instant getActualDeparture() {
        return this.actualDeparture;
    }

    public final Instant getPlannedDeparture() {
        return this.plannedDeparture;
    }

    public final ZoneId getDepartureTimezone() {
        return this.departureTimezone;
    }

    public final ArrayList getFares() {
        return this.fares;
    }

    public final VibeFrequencyInfo getFrequencyInfo() {
        return this.frequencyInfo;
    }

    public final String getJourneyId() {
        return this.journeyId;
    }

    public final boolean isIntermodal() {
        return this.intermodal;
    }

    /**
     * Field constructor; null fares or attributes leave the owned collections empty instead of
     * null.
     */
    public JourneyRecord(String journeyId, Poi departurePoi, Instant plannedDeparture, Instant actualDeparture, ZoneId departureTimezone, Poi arrivalPoi, Instant plannedArrival, Instant actualArrival, ZoneId arrivalTimezone, VibeFrequencyInfo frequencyInfo, Confidence confidence, boolean intermodal, List<VibeFare> fares, Map<String, String> attributes) {
        this.journeyId = journeyId;
        this.departurePoi = departurePoi;
        this.plannedDeparture = plannedDeparture;
        this.actualDeparture = actualDeparture;
        this.departureTimezone = departureTimezone;
        this.arrivalPoi = arrivalPoi;
        this.plannedArrival = plannedArrival;
        this.actualArrival = actualArrival;
        this.arrivalTimezone = arrivalTimezone;
        this.confidence = confidence;
        this.frequencyInfo = frequencyInfo;
        if (attributes != null) {
            // putAll copies the entries, so later changes to the caller's map do not reach the
            // record.
            this.attributes.putAll(attributes);
        }
        if (fares != null) {
            this.fares.addAll(fares);
        }
        this.intermodal = intermodal;
    }

    // Time zones equal to the system default are stored as null
    public JourneyRecord(Confidence confidence, VibeJourney journey) {
        // Confidence comes from the caller, not from the journey; for example, on a device whose
        // default zone is UTC, a journey that departs in UTC and arrives in Asia/Tokyo is stored
        // with a null departure zone and Asia/Tokyo as its arrival zone.
        this(journey.getId(), journey.getDeparturePoi(), journey.getPlannedDepartureTime(), journey.getActualDepartureTime(), ZoneId.systemDefault().equals(journey.getDepartureTimezoneId()) ? null : journey.getDepartureTimezoneId(), journey.getArrivalPoi(), journey.getPlannedArrivalTime(), journey.getActualArrivalTime(), ZoneId.systemDefault().equals(journey.getArrivalTimezoneId()) ? null : journey.getArrivalTimezoneId(), journey.getFrequencyInfo(), confidence, journey.isIntermodal(), journey.getFares(), journey.getAttributes());
    }
}
