/*
 * Writes an Instant as a JSON number of epoch milliseconds, which InstantDeserializer reads on its
 * integer path. toEpochMilli drops any precision below a millisecond, and it throws
 * ArithmeticException for instants outside the long range.
 */
package com.cyletec.data.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.time.Instant;

/**
 * Writes an {@link Instant} as epoch milliseconds, as the Gson InstantJsonAdapter does.
 */
public final class InstantSerializer extends StdSerializer<Instant> {

    public InstantSerializer() {
        super(Instant.class);
    }

    @Override
    public void serialize(Instant value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        if (value == null) {
            generator.writeNull();
        } else {
            generator.writeNumber(value.toEpochMilli());
        }
    }
}
