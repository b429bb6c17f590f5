/*
 * Converts int arrays to and from JSON array text with an injected ObjectMapper, and reports any
 * Jackson failure to the ErrorReporter instead of throwing.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class IntArrayJson {
    private final ObjectMapper mapper;
    private final ErrorReporter logger;

    public IntArrayJson(ObjectMapper mapper, ErrorReporter logger) {
        this.mapper = mapper;
        this.logger = logger;
    }

    /**
     * Converts an int array into json array string.
     */
    public final String toJson(int[] objectList) {
        try {
            return mapper.writeValueAsString(objectList);
        } catch (JsonProcessingException e) {
            logger.report(JsonErrorMapper.toErrorResult(e, "Error while writing int array as json array string").setTargetClass(int[].class).build());
            // On a write failure the caller gets null; normally [1,2,3] becomes the text
            // "[1,2,3]".
            return null;
        }
    }

    public final int[] fromJson(String json) {
        // Null input gives null, while unparseable text gives an empty array after the report, so
        // callers can tell the two cases apart.
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, int[].class);
        } catch (JsonProcessingException e) {
            logger.report(JsonErrorMapper.toErrorResult(e, "Error while parsing from json array string to int array").setTargetClass(int[].class).build());
        }
        return new int[0];
    }
}
