/*
 * Converts fare lists to and from JSON array strings with a Jackson ObjectMapper, reporting
 * failures to an ErrorReporter instead of throwing. Null input passes through in both directions
 * as null.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeFare;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VibeFareJsonConverter {
    private final ObjectMapper mapper;
    private final ErrorReporter errorReporter;

    public VibeFareJsonConverter(ObjectMapper objectMapper, ErrorReporter errorReporter) {
        this.mapper = objectMapper;
        this.errorReporter = errorReporter;
    }

    public final List<VibeFare> fromJson(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Builds the List<VibeFare> type at runtime so that Jackson creates VibeFare elements
            // instead of generic maps.
            return (List) this.mapper.readValue(str, TypeFactory.defaultInstance().constructCollectionType(List.class, VibeFare.class));
        } catch (JsonProcessingException e) {
            this.errorReporter.report(JsonErrorMapper.toErrorResult(e, "Error while parsing VibeFare from json array string to list of object").setTargetClass(VibeFare.class).build());
            // A parse failure returns an empty list, so null input and malformed input give
            // different results: null versus empty.
            return Collections.emptyList();
        }
    }

    public final String toJson(ArrayList list) {
        if (list == null) {
            return null;
        }
        try {
            return this.mapper.writeValueAsString(list);
        } catch (JsonProcessingException e) {
            ErrorReporter errorReporter = this.errorReporter;
            errorReporter.report(JsonErrorMapper.toErrorResult(e, "Error while parsing from list of object to json array string").setTargetClass(VibeFare.class).build());
            // A serialization failure returns null, the same result as null input.
            return null;
        }
    }
}
