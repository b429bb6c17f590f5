/*
 * Reads an Instant from an integer token as epoch milliseconds, or from a string parsed by
 * TimeUtils.parseEpochMillis. It reads back the milliseconds that InstantSerializer writes.
 */
package com.cyletec.data.json;

import com.cyletec.data.util.TimeUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.time.Instant;

/**
 * Reads an {@link Instant} from epoch milliseconds, or from a time string.
 */
public final class InstantDeserializer extends StdDeserializer<Instant> {

    public InstantDeserializer() {
        super(Instant.class);
    }

    @Override
    public Instant deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        final JsonToken token = p.currentToken();
        // For example, 1000 gives one second after the epoch.
        if (token == JsonToken.VALUE_NUMBER_INT) {
            return Instant.ofEpochMilli(p.getLongValue());
        }
        if (token == JsonToken.VALUE_STRING) {
            return Instant.ofEpochMilli(TimeUtils.parseEpochMillis(p.getText()));
        }
        // Floating-point numbers, booleans, arrays and objects all end up here, so fractional
        // milliseconds are not accepted.
        return (Instant) ctxt.handleUnexpectedToken(Instant.class, p);
    }
}
