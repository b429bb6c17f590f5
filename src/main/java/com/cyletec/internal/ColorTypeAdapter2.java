/*
 * Converts colors between JSON strings and Android color ints. deserialize adds a leading "#" when
 * missing and parses with Color.parseColor, returning null for null, JSON null, empty or
 * unparseable input. serialize writes only the low 24 bits as "#RRGGBB", so alpha is lost on a
 * round trip.
 */
package com.cyletec.internal;

import android.graphics.Color;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Color converter to String hex color format.
 */
@Deprecated
public class ColorTypeAdapter2 implements JsonDeserializer, JsonSerializer {

    @Override
    public final Object deserialize(final JsonElement element,
                                    final Type type,
                                    final JsonDeserializationContext context) {

        try {
            // Both a Java null and JsonNull yield null, as do the exceptions caught below.
            if (null != element && !JsonNull.INSTANCE.equals(element)) {
                String value = element.getAsString();
                if (!value.isEmpty()) {
                    // A bare value such as "FF0000" becomes "#FF0000" before parsing; a value that
                    // already starts with "#" is parsed as is.
                    if ('#' != value.charAt(0)) {
                        value = "#".concat(value);
                    }
                    return Color.parseColor(value);
                }
            }
        } catch (IllegalArgumentException
                | IllegalStateException
                | ClassCastException exception) {
            // nothing to do
        }
        return null;
    }

    @Override
    public final JsonElement serialize(final Object source,
                                       final Type type,
                                       final JsonSerializationContext context) {
        final Integer color = (Integer) source;
        // Masking drops the alpha byte, e.g. 0x80FF0000 becomes 0xFF0000 and is written "#FF0000";
        // a source that is not an Integer fails the cast above.
        return new JsonPrimitive(String.format("#%06X", 0xFFFFFF & color));
    }
}
