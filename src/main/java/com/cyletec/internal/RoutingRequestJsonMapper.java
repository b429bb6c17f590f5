/*
 * Converts RoutingRequest to and from JSON with the given ObjectMapper. It passes null through and
 * turns Jackson processing errors into a report plus a null result.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.routing.RoutingRequest;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class RoutingRequestJsonMapper {

    private final ObjectMapper mapper;
    private final ActionHandler errorReporter;

    public RoutingRequestJsonMapper(ObjectMapper mapper, ActionHandler errorReporter) {
        this.mapper = mapper;
        this.errorReporter = errorReporter;
    }

    public final RoutingRequest fromJson(String json) {
        try {
            // A null return therefore means either null input or a failed parse, and callers
            // cannot tell which from the value.
            if (json == null) {
                return null;
            } else {
                return mapper.readValue(json, RoutingRequest.class);
            }
        } catch (JsonProcessingException e) {
            // JsonMappingException is caught here too, as a subclass. The error goes to
            // errorReporter with RoutingRequest as the target class before null is returned.
            errorReporter.report(JsonErrorMapper.toErrorResult(e, "Error while parsing from json string to object")
                .setTargetClass(RoutingRequest.class).build());
            return null;
        }
    }

    public final String toJson(RoutingRequest object) {
        try {
            if (object == null) {
                return null;
            } else {
                return mapper.writeValueAsString(object);
            }
        } catch (JsonProcessingException e) {
            errorReporter.report(JsonErrorMapper.toErrorResult(e, "Error while parsing from object to json string").setTargetClass(RoutingRequest.class).build());
            return null;
        }
    }
}
