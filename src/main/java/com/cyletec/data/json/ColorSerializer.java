/*
 * Writes one Integer color as a hex string through ColorHexConverter. It is the single-value
 * counterpart of ColorArraySerializer, and ColorDeserializer accepts that text back.
 */
package com.cyletec.data.json;

import com.cyletec.internal.ColorHexConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * Writes an int color as hex text, as the Gson ColorTypeAdapter does.
 */
public final class ColorSerializer extends StdSerializer<Integer> {

    public ColorSerializer() {
        super(Integer.class);
    }

    @Override
    public void serialize(Integer value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        // A null value is written as JSON null and never reaches colorToHex.
        if (value == null) {
            generator.writeNull();
        } else {
            generator.writeString(ColorHexConverter.colorToHex(value));
        }
    }
}
