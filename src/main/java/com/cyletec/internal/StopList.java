package com.cyletec.internal;

import com.cyletec.model.domain.routing.Stop;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Response holding a list of stops. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StopList extends SuccessResponse {
    /** list of Stops. */
    @JsonProperty("data")
    private final List<Stop> stops = new ArrayList<>();

    /** constructor for json serialising. */
    private StopList() {
        // The int argument is unused; it only separates the public constructor from this private
        // one used by Jackson.
        this(0);
    }

    /** creates an empty list of stops. */
    public StopList(final int ignored) {
    }

    /**
     * Read-only view over the live list.
     */
    public final List<Stop> getStops() {
        return Collections.unmodifiableList(stops);
    }
}
