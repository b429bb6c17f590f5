/*
 * Writes an int[] as a JSON array of plain numbers over the array's full length, with no hex
 * conversion. IntArrayDeserializer reads such numbers back unchanged, because readColor keeps
 * integer tokens as they are.
 */
package com.cyletec.data.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * Writes an int[] as an array of numbers.
 */
public final class IntArraySerializer extends StdSerializer<int[]> {

    public IntArraySerializer() {
        super(int[].class);
    }

    @Override
    public void serialize(int[] value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        // A null array becomes JSON null rather than an empty array.
        if (value == null) {
            generator.writeNull();
        } else {
            generator.writeArray(value, 0, value.length);
        }
    }
}
