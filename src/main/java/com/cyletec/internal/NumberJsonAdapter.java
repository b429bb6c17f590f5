/*
 * Gson adapter for Number subtypes that writes nothing for null or zero values and otherwise
 * writes the number as a primitive, while reading falls back to a plain Gson instance.
 */
package com.cyletec.internal;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Type adapter for {@link Number}, return null if number is zero.
 */
@Deprecated
public class NumberJsonAdapter<T extends Number> implements
    JsonSerializer<T>,
    JsonDeserializer<T> {

    @Override
    public final JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        // Any value whose double equals zero is dropped: 0, 0L, 0.0 and -0.0 all give null, while
        // 5 gives JsonPrimitive(5).
        return src == null || src.doubleValue() == 0 ? null : new JsonPrimitive(src);
    }

    @Override
    public final T deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // A fresh Gson has no adapters registered, so this call cannot loop back into this
        // adapter; it builds a new Gson on every call.
        return new Gson().fromJson(json, type);
    }
}
