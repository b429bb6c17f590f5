/*
 * Jackson serializer and deserializer for Android Location that write and read a small JSON
 * object. The object holds provider, an optional time, lat, lon and an optional acc, and both
 * classes have private constructors.
 */
package com.cyletec.internal;

import android.location.Location;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

public class LocationJacksonCodec {

    public static final class LocationSerializer extends StdSerializer {

        private LocationSerializer() {
            super(Location.class);
        }

        @Override
        public final void serialize(Object value, JsonGenerator gen, SerializerProvider serializers)
                throws IOException
        {
            Location location = (Location) value;
            if (location == null) {
                gen.writeNull();
            } else {
                gen.writeStartObject();
                gen.writeStringField("provider", location.getProvider());
                // A time of zero or less is left out, so a round trip of such a Location leaves
                // its time at the default.
                if (location.getTime() > 0) {
                    gen.writeNumberField("time", location.getTime());
                }
                gen.writeNumberField("lat", location.getLatitude());
                gen.writeNumberField("lon", location.getLongitude());
                // acc is written only when hasAccuracy is true; a Location without accuracy gives,
                // for example, {"provider":"gps","time":1000,"lat":1.5,"lon":2.5}.
                if (location.hasAccuracy()) {
                    gen.writeNumberField("acc", location.getAccuracy());
                }
                gen.writeEndObject();
            }
        }
    }

    public static final class LocationDeserializer extends StdDeserializer {

        private LocationDeserializer() {
            super(Location.class);
        }

        @Override
        public final Object deserialize(JsonParser p, DeserializationContext ctx) throws IOException {
            Location value = null;
            // A JSON null, or no current token, yields a null Location.
            if (p.getCurrentToken() != null && p.getCurrentToken() != JsonToken.VALUE_NULL) {
                final JsonNode node = (JsonNode) p.getCodec().readTree(p);
                // required throws when provider, lat or lon is missing, so those three keys must
                // be present; time and acc are first checked with has.
                value = new Location(node.required("provider").asText());
                if (node.has("time")) {
                    value.setTime(node.required("time").asLong());
                }
                value.setLatitude(node.required("lat").asDouble());
                value.setLongitude(node.required("lon").asDouble());
                if (node.has("acc")) {
                    // Read as double and narrowed to float, matching the float accuracy the
                    // serializer wrote.
                    value.setAccuracy((float) node.required("acc").asDouble());
                }
            }
            return value;
        }
    }
}
