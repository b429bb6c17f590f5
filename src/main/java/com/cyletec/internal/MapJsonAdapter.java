package com.cyletec.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson form of a string attribute map: a JSON object whose values are kept as strings. A value
 * that is not a primitive keeps its JSON text; a missing or non-object element gives an empty map.
 */
public class MapJsonAdapter implements JsonSerializer, JsonDeserializer {

    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        final Map<String, String> map = new HashMap<>();
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                final JsonElement value = entry.getValue();
                if (value != null && !value.isJsonNull()) {
                    map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        return map;
    }

    public final JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
        final JsonObject object = new JsonObject();
        if (src != null) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) src).entrySet()) {
                object.addProperty(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return object;
    }
}
