/*
 * Jackson converter that turns a packed color int into hex text: opaque colors as #RRGGBB,
 * translucent ones as #AARRGGBB, and a null color as null.
 */
package com.cyletec.internal;

import android.graphics.Color;

import com.fasterxml.jackson.databind.util.StdConverter;

public final class ColorHexConverter extends StdConverter<Integer, String> {

    @Override
    public final String convert(final Integer colorValue) {
        return colorToHex(colorValue);
    }

    private static byte toByte(float value) {
        // Scales a 0..1 channel to 0..255 with rounding; 1.0 gives 255.5, truncated to 255, which
        // wraps to a negative byte that %02X still prints as FF.
        return (byte) (value * 255 + 0.5f);
    }

    public static String colorToHex(Integer colorInt) {
        if (colorInt == null) {
            return null;
        }
        final var color = Color.valueOf(colorInt);

        // Alpha of exactly 1.0 drops the alpha digits, so white comes out as #FFFFFF rather than
        // #FFFFFFFF.
        if (color.alpha() >= 1.0f) {
            return String.format("#%02X%02X%02X",
                toByte(color.red()),
                toByte(color.green()),
                toByte(color.blue()));
        } else {
            return String.format("#%02X%02X%02X%02X",
                toByte(color.alpha()),
                toByte(color.red()),
                toByte(color.green()),
                toByte(color.blue()));
        }
    }
}
