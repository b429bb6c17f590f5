/*
 * SuccessResponse subclass that carries the Geofence list read from the "responsePayload" key,
 * starting as an empty list.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponsePayloadHolder extends SuccessResponse {

    @JsonProperty("responsePayload")
    private final List<Geofence> responsePayload = new ArrayList<>();

    private ResponsePayloadHolder() {
        this(0);
    }

    /**
     * The int argument is not read; the list comes from the field initializer.
     */
    public ResponsePayloadHolder(int i) {
    }

    public final List<Geofence> getResponsePayload() {
        // Returns a read-only view, not a copy: callers cannot change the list but do see later
        // changes to it.
        return Collections.unmodifiableList(this.responsePayload);
    }
}
