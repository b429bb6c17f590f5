/*
 * Turns a color string into an Android color int, and serves Jackson as a String-to-Integer
 * converter. It accepts "#"-prefixed strings, comma-separated decimal "r,g,b" triples and bare
 * six-digit hex; null or empty input gives 0.
 */
package com.cyletec.internal;

import android.graphics.Color;

import com.fasterxml.jackson.databind.util.StdConverter;

public final class ColorConverter extends StdConverter<String, Integer> {
    @Override
    public final Integer convert(String value) {
        return parseColor(value);
    }

    public static Integer parseColor(final String colorString) {
        int color = 0;
        if (colorString != null && !colorString.isEmpty()) {
            if (colorString.charAt(0) == '#') {
                color = Color.parseColor(colorString);
            } else if (colorString.contains(",")) {
                // Needs at least three parts: "10,20,30" gives Color.rgb(10, 20, 30), a
                // non-numeric part throws NumberFormatException, and fewer than three parts throw
                // ArrayIndexOutOfBoundsException.
                final String[] split = colorString.split(",");
                final int r = Integer.parseInt(split[0]);
                final int g = Integer.parseInt(split[1]);
                final int b = Integer.parseInt(split[2]);
                color = Color.rgb(r, g, b);
            } else {
                String copy = colorString;
                // Six hex digits such as "ff8800" become "#ff8800"; any other string reaches
                // Color.parseColor unchanged, which throws IllegalArgumentException for a string
                // it cannot parse.
                if (copy.matches("^[\\dA-Fa-f]{6}$")) {
                    copy = "#" + copy;
                }

                color = Color.parseColor(copy);
            }
        }
        return color;
    }
}
