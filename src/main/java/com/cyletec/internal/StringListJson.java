/*
 * Converts between a List<String> and its JSON array text with the injected ObjectMapper, so a
 * list holding a and b becomes ["a","b"]. Null maps to null both ways, and Jackson failures go to
 * the ErrorReporter instead of being thrown.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Collections;
import java.util.List;

public final class StringListJson {

    private final ObjectMapper mapper;
    private final ErrorReporter errorReporter;

    public final String toJson(List<String> sections) {
        if (sections == null) {
            return null;
        } else {
            try {
                return mapper.writeValueAsString(sections);
            } catch (JsonProcessingException e) {
                errorReporter.subscribe(JsonErrorMapper.toErrorResult(e, "Error while parsing from list of object to json array string").setTargetClass(String.class).build());
                // A failed write returns null, the same as a null input, so callers cannot tell
                // the two apart.
                return null;
            }
        }
    }

    public final List<String> fromJson(String sections) {
        if (sections == null) {
            return null;
        } else {
            try {
                return mapper.readValue(sections,
                    TypeFactory.defaultInstance().constructCollectionType(List.class, String.class));
            } catch (final JsonProcessingException e) {
                errorReporter.subscribe(JsonErrorMapper.toErrorResult(e, "Error while parsing from json string to object").setTargetClass(String.class).build());
                // A failed read returns an empty list rather than null, so a null result from
                // fromJson always means a null input.
                return Collections.emptyList();
            }
        }
    }

    public StringListJson(final ObjectMapper mapper, final ErrorReporter errorReporter) {
        this.mapper = mapper;
        this.errorReporter = errorReporter;
    }
}
