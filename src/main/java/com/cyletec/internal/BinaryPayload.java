/*
 * Holds a named byte payload with a timestamp; the array is cloned both on construction and in
 * `getBytes`, so no caller shares the stored array.
 */
package com.cyletec.internal;

import java.time.Instant;

public class BinaryPayload {
    private final String name;
    private final byte[] bytes;
    private final Instant timestamp;

    public BinaryPayload(String name, byte[] bytes, Instant timestamp) {
        this.name = name;
        // A null array throws `NullPointerException` here.
        this.bytes = bytes.clone();
        this.timestamp = timestamp;
    }

    public final String getName() {
        return this.name;
    }

    public final byte[] getBytes() {
        Object copy = this.bytes.clone();
        return (byte[]) copy;
    }

    public final Instant getTimestamp() {
        return this.timestamp;
    }
}
