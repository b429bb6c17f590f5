/*
 * Gson adapter that writes a terms version as its toString text and reads it back through
 * TermsVersion.parse from the element's string form.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.profile.TermsVersion;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * JSON adapter for TermsVersion objects that handles both serialization and deserialization.
 */
@Deprecated
public class TermsVersionAdapter implements JsonSerializer<TermsVersion>, JsonDeserializer<TermsVersion> {
    @Override
    public final JsonElement serialize(final TermsVersion version, final Type type,
                                       final JsonSerializationContext jsonSerializationContext) {
        // Written as a bare JSON string, not as an object.
        return new JsonPrimitive(version.toString());
    }

    @Override
    public final TermsVersion deserialize(final JsonElement jsonElement, final Type type,
                                  final JsonDeserializationContext jsonDeserializationContext) {
        // A JSON number is read through its string form, while an object element makes getAsString
        // throw.
        return TermsVersion.parse(jsonElement.getAsString());
    }
}
