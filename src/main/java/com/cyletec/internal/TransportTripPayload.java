/*
 * Jackson response body whose "data" field holds a VibeTransportTrip, ignoring unknown JSON
 * properties.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeTransportTrip;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TransportTripPayload extends SuccessResponse {
    @JsonProperty("data")
    private final VibeTransportTrip trip;

    private TransportTripPayload() {
        // Gives Jackson a starting trip with four null fields and false, to be replaced by the
        // parsed "data".
        this(new VibeTransportTrip(null, null, null, null, false));
    }

    public TransportTripPayload(VibeTransportTrip trip) {
        this.trip = trip;
    }

    /**
     * Returns the field as stored, with no fallback when it is null.
     */
    public final VibeTransportTrip getTrip() {
        return trip;
    }
}
