/*
 * Immutable JSON snapshot of journey state at one device time: a JourneyState2, a local time, an
 * optional location and the journey intents. The constructor copies the intents in newest-first
 * order. Serialization leaves out properties that hold default values. Equality and hashing use
 * state, device time and intents but not location, so two snapshots that differ only in location
 * are equal.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeJourneyIntent;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
public class JourneySnapshot
{
    @JsonProperty("deviceTime")
    private final LocalDateTime deviceTime;

    @JsonProperty("journeyIntents")
    private final List<VibeJourneyIntent> journeyIntents;

    @JsonProperty("location")
    private final GeoCoordinates location;

    @JsonProperty("state")
    private final JourneyState2 state;

    private JourneySnapshot()
    {
        // Jackson's no-argument entry point: UNKNOWN state, the epoch as local time in the system
        // default zone, no location, and an empty intent list, because null intents are skipped.
        this(JourneyState2.UNKNOWN, LocalDateTime.ofInstant(Instant.ofEpochMilli(0), ZoneId.systemDefault()), null, null);
    }

    public JourneySnapshot(JourneyState2 pState,
                           LocalDateTime pDeviceTime,
                           GeoCoordinates pLocation,
                           Collection<VibeJourneyIntent> pJourneyIntents)
    {
        journeyIntents = new ArrayList<>();
        state = pState;
        deviceTime = pDeviceTime;
        location = pLocation;
        // A null collection leaves the list empty and duplicates are kept. The sort runs on the
        // processing start timestamp in descending order, so intents stamped 10, 30 and 20 are
        // stored as 30, 20, 10. It works on a stream, so the caller's collection is not reordered.
        if (pJourneyIntents != null) {
            // newest intents first
            journeyIntents.addAll(pJourneyIntents.stream()
                    .sorted(Comparator.comparing((VibeJourneyIntent m) -> m.getMetadata().getProcessingStartTimestamp()).reversed())
                    .collect(Collectors.toList()));
        }
    }

    public final LocalDateTime getDeviceTime()
    {
        return deviceTime;
    }

    public final List<VibeJourneyIntent> getJourneyIntents()
    {
        // Read-only view of the sorted copy.
        return Collections.unmodifiableList(journeyIntents);
    }

    public final GeoCoordinates getLocation()
    {
        return location;
    }

    public final JourneyState2 getState()
    {
        return state;
    }

    @Override
    public final boolean equals(Object pO)
    {
        if (this == pO) {
            return true;
        }
        if (pO == null || getClass() != pO.getClass()) {
            return false;
        }
        JourneySnapshot that = (JourneySnapshot) pO;
        if (state != that.state) {
            return false;
        }
        // deviceTime is compared by calling its equals, so it must be non-null here.
        if (!deviceTime.equals(that.deviceTime)) {
            return false;
        }

        return journeyIntents.equals(that.journeyIntents);
    }

    @Override
    public final int hashCode()
    {
        // Hashes exactly the fields that equals compares, which keeps the two consistent.
        return Objects.hash(state, deviceTime, journeyIntents);
    }
}
