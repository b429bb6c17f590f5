/*
 * Clock abstraction; each default method derives its value from one now() call, using the system
 * zone for local time.
 */
package com.cyletec.internal;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

@FunctionalInterface
public interface InstantSupplier {
    Instant now();

    default long toEpochMillis() {
        return now().toEpochMilli();
    }

    default LocalDateTime toLocalDateTime() {
        return now().atZone(ZoneId.systemDefault()).toLocalDateTime();
    }
}
