/*
 * Converts a String-to-String map to and from JSON text with the given ObjectMapper, reporting
 * parse and write failures to the ErrorReporter instead of throwing them.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Collections;
import java.util.Map;

public final class JsonMapper2 {

    private final ErrorReporter logger;

    private final ObjectMapper mapper;

    public JsonMapper2(ObjectMapper mapper, ErrorReporter logger) {
        this.mapper = mapper;
        this.logger = logger;
    }

    public final String toJson(Map<String, String> data) {
        // Stays null both for null input and for a failed write, so the return value alone does
        // not tell these cases apart.
        String result = null;
        try {
            if (data != null) {
                return this.mapper.writeValueAsString(data);
            }
        } catch (JsonProcessingException ex) {
            ErrorReporter logger = this.logger;
            logger.report(JsonErrorMapper.toErrorResult(ex, "Error while parsing from map to json string").setTargetClass(Map.class).build());
        }
        return result;
    }

    public final Map<String, String> fromJson(String json) {
        if (json != null) {
            try {
                // The map type is built explicitly so keys and values are typed as String; for
                // example, {"a":"1"} yields a map from a to "1".
                Map raw = this.mapper.readValue(json, TypeFactory.defaultInstance().constructMapType(Map.class,
                        String.class, String.class));
                return raw;
            } catch (JsonProcessingException ex) {
                logger.report(JsonErrorMapper.toErrorResult(ex, "Error while parsing from json string to map").setTargetClass(Map.class).build());
                // Malformed JSON gives an immutable empty map rather than null; null comes back
                // only for null input, so missing input and bad input stay distinguishable.
                return Collections.emptyMap();
            }
        }
        return null;
    }
}
