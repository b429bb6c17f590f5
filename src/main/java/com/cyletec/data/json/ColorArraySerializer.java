/*
 * Writes an int[] of colors as a JSON array of strings, one ColorHexConverter hex text per
 * element. The output is always text, even though ColorArrayDeserializer would also accept plain
 * numbers.
 */
package com.cyletec.data.json;

import com.cyletec.internal.ColorHexConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * Writes an int[] of colors as an array of hex texts.
 */
public final class ColorArraySerializer extends StdSerializer<int[]> {

    public ColorArraySerializer() {
        super(int[].class);
    }

    @Override
    public void serialize(int[] value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        // A null array becomes JSON null rather than an empty array, so null and empty stay
        // distinct in the output.
        if (value == null) {
            generator.writeNull();
            return;
        }
        generator.writeStartArray();
        for (int color : value) {
            generator.writeString(ColorHexConverter.colorToHex(color));
        }
        generator.writeEndArray();
    }
}
