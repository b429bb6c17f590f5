/*
 * Writes a LocalDateTime as epoch milliseconds, read as a time in the device's default zone, so
 * the same value gives different numbers in different zones.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;

public class LocalDateTimeSerializer extends JsonSerializer<LocalDateTime> {
    @Override
    public final void serialize(final LocalDateTime value, final JsonGenerator gen, final SerializerProvider serializers)
            throws IOException {
        if (value != null) {
            gen.writeNumber(value.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
    }
}
