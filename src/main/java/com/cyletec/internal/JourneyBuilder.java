package com.cyletec.internal;

import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.mobility.TrafficSeverity;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A journey row together with its leg rows, as Room reads them with one relation query; builds
 * the public journey from both. Stored nulls are the defaults the records leave out (zone,
 * polyline, confidence, severity).
 */
public class JourneyBuilder {
    private JourneyRecord journey;
    private List<LegRecord> legs = new ArrayList<>();

    public final JourneyRecord getJourney() {
        return journey;
    }

    public final void setJourney(JourneyRecord journey) {
        this.journey = journey;
    }

    public final List<LegRecord> getLegs() {
        return legs;
    }

    public final void setLegs(List<LegRecord> legs) {
        this.legs = legs;
    }

    public static VibeJourney buildJourney(JourneyBuilder record) {
        return build(record);
    }

    /** Legs are put in the order of their stored index. */
    public static VibeJourney build(JourneyBuilder record) {
        final JourneyRecord journey = record.getJourney();
        final List<LegRecord> sorted = new ArrayList<>(record.getLegs());
        sorted.sort(Comparator.comparingInt(LegRecord::getSequence));
        final List<VibeLeg> legs = new ArrayList<>(sorted.size());
        for (LegRecord leg : sorted) {
            legs.add(buildLeg(leg));
        }
        final VibeJourney.Builder builder = new VibeJourney.Builder()
                .withId(journey.getJourneyId())
                .withDepartureFrom(journey.getDeparturePoi())
                .withDepartureAt(journey.getPlannedDeparture(), journey.getActualDeparture(), zoneOrDefault(journey.getDepartureTimezone()))
                .withArrivalTo(journey.getArrivalPoi())
                .withArrivalAt(journey.getPlannedArrival(), journey.getActualArrival(), zoneOrDefault(journey.getArrivalTimezone()))
                .asIntermodal(journey.isIntermodal())
                .withLegs(legs)
                .withFares(journey.getFares())
                .withCustomAttributes(journey.getAttributes());
        if (journey.getConfidence() != null) {
            builder.withConfidence(journey.getConfidence());
        }
        if (journey.getFrequencyInfo() != null) {
            builder.withFrequencyInfo(journey.getFrequencyInfo());
        }
        return builder.build();
    }

    public static VibeLeg buildLeg(LegRecord leg) {
        final VibeLeg.Builder builder = new VibeLeg.Builder()
                .withId(leg.getId())
                .withSource(leg.getSourceName(), leg.getSourceId())
                .withModeOfTransport(leg.getTransitMode())
                .withDepartureFrom(leg.getDeparturePoi())
                .withDepartureAt(leg.getPlannedDeparture(), leg.getActualDeparture(), zoneOrDefault(leg.getDepartureTimezone()))
                .withArrivalTo(leg.getArrivalPoi())
                .withArrivalAt(leg.getPlannedArrival(), leg.getActualArrival(), zoneOrDefault(leg.getArrivalTimezone()))
                .withTransitDetails(leg.getTransitDetails())
                .withSharedMobilityDetails(leg.getSharedMobilityDetails())
                .withConfidence(leg.getConfidence() == null ? Confidence.UNKNOWN : leg.getConfidence())
                .withFrequencyInfo(leg.getFrequencyInfo())
                .withEnvironmentImpact(leg.getEnvironmentImpact())
                .withCustomAttributes(leg.getAttributes());
        if (leg.getPolyline() != null) {
            if (leg.getDistance() != null) {
                builder.withShape(leg.getPolyline(), leg.getDistance());
            } else {
                builder.withShape(leg.getPolyline());
            }
        }
        if (leg.getTrafficDelay() != null) {
            builder.withTrafficDelay(leg.getTrafficDelay(),
                    leg.getTrafficSeverity() == null ? TrafficSeverity.UNKNOWN : leg.getTrafficSeverity(),
                    leg.getTrafficCongestions());
        }
        return builder.build();
    }

    private static ZoneId zoneOrDefault(ZoneId zone) {
        return zone == null ? ZoneId.systemDefault() : zone;
    }
}
