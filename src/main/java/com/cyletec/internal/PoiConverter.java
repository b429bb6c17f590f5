package com.cyletec.internal;

import com.cyletec.model.domain.place.Poi;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class PoiConverter {

    private final ObjectMapper objectMapper;
    private final ErrorReporter errorReporter;

    /**
     * Example: "not json" fails to parse, is reported with Poi as target class, and returns null,
     * the same value as for null input.
     */
    public final Poi fromJson(String json) {
        if (json == null) {
            return null;
        } else {
            try {
                return objectMapper.readValue(json, Poi.class);
            } catch (final JsonProcessingException ex) {
                errorReporter.report(JsonErrorMapper.toErrorResult(ex, "Error while parsing Poi from json string to object").setTargetClass(Poi.class).build());
                return null;
            }
        }
    }

    /**
     * A Poi that Jackson cannot serialize is reported and yields null, so a null return alone does
     * not show that poi was null.
     */
    public final String toJson(Poi poi) {
        if (poi == null) {
            return null;
        } else {
            try {
                return objectMapper.writeValueAsString(poi);
            } catch (final JsonProcessingException ex) {
                errorReporter.report(JsonErrorMapper.toErrorResult(ex, "Error while parsing Poi from object to json string").setTargetClass(Poi.class).build());
                return null;
            }
        }
    }

    public PoiConverter(ObjectMapper objectMapper, ErrorReporter errorReporter) {
        this.objectMapper = objectMapper;
        this.errorReporter = errorReporter;
    }
}
