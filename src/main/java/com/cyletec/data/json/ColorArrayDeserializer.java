/*
 * Parses a JSON array of colors into an int[] sized to the element count. Each element goes
 * through ColorDeserializer.readColor, so array elements follow the same rules as a single color.
 * IntArrayDeserializer reuses readColors, so both array types accept numbers and color texts
 * alike.
 */
package com.cyletec.data.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads an array of colors, each as text or int, into an int[].
 */
public final class ColorArrayDeserializer extends StdDeserializer<int[]> {

    public ColorArrayDeserializer() {
        super(int[].class);
    }

    @Override
    public int[] deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return readColors(p, ctxt);
    }

    static int[] readColors(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The parser must already be on START_ARRAY. Any other token goes to the context's
        // unexpected-token handling, which throws by default unless a registered problem handler
        // supplies a value.
        if (p.currentToken() != JsonToken.START_ARRAY) {
            return (int[]) ctxt.handleUnexpectedToken(int[].class, p);
        }
        // The buffer starts at four slots and doubles when full. The fifth element grows it to 8,
        // and the ninth grows it to 16.
        int[] colors = new int[4];
        int size = 0;
        while (p.nextToken() != JsonToken.END_ARRAY) {
            if (size == colors.length) {
                colors = Arrays.copyOf(colors, size * 2);
            }
            colors[size++] = ColorDeserializer.readColor(p);
        }
        // Trims the buffer to the elements actually read: five colors give an array of length 5,
        // and an empty JSON array gives length 0.
        return Arrays.copyOf(colors, size);
    }
}
