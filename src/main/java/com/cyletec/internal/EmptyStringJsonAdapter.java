/*
 * Gson adapter for String that treats JSON null and the empty string as the same value in both
 * directions.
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

@SuppressWarnings("DeprecatedIsStillUsed")
@Deprecated
public class EmptyStringJsonAdapter implements JsonSerializer<String>, JsonDeserializer<String> {

    @Override
    public final String deserialize(JsonElement jsonElement, Type type,
                                    JsonDeserializationContext jsonDeserializationContext) {
        // JSON null reads as an empty string instead of a null field. Any other element goes
        // through getAsString, which throws for JSON objects.
        return JsonNull.INSTANCE.equals(jsonElement) ? "" : jsonElement.getAsString();
    }

    @Override
    public final JsonElement serialize(String s, Type type,
                                       JsonSerializationContext jsonSerializationContext) {
        // An empty string serializes to null, dropping its value; any other string becomes a JSON
        // string primitive.
        return s.isEmpty() ? null : new JsonPrimitive(s);
    }
}
