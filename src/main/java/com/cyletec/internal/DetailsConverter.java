package com.cyletec.internal;

import com.cyletec.model.domain.mobility.SharedMobilityDetails;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class DetailsConverter {

    private final ObjectMapper objectMapper;
    private final ErrorReporter errorReporter;

    /**
     * Malformed text such as "{" makes readValue throw JsonProcessingException, which is reported
     * with SharedMobilityDetails as target class and turns into null.
     */
    public final SharedMobilityDetails fromJson(String json) {
        if (json == null) {
            return null;
        } else {
            try {
                return objectMapper.readValue(json, SharedMobilityDetails.class);
            } catch (final JsonProcessingException ex) {
                errorReporter.report(JsonErrorMapper.toErrorResult(ex, "Error while parsing from json string to object").setTargetClass(SharedMobilityDetails.class).build());
                return null;
            }
        }
    }

    /**
     * Serialization errors follow the same report-then-null path, so a null result here does not
     * always mean null input.
     */
    public final String toJson(SharedMobilityDetails details) {
        if (details == null) {
            return null;
        } else {
            try {
                return objectMapper.writeValueAsString(details);
            } catch (final JsonProcessingException ex) {
                errorReporter.report(JsonErrorMapper.toErrorResult(ex, "Error while parsing from object to json string").setTargetClass(SharedMobilityDetails.class).build());
                return null;
            }
        }
    }

    public DetailsConverter(ObjectMapper objectMapper, ErrorReporter errorReporter) {
        this.objectMapper = objectMapper;
        this.errorReporter = errorReporter;
    }
}
