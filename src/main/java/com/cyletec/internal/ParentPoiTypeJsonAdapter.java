/*
 * Gson adapter that writes a ParentPoiType as its toString text and reads it with valueOf from the
 * element's string.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.ParentPoiType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

@Deprecated
public class ParentPoiTypeJsonAdapter implements JsonDeserializer, JsonSerializer {
    @Override // com.google.gson.JsonDeserializer
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // Reading falls back to UNKNOWN for a null element, for JSON null and for a string that
        // names no constant. In that last case valueOf throws IllegalArgumentException, which is
        // caught. Other exceptions propagate.
        if (jsonElement != null) {
            try {
                if (!JsonNull.INSTANCE.equals(jsonElement)) {
                    return ParentPoiType.valueOf(jsonElement.getAsString());
                }
                return ParentPoiType.UNKNOWN;
            } catch (IllegalArgumentException unused) {
            }
        }
        return ParentPoiType.UNKNOWN;
    }

    @Override // com.google.gson.JsonSerializer
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(((ParentPoiType) obj).toString());
    }
}
