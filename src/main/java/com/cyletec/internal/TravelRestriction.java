/*
 * A Jackson-read restriction made of an optional time range and an optional radius. A missing part
 * imposes no limit, so EMPTY accepts every place and every instant.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TravelRestriction {
    /**
     * Both parts are null, so both checks return true.
     */
    public static final TravelRestriction EMPTY = new TravelRestriction();

    @JsonProperty("withinTimeRange")
    private final TimeRange withinTimeRange;
    @JsonProperty("withinRadius")
    private final Radius withinRadius;

    private TravelRestriction() {
        this(null, null);
    }

    public TravelRestriction(TimeRange withinTimeRange, Radius withinRadius) {
        this.withinTimeRange = withinTimeRange;
        this.withinRadius = withinRadius;
    }

    public final boolean isWithinRadius(GeoCoordinates geoCoordinates) {
        // A missing radius or an unknown position both count as within, so a caller without a
        // location never fails this check.
        if (this.withinRadius == null) {
            return true;
        }

        if (geoCoordinates == null) {
            return true;
        }

        return withinRadius.contains(geoCoordinates);
    }

    public final boolean isWithinTimeRange(Instant instant) {
        // With no time range, any instant passes; otherwise the decision is left to
        // TimeRange.contains.
        if (this.withinTimeRange == null) {
            return true;
        }

        return withinTimeRange.contains(instant);
    }

    public final TimeRange getWithinTimeRange() {
        return this.withinTimeRange;
    }

    public final Radius getWithinRadius() {
        return this.withinRadius;
    }
}
