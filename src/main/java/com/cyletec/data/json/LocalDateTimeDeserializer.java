/*
 * Converts epoch milliseconds to a LocalDateTime using the device's default zone as it is at read
 * time. The same stored number therefore gives a different wall-clock time after the zone changes.
 */
package com.cyletec.data.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Reads epoch milliseconds as wall-clock time in the device's default zone, the counterpart of
 * com.cyletec.internal.LocalDateTimeSerializer.
 */
public final class LocalDateTimeDeserializer extends StdDeserializer<LocalDateTime> {

    public LocalDateTimeDeserializer() {
        super(LocalDateTime.class);
    }

    @Override
    public LocalDateTime deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // getValueAsLong returns 0 for a token it cannot convert, and that case reads as the epoch
        // in the local zone. Numeric text such as "1000" is converted like a number.
        return Instant.ofEpochMilli(p.getValueAsLong())
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime();
    }
}
