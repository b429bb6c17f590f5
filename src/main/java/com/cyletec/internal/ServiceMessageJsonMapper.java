/*
 * Converts lists of VibeServiceMessage to and from JSON with Jackson. When Jackson fails, each
 * direction builds a parsing error tagged with VibeServiceMessage.class and a direction-specific
 * message, passes it to the ErrorReporter, and returns a fallback value instead of throwing.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeServiceMessage;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Collections;
import java.util.List;

public final class ServiceMessageJsonMapper {

    private final ObjectMapper mapper;
    private final ErrorReporter errorHandler;

    public ServiceMessageJsonMapper(ObjectMapper mapper, ErrorReporter errorHandler) {
        this.mapper = mapper;
        this.errorHandler = errorHandler;
    }

    public final String toJson(List<VibeServiceMessage> outgoingVibe) {
        try {
            // Null input gives null; a serialization failure is reported and also gives null.
            return outgoingVibe == null ? null : mapper.writeValueAsString(outgoingVibe);
        } catch (JsonProcessingException e) {
            // Wraps the Jackson exception with a message naming the direction of conversion, so
            // reports from the two methods can be told apart.
            ParsingErrorException.ParsingErrorBuilder error = JsonErrorMapper.toErrorResult(e, "Error while parsing from list of object to json array string");
            errorHandler.report(error.setTargetClass(VibeServiceMessage.class).build());
        }
        return null;
    }


    /**
     * Null input gives null, but malformed JSON is reported and gives an empty list, so callers
     * can tell missing input from bad input.
     */
    public final List<VibeServiceMessage> fromJson(String json) {
        try {
            // The collection type is built at runtime so that Jackson produces VibeServiceMessage
            // elements rather than generic maps.
            return json == null ? null :
                mapper.readValue(
                    json,
                    TypeFactory.defaultInstance().constructCollectionType(List.class, VibeServiceMessage.class)
                );
        } catch (JsonProcessingException e) {
            ParsingErrorException.ParsingErrorBuilder error = JsonErrorMapper.toErrorResult(e, "Error while parsing from json array string to list of object");
            errorHandler.report(error.setTargetClass(VibeServiceMessage.class).build());
        }
        return Collections.emptyList();
    }


}
