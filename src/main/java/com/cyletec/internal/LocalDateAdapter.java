/*
 * Gson adapter that writes LocalDate as a yyyy-MM-dd string and reads it back with the same
 * pattern.
 */
package com.cyletec.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@Deprecated
public class LocalDateAdapter implements JsonSerializer, JsonDeserializer {

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Non-primitive JSON, including JsonNull, gives null; a string that does not match the pattern
     * throws DateTimeParseException.
     */
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return json.isJsonPrimitive() ? LocalDate.parse(json.getAsString(), FORMATTER) : null;
    }

    /**
     * src must be a LocalDate or null: null gives null, and any other type throws
     * ClassCastException.
     */
    public final JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
        LocalDate localDate = (LocalDate) src;
        return localDate != null ? new JsonPrimitive(FORMATTER.format(localDate)) : null;
    }
}
