/*
 * Gson adapter that drops empty lists from the output by writing them as null, and reads lists
 * back unchanged.
 */
package com.cyletec.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A Gson JSON type adapter for lists that writes null or empty lists as null.
 */
@Deprecated
public class ListTypeAdapter<T> implements JsonSerializer<List<T>>, JsonDeserializer<List<T>> {

    @Override
    public final JsonElement serialize(final List<T> src, final Type typeOfSrc, final JsonSerializationContext context) {
        // Example: [] and null both give null, while [1, 2] goes to the context, which serializes
        // it by its runtime class.
        return src == null || src.isEmpty() ? null : context.serialize(src);
    }

    @Override
    public final List<T> deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
    {
        // A null written for an empty list is not turned back into an empty list here.
        return context.deserialize(json, typeOfT);
    }
}
