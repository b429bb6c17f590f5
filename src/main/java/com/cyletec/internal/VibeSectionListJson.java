/*
 * Converts between a list of VibeSection and JSON array text using the injected ObjectMapper,
 * building the element type explicitly so each entry is read as a VibeSection. A null argument
 * passes through as null, and Jackson failures are sent to the ErrorReporter with VibeSection as
 * the target class instead of propagating.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeSection;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Collections;
import java.util.List;

public final class VibeSectionListJson {

    private final ObjectMapper mapper;
    private final ErrorReporter errorReporter;

    public final String toJson(List<VibeSection> sections) {
        if (sections == null) {
            return null;
        } else {
            try {
                return mapper.writeValueAsString(sections);
            } catch (JsonProcessingException e) {
                errorReporter.subscribe(JsonErrorMapper.toErrorResult(e, "Error while parsing from list of object to json array string").setTargetClass(VibeSection.class).build());
                // Serialization failure yields null, which looks the same as a null input to the
                // caller.
                return null;
            }
        }
    }

    public final List<VibeSection> fromJson(String sections) {
        if (sections == null) {
            return null;
        } else {
            try {
                return mapper.readValue(sections,
                    TypeFactory.defaultInstance().constructCollectionType(List.class, VibeSection.class));
            } catch (final JsonProcessingException e) {
                errorReporter.subscribe(JsonErrorMapper.toErrorResult(e, "Error while parsing from json array string to list of object").setTargetClass(VibeSection.class).build());
                // Parse failure yields an empty list, so one bad stored string reads as no
                // sections rather than null.
                return Collections.emptyList();
            }
        }
    }

    public VibeSectionListJson(final ObjectMapper mapper, final ErrorReporter errorReporter) {
        this.mapper = mapper;
        this.errorReporter = errorReporter;
    }
}
