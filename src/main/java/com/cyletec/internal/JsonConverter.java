/*
 * Converts IssueReport objects to and from JSON strings with a Jackson ObjectMapper. Null input
 * gives null output. A processing failure is reported to the ActionHandler as an error result
 * targeting IssueReport, and the method returns null instead of throwing.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonConverter {
    private final ObjectMapper mapper;
    private final ActionHandler logger;

    public JsonConverter(ObjectMapper mapper, ActionHandler logger) {
        this.mapper = mapper;
        this.logger = logger;
    }

    public final String toJson(IssueReport clientEvent) {
        if (clientEvent == null) {
            return null;
        } else {
            try {
                // Serialization failures surface as JsonProcessingException, which is caught
                // below; other runtime exceptions still propagate.
                return mapper.writeValueAsString(clientEvent);
            } catch (JsonProcessingException ex) {
                logger.report(JsonErrorMapper.toErrorResult(ex, "Error while parsing from object to json string").setTargetClass(IssueReport.class).build());
                return null;
            }
        }
    }

    public final IssueReport fromJson(String json) {
        if (json == null) {
            return null;
        } else {
            try {
                // Malformed JSON or content that does not fit IssueReport ends in the same
                // null-and-report path as a write failure.
                return mapper.readValue(json, IssueReport.class);
            } catch (JsonProcessingException ex) {
                logger.report(JsonErrorMapper.toErrorResult(ex, "Error while parsing from json string to object").setTargetClass(IssueReport.class).build());
                return null;
            }
        }
    }
}
