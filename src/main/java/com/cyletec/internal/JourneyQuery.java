/*
 * A Jackson-mapped record of a journey search: the routing and departures requests, the departure
 * and arrival places, and a timestamp. Instances are compared and hashed by timestamp alone. Two
 * queries with the same timestamp therefore count as equal in sets and maps even if their requests
 * or places differ.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.routing.DeparturesRequest;
import com.cyletec.model.domain.routing.RoutingRequest;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class JourneyQuery {
    @JsonProperty("routingRequest")
    private final RoutingRequest routingRequest;
    @JsonProperty("departureRequest")
    private final DeparturesRequest departuresRequest;
    @JsonProperty("departurePoi")
    private final Poi departurePoi;
    @JsonProperty("arrivalPoi")
    private final Poi arrivalPoi;
    @JsonProperty("timestamp")
    private final long timestamp;

    /**
     * Jackson can use this to start from timestamp 0 and null parts, then fill the fields from
     * JSON.
     */
    private JourneyQuery() {
        this(0L, null, null, null, null);
    }

    public JourneyQuery(long timestamp, RoutingRequest routingRequest, DeparturesRequest departuresRequest, Poi departurePoi, Poi arrivalPoi) {
        this.timestamp = timestamp;
        this.routingRequest = routingRequest;
        this.departuresRequest = departuresRequest;
        this.departurePoi = departurePoi;
        this.arrivalPoi = arrivalPoi;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            JourneyQuery that = (JourneyQuery) o;
            // Only the timestamp decides equality: two queries with timestamp 1000 and different
            // arrival places are equal.
            return this.timestamp == that.timestamp;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the single field that equals compares, so equal queries always share a hash code.
        return Objects.hash(this.timestamp);
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final RoutingRequest getRoutingRequest() {
        return this.routingRequest;
    }

    public final DeparturesRequest getDeparturesRequest() {
        return this.departuresRequest;
    }

    public final Poi getDeparturePoi() {
        return this.departurePoi;
    }

    public final Poi getArrivalPoi() {
        return this.arrivalPoi;
    }
}
