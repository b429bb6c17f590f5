/*
 * Turns one JSON color value into an Integer. Integer tokens are taken as they are, and every
 * other token is read as text and parsed by ColorConverter. readColor is static and needs no
 * context, so ColorArrayDeserializer calls it once per array element.
 */
package com.cyletec.data.json;

import com.cyletec.internal.ColorConverter;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

/**
 * Reads a color given as text ("#RRGGBB", "RRGGBB", "r,g,b") or as an int.
 */
public final class ColorDeserializer extends StdDeserializer<Integer> {

    public ColorDeserializer() {
        super(Integer.class);
    }

    @Override
    public Integer deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return readColor(p);
    }

    static Integer readColor(JsonParser p) throws IOException {
        final JsonToken token = p.currentToken();
        // A number is used unchanged as the packed color, for example 16711680 stays 16711680 with
        // no parsing.
        if (token == JsonToken.VALUE_NUMBER_INT) {
            return p.getIntValue();
        }
        // Parse failures raise IllegalArgumentException, which is rethrown as a
        // JsonParseException. The new exception carries the parser's location and the original
        // cause, so callers see a Jackson error.
        try {
            return ColorConverter.parseColor(p.getValueAsString());
        } catch (IllegalArgumentException e) {
            throw new com.fasterxml.jackson.core.JsonParseException(p, "property is a color", e);
        }
    }
}
