package com.cyletec.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.ZoneId;

@Deprecated
public class ZoneIdAdapter implements JsonSerializer, JsonDeserializer {

    @Override
    public final Object deserialize(final JsonElement json,
                                    final Type typeOfT,
                                    final JsonDeserializationContext context) {
        // An unknown id such as "Mars/Base" makes ZoneId.of throw DateTimeException, which is not
        // caught here, and a non-primitive element fails in getAsString.
        return json == null || JsonNull.INSTANCE.equals(json)
                ? null
                : ZoneId.of(json.getAsString());
    }

    @Override
    public final JsonElement serialize(final Object src,
                                       final Type typeOfSrc,
                                       final JsonSerializationContext jsonSerializationContext) {
        final ZoneId zoneId = (ZoneId) src;
        // A null src gives a null element instead of a JsonPrimitive.
        return zoneId == null ? null : new JsonPrimitive(zoneId.getId());
    }
}
