/*
 * Jackson target for a success response whose "data" member holds a DepartureBoard; unknown JSON
 * members are skipped.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.routing.DepartureBoard;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DepartureBoardResponse extends SuccessResponse {

    // set by Jackson during deserialization
    @JsonProperty("data")
    private final DepartureBoard data = null;

    /**
     * No-argument constructor used by Jackson; it delegates to the int constructor, which does
     * nothing.
     */
    private DepartureBoardResponse() {
        this(0);
    }

    public DepartureBoardResponse(int unused) {
    }

    /**
     * Null when the JSON had no data member or the object was built in code.
     */
    public final DepartureBoard getData() {
        return data;
    }
}
