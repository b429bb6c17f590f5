/*
 * Converts LocalTime to and from a JSON string for Gson, using DateTimeFormatter.ISO_LOCAL_TIME in
 * both directions so written values parse back.
 */
package com.cyletec.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Gson form of a time of day: an ISO local time string such as "08:30" or "08:30:15".
 */
public class LocalTimeAdapter implements JsonSerializer, JsonDeserializer {

    /**
     * A string that is not a valid ISO time makes LocalTime.parse throw DateTimeParseException
     * instead of returning null.
     */
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // Non-primitive JSON yields null.
        return json.isJsonPrimitive() ? LocalTime.parse(json.getAsString(), DateTimeFormatter.ISO_LOCAL_TIME) : null;
    }

    public final JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
        LocalTime localTime = (LocalTime) src;
        // A null time gives a Java null, not a JsonNull element.
        return localTime != null ? new JsonPrimitive(DateTimeFormatter.ISO_LOCAL_TIME.format(localTime)) : null;
    }
}
