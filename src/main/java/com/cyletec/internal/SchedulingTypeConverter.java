package com.cyletec.internal;

import com.cyletec.model.domain.journey.Scheduling;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class SchedulingTypeConverter {

    private final ObjectMapper objectMapper;
    private final ErrorReporter errorReporter;

    /**
     * A malformed string such as "[" yields null after reporting, which looks the same as passing
     * null.
     */
    public final Scheduling fromJson(String json) {
        if (json == null) {
            return null;
        } else {
            try {
                return objectMapper.readValue(json, Scheduling.class);
            } catch (final JsonProcessingException ex) {
                errorReporter.report(JsonErrorMapper.toErrorResult(ex, "Error while parsing from json string to object").setTargetClass(Scheduling.class).build());
                return null;
            }
        }
    }

    /**
     * Serialization failures take the same report-then-null path.
     */
    public final String toJson(Scheduling scheduling) {
        if (scheduling == null) {
            return null;
        } else {
            try {
                return objectMapper.writeValueAsString(scheduling);
            } catch (final JsonProcessingException ex) {
                errorReporter.report(JsonErrorMapper.toErrorResult(ex, "Error while parsing from object to json string").setTargetClass(Scheduling.class).build());
                return null;
            }
        }
    }

    public SchedulingTypeConverter(ObjectMapper objectMapper, ErrorReporter errorReporter) {
        this.objectMapper = objectMapper;
        this.errorReporter = errorReporter;
    }
}
