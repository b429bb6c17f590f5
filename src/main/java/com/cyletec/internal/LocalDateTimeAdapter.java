/*
 * Converts LocalDateTime to and from a JSON number of epoch milliseconds for Gson, reading the
 * local time in the JVM's default time zone in both directions, with JSON null and null values
 * mapped to null.
 */
package com.cyletec.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Serializes and deserializes LocalDateTime objects as timestamps (milliseconds since epoch).
 */
@Deprecated
public class LocalDateTimeAdapter implements JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    @Override
    public final LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ignore) {
        final LocalDateTime localDateTime;
        if (json == null || JsonNull.INSTANCE.equals(json)) {
            localDateTime = null;
        } else {
            // A non-numeric element such as a JSON object or array makes getAsLong throw, so
            // deserialization fails instead of returning null.
            final long timestamp = json.getAsLong();
            // Example: 0 read on a JVM whose default zone is UTC+1 gives 1970-01-01T01:00, and
            // another default zone gives another local time.
            localDateTime = Instant.ofEpochMilli(timestamp)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDateTime();
        }
        return localDateTime;
    }

    @Override
    public final JsonElement serialize(LocalDateTime localDateTime, Type typeOfSrc, JsonSerializationContext ignore) {
        final JsonElement json;
        if (localDateTime == null) {
            json = null;
        } else {
            // In a daylight-saving gap or overlap, atZone chooses one offset, so a round trip near
            // those hours can shift the value.
            final long timestamp = localDateTime.atZone(ZoneId.systemDefault())
                    .toInstant()
                    .toEpochMilli();
            json = new JsonPrimitive(timestamp);
        }
        return json;
    }
}
