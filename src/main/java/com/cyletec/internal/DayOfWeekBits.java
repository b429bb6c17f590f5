/*
 * Converts between sets of DayOfWeek and an int bitmask in which each day sets bit getValue(),
 * from bit 1 for Monday to bit 7 for Sunday, so bit 0 is never set.
 */
package com.cyletec.internal;

import java.time.DayOfWeek;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

public final class DayOfWeekBits {

    private DayOfWeekBits() {
        // Static utility class
    }

    public static int toBitmask(final Set<DayOfWeek> days) {
        int bits = 0;
        if (days != null) {
            for (final DayOfWeek day : days) {
                // Example: {MONDAY, WEDNESDAY} gives 1<<1 | 1<<3 = 0b1010 = 10; a null or empty
                // set gives 0.
                bits |= 1 << day.getValue();
            }
        }
        return bits;
    }

    public static Set<DayOfWeek> fromBitmask(final int bitmask) {
        // Zero, negatives and values above 255 yield an empty set; a stray bit 0, as in 11, is
        // ignored and gives Monday and Wednesday.
        if (bitmask <= 0b0 || bitmask > 0b1111_1111) {
            return Collections.emptySet();
        }

        return Arrays.stream(DayOfWeek.values())
                .filter(day -> containsDay(bitmask, day))
                .collect(Collectors.toSet());
    }

    public static boolean containsDay(final int bitmask, final DayOfWeek dayOfWeek) {
        return isDayBitSet(bitmask, dayOfWeek);
    }

    private static boolean isDayBitSet(final int bitmask, final DayOfWeek dayOfWeek) {
        return (bitmask & 1 << dayOfWeek.getValue()) > 0b0;
    }
}
