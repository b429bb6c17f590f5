/*
 * Rebuilds the domain journey from its persisted form. build reads the holder's journey record and
 * leg records, sorts the legs, converts each one with buildLeg and feeds the record's fields into
 * VibeJourney.Builder. Optional values reach the builders only when they are present, and absent
 * time zones fall back through zoneOf. setJourney must be called before build, since a null
 * journey record fails on its first getter.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.mobility.TrafficSeverity;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A stored journey row with its leg rows, as Room reads them together; build turns it back into a
 * VibeJourney. A null time zone was stored for the system default.
 */
public final class JourneyBuilder {
    private JourneyRecord journey;
    /**
     * Starts empty, so a holder without leg rows still builds, with no legs. Setting it to null
     * makes build fail on stream().
     */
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

    /**
     * Delegates to build with no extra work.
     */
    public static VibeJourney buildJourney(JourneyBuilder stored) {
        return build(stored);
    }

    /**
     * Legs are put in the order of their stored sequence.
     */
    public static VibeJourney build(JourneyBuilder stored) {
        final JourneyRecord record = stored.getJourney();
        // Sorting by sequence makes leg order independent of the order the rows arrive in:
        // sequences 2, 0, 1 give legs 0, 1, 2. Equal sequences keep their incoming order, because
        // sorting an ordered stream is stable.
        final List<VibeLeg> legs = stored.getLegs().stream()
                .sorted(Comparator.comparingInt(LegRecord::getSequence))
                .map(JourneyBuilder::buildLeg)
                .collect(Collectors.toList());
        final VibeJourney.Builder builder = new VibeJourney.Builder()
                .withId(record.getJourneyId())
                .withDepartureFrom(record.getDeparturePoi())
                .withDepartureAt(record.getPlannedDeparture(), record.getActualDeparture(), zoneOf(record.getDepartureTimezone()))
                .withArrivalTo(record.getArrivalPoi())
                .withArrivalAt(record.getPlannedArrival(), record.getActualArrival(), zoneOf(record.getArrivalTimezone()))
                .asIntermodal(record.isIntermodal())
                .withLegs(legs)
                .withFares(record.getFares())
                .withCustomAttributes(record.getAttributes());
        // Frequency info and confidence are passed only when stored, so the builder is never given
        // null for them.
        if (record.getFrequencyInfo() != null) {
            builder.withFrequencyInfo(record.getFrequencyInfo());
        }
        if (record.getConfidence() != null) {
            builder.withConfidence(record.getConfidence());
        }
        return builder.build();
    }

    public static VibeLeg buildLeg(LegRecord record) {
        final VibeLeg.Builder builder = new VibeLeg.Builder()
                .withId(record.getId())
                .withSource(record.getSourceName(), record.getSourceId())
                .withModeOfTransport(record.getTransitMode())
                .withDepartureFrom(record.getDeparturePoi())
                .withDepartureAt(record.getPlannedDeparture(), record.getActualDeparture(), zoneOf(record.getDepartureTimezone()))
                .withArrivalTo(record.getArrivalPoi())
                .withArrivalAt(record.getPlannedArrival(), record.getActualArrival(), zoneOf(record.getArrivalTimezone()))
                .withTransitDetails(record.getTransitDetails())
                .withSharedMobilityDetails(record.getSharedMobilityDetails())
                .withFrequencyInfo(record.getFrequencyInfo())
                .withEnvironmentImpact(record.getEnvironmentImpact())
                .withCustomAttributes(record.getAttributes());
        // A polyline without a distance uses the one-argument shape. A distance without a polyline
        // is dropped, since no shape is set at all.
        if (record.getPolyline() != null) {
            if (record.getDistance() != null) {
                builder.withShape(record.getPolyline(), record.getDistance());
            } else {
                builder.withShape(record.getPolyline());
            }
        }
        if (record.getConfidence() != null) {
            builder.withConfidence(record.getConfidence());
        }
        // Traffic data counts only when a delay is stored. A missing severity then becomes UNKNOWN
        // and missing congestions become an empty list, so the builder never receives null for
        // either.
        if (record.getTrafficDelay() != null) {
            builder.withTrafficDelay(record.getTrafficDelay(),
                    record.getTrafficSeverity() == null ? TrafficSeverity.UNKNOWN : record.getTrafficSeverity(),
                    record.getTrafficCongestions() == null ? new ArrayList<>() : record.getTrafficCongestions());
        }
        return builder.build();
    }

    private static ZoneId zoneOf(ZoneId stored) {
        // The default is read at build time, so the same stored row can give different zones on
        // devices with different settings.
        return stored == null ? ZoneId.systemDefault() : stored;
    }
}
