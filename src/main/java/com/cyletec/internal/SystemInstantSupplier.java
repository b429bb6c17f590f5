package com.cyletec.internal;

import java.time.Instant;

/**
 * A system clock implementation to obtain the current instant.
 */
public final class SystemInstantSupplier implements InstantSupplier {
    public final int kind;

    public SystemInstantSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Both branches return Instant.now(), so kind never changes the result.
     */
    @Override
    public final Instant now() {
        return switch (kind) {
            case 0 -> Instant.now();
            default -> Instant.now();
        };
    }
}
