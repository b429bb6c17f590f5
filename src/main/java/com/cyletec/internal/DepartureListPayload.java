/*
 * Serves as a Jackson response body whose "data" array is read into a list of Departure objects,
 * ignoring unknown properties. Callers read it through an unmodifiable view.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.routing.Departure;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DepartureListPayload extends SuccessResponse {
    @JsonProperty("data")
    private final List<Departure> departures = new ArrayList<>();

    private DepartureListPayload() {
        this(0);
    }

    public DepartureListPayload(int ignored) {
    }

    public final List<Departure> getDepartures() {
        return Collections.unmodifiableList(this.departures);
    }
}
