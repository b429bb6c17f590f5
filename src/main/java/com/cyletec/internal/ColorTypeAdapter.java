/*
 * Gson adapter that turns a JSON primitive into a color with ColorConverter.parseColor and writes
 * an Integer color back as the string from ColorHexConverter.colorToHex.
 */
package com.cyletec.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

@Deprecated
public class ColorTypeAdapter implements JsonDeserializer, JsonSerializer {

    @Override
    public final Object deserialize(final JsonElement json,
                                    final Type typeOfT,
                                    final JsonDeserializationContext context) {
        try {
            // Objects, arrays and JSON null are not primitives, so they deserialize to null
            // instead of failing.
            if (json.isJsonPrimitive()) {
                final String asString = json.getAsString();
                new ColorConverter();
                return ColorConverter.parseColor(asString);
            }
            return null;
        } catch (final NumberFormatException exception) {
            throw new JsonParseException("property is a color", exception);
        }
    }

    @Override
    public final JsonElement serialize(final Object src,
                                       final Type typeOfSrc,
                                       final JsonSerializationContext context) {
        // src must be an Integer; any other type fails at this cast with ClassCastException.
        final Integer color = (Integer) src;
        new ColorHexConverter();
        return new JsonPrimitive(ColorHexConverter.colorToHex(color));
    }
}
