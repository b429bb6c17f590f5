/*
 * Builds a mutable list of strings from either a JSON array or a single comma-separated text. Each
 * call returns a new ArrayList.
 */
package com.cyletec.data.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an array of texts, or one comma-separated text, into a list of strings.
 */
public final class StringListDeserializer extends StdDeserializer<List<String>> {

    public StringListDeserializer() {
        super(List.class);
    }

    @Override
    public List<String> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        final List<String> values = new ArrayList<>();
        // In array form each element's text is added as it is, with no trimming and no skipping of
        // blank entries.
        if (p.currentToken() == JsonToken.START_ARRAY) {
            while (p.nextToken() != JsonToken.END_ARRAY) {
                values.add(p.getValueAsString());
            }
        } else {
            // Any other token's text is split on commas, falling back to "" when there is none.
            // Parts are trimmed and blank parts dropped, so " a, ,b " gives ["a", "b"] and empty
            // text gives an empty list.
            for (String value : p.getValueAsString("").split(",")) {
                if (!value.trim().isEmpty()) {
                    values.add(value.trim());
                }
            }
        }
        return values;
    }
}
