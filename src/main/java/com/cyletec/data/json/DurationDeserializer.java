/*
 * Reads a Duration from a JSON value in either of two forms. Integer tokens and all-digit text are
 * taken as milliseconds, and other text is handed to Duration.parse.
 */
package com.cyletec.data.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.time.Duration;

/**
 * Reads a {@link Duration} from milliseconds (a number or numeric text) or from ISO-8601 text
 * such as "PT15M".
 */
public final class DurationDeserializer extends StdDeserializer<Duration> {

    public DurationDeserializer() {
        super(Duration.class);
    }

    @Override
    public Duration deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        final JsonToken token = p.currentToken();
        // For example, 900000 gives fifteen minutes.
        if (token == JsonToken.VALUE_NUMBER_INT) {
            return Duration.ofMillis(p.getLongValue());
        }
        final String text = p.getValueAsString();
        // getValueAsString yields null for tokens with no scalar text, such as arrays or objects.
        // Those go to unexpected-token handling.
        if (text == null) {
            return (Duration) ctxt.handleUnexpectedToken(Duration.class, p);
        }
        // Text of optional minus and digits only counts as milliseconds, so "900000" equals the
        // number 900000. Text such as "1.5" fails the pattern and goes to Duration.parse, which
        // throws on anything that is not ISO-8601.
        return text.matches("-?\\d+") ? Duration.ofMillis(Long.parseLong(text)) : Duration.parse(text);
    }
}
