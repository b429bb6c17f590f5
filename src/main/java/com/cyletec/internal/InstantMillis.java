/*
 * Null-preserving conversion between Instant and epoch milliseconds; for example, 1500L becomes an
 * Instant that converts back to 1500L.
 */
package com.cyletec.internal;

import java.time.Instant;

public final class InstantMillis {

    private InstantMillis() {
    }

    public static Long toEpochMillis(Instant value) {
        if (value == null) {
            return null;
        }
        // toEpochMilli throws ArithmeticException when the instant is too far from the epoch to
        // fit in a long of milliseconds.
        return value.toEpochMilli();
    }

    public static Instant fromEpochMillis(Long value) {
        if (value == null) {
            return null;
        }
        return Instant.ofEpochMilli(value);
    }
}
