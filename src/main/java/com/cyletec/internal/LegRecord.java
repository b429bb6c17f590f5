/*
 * Flat, storable copy of one VibeLeg, tied to its owning journey id and to its position in that
 * journey. The VibeLeg constructor turns the values the leg reports as defaults into null and then
 * delegates to the field constructor. The field constructor copies traffic congestions and
 * attributes into collections the record owns. The getters return stored values and the owned
 * collections as they are, with no fallbacks, so getConfidence can return null here, unlike
 * JourneyRecord.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.EnvironmentImpact;
import com.cyletec.model.domain.journey.VibeFrequencyInfo;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.journey.VibeTransitDetails;
import com.cyletec.model.domain.mobility.SharedMobilityDetails;
import com.cyletec.model.domain.mobility.TrafficCongestion;
import com.cyletec.model.domain.mobility.TrafficSeverity;
import com.cyletec.model.domain.place.Poi;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LegRecord {
    private final Poi arrivalPoi;
    private final Instant actualArrival;
    private final Instant plannedArrival;
    private final ZoneId arrivalTimezone;
    /**
     * ConcurrentHashMap rejects null keys and values, so putAll throws NullPointerException if the
     * source attribute map contains any.
     */
    private final ConcurrentHashMap attributes = new ConcurrentHashMap<>();
    private final Confidence confidence;
    private final Poi departurePoi;
    private final Instant actualDeparture;
    private final Instant plannedDeparture;
    private final ZoneId departureTimezone;
    private final Integer distance;
    private final EnvironmentImpact environmentImpact;
    private final VibeFrequencyInfo frequencyInfo;
    private final String journeyId;
    private final String legId;
    private final String polyline;
    private final SharedMobilityDetails sharedMobilityDetails;
    /**
     * Position of the leg within its journey; the caller supplies it and it is not read from the
     * leg.
     */
    private final int sequence;
    private final String sourceId;
    private final String sourceName;
    /**
     * Owned congestion list; it is empty rather than null when the constructor receives none.
     */
    private final ArrayList trafficCongestions = new ArrayList<>();
    /**
     * Boxed fields such as distance and trafficDelay keep null from the leg, with no default of 0
     * substituted.
     */
    private final Long trafficDelay;
    private final TrafficSeverity trafficSeverity;
    private final VibeTransitDetails transitDetails;
    private final ModeOfTransport transitMode;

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

    public final ConcurrentHashMap getAttributes() {
        return this.attributes;
    }

    public final Confidence getConfidence() {
        // May return null, because the VibeLeg constructor stores UNKNOWN confidence as null and
        // this getter applies no fallback.
        return this.confidence;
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

    public final Integer getDistance() {
        return this.distance;
    }

    public final EnvironmentImpact getEnvironmentImpact() {
        return this.environmentImpact;
    }

    public final VibeFrequencyInfo getFrequencyInfo() {
        return this.frequencyInfo;
    }

    public final String getId() {
        return this.legId;
    }

    public final int getSequence() {
        return this.sequence;
    }

    /**
     * Returns the owning journey's id rather than a display name.
     */
    public final String getName() {
        return this.journeyId;
    }

    public final String getPolyline() {
        return this.polyline;
    }

    public final SharedMobilityDetails getSharedMobilityDetails() {
        return this.sharedMobilityDetails;
    }

    public final String getSourceId() {
        return this.sourceId;
    }

    public final String getSourceName() {
        return this.sourceName;
    }

    public final ArrayList getTrafficCongestions() {
        return this.trafficCongestions;
    }

    public final Long getTrafficDelay() {
        return this.trafficDelay;
    }

    public final TrafficSeverity getTrafficSeverity() {
        return this.trafficSeverity;
    }

    public final VibeTransitDetails getTransitDetails() {
        return this.transitDetails;
    }

    public final ModeOfTransport getTransitMode() {
        return this.transitMode;
    }

    /**
     * Field constructor; null traffic congestions or attributes leave the owned collections empty,
     * and every other argument is stored as given.
     */
    public LegRecord(String legId, String journeyId, String sourceName, String sourceId, ModeOfTransport transitMode, Poi departurePoi, Instant plannedDeparture, Instant actualDeparture, ZoneId departureTimezone, Poi arrivalPoi, Instant plannedArrival, Instant actualArrival, ZoneId arrivalTimezone, Integer distance, String polyline, VibeTransitDetails transitDetails, SharedMobilityDetails sharedMobilityDetails, Confidence confidence, TrafficSeverity trafficSeverity, List<TrafficCongestion> trafficCongestions, Long trafficDelay, VibeFrequencyInfo frequencyInfo, EnvironmentImpact environmentImpact, Map<String, String> attributes, int sequence) {
        this.legId = legId;
        this.journeyId = journeyId;
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.transitMode = transitMode;
        this.departurePoi = departurePoi;
        this.plannedDeparture = plannedDeparture;
        this.actualDeparture = actualDeparture;
        this.departureTimezone = departureTimezone;
        this.arrivalPoi = arrivalPoi;
        this.plannedArrival = plannedArrival;
        this.actualArrival = actualArrival;
        this.arrivalTimezone = arrivalTimezone;
        this.distance = distance;
        this.polyline = polyline;
        this.transitDetails = transitDetails;
        this.sharedMobilityDetails = sharedMobilityDetails;
        this.trafficSeverity = trafficSeverity;
        this.confidence = confidence;
        if (trafficCongestions != null) {
            this.trafficCongestions.addAll(trafficCongestions);
        }
        this.trafficDelay = trafficDelay;
        this.frequencyInfo = frequencyInfo;
        this.environmentImpact = environmentImpact;
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
        this.sequence = sequence;
    }

    // Default time zones, empty polylines and UNKNOWN confidence/severity are stored as null
    public LegRecord(VibeLeg journeyLeg, String journeyId, int sequence) {
        // journeyId and sequence come from the caller; for example, a leg with polyline "",
        // confidence UNKNOWN and a departure zone equal to the system default is stored with all
        // three of those fields null, while a non-empty polyline is kept as given.
        this(journeyLeg.getId(), journeyId, journeyLeg.getSourceName(), journeyLeg.getSourceId(), journeyLeg.getTransitMode(), journeyLeg.getDeparturePoi(), journeyLeg.getPlannedDepartureTime(), journeyLeg.getActualDepartureTime(), ZoneId.systemDefault().equals(journeyLeg.getDepartureTimezoneId()) ? null : journeyLeg.getDepartureTimezoneId(), journeyLeg.getArrivalPoi(), journeyLeg.getPlannedArrivalTime(), journeyLeg.getActualArrivalTime(), ZoneId.systemDefault().equals(journeyLeg.getArrivalTimezoneId()) ? null : journeyLeg.getArrivalTimezoneId(), journeyLeg.getDistance(), "".equals(journeyLeg.getPolyline()) ? null : journeyLeg.getPolyline(), journeyLeg.getTransitDetails(), journeyLeg.getSharedMobilityDetails(), Confidence.UNKNOWN == journeyLeg.getConfidence() ? null : journeyLeg.getConfidence(), TrafficSeverity.UNKNOWN == journeyLeg.getTrafficSeverity() ? null : journeyLeg.getTrafficSeverity(), journeyLeg.getTrafficCongestions(), journeyLeg.getTrafficDelay(), journeyLeg.getFrequencyInfo(), journeyLeg.getEnvironmentImpact(), journeyLeg.getAttributes(), sequence);
    }
}
