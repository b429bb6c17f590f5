/*
 * Jackson codecs that carry a Long epoch-millisecond value as a time string in JSON, with
 * TimeUtils doing the text conversion in both directions.
 */
package com.cyletec.data.json;

import com.cyletec.data.util.TimeUtils;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * Codecs for {@link Long} time values, written as time strings.
 */
public class LongJsonCodecs {

    /**
     * Deserialize a time string as epoch millis in a {@link Long}.
     */
    public static class LongDeserializer extends StdDeserializer<Long> {

        public LongDeserializer() {
            super(Long.class);
        }

        @Override
        public Long deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // A JSON null token becomes a null Long before any parsing; other tokens are read
            // through getValueAsString, so a number token reaches the parser in its text form.
            return p.currentToken() == JsonToken.VALUE_NULL
                    ? null : TimeUtils.parseEpochMillis(p.getValueAsString());
        }
    }

    /**
     * Serialize a {@link Long} as a time string.
     */
    public static class LongSerializer extends StdSerializer<Long> {

        public LongSerializer() {
            super(Long.class);
        }

        @Override
        public void serialize(Long value, JsonGenerator generator, SerializerProvider provider) throws IOException {
            // A null Long is written as JSON null so TimeUtils is never handed a null; any other
            // value becomes the ISO time string the deserializer reads back.
            if (value == null) {
                generator.writeNull();
            } else {
                generator.writeString(TimeUtils.formatIsoTime(value));
            }
        }
    }
}
