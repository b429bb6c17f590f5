/*
 * Binds an IntentExpiryController and an Instant into an RxJava Function whose input feeds one of
 * two static controller steps. Variant 0 passes a Long to deferredEmission, and any other variant
 * passes a MonitoringConfig3 to delayedUntilOf.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.time.Instant;

/**
 * Maps values through an {@link IntentExpiryController} step chosen by {@code variant}.
 */
public final class InstantMapFunction implements Function {
    public final int variant;
    public final IntentExpiryController controller;

    /**
     * Passed unchanged to both steps, so every application of one instance uses the same reference
     * instant.
     */
    public final Instant instant;

    public InstantMapFunction(
            IntentExpiryController intentExpiryController,
            Instant instant, int i) {
        this.variant = i;
        this.controller = intentExpiryController;
        this.instant = instant;
    }

    @Override
    public final Object apply(Object obj) {
        int i = variant;
        IntentExpiryController intentExpiryController = this.controller;
        Instant instant = this.instant;
        // An input of the wrong type for the chosen variant fails the cast.
        switch (i) {
            case 0:
                return IntentExpiryController.deferredEmission(intentExpiryController, instant,
                        (Long) obj);
            default:
                return IntentExpiryController.delayedUntilOf(intentExpiryController, instant, (MonitoringConfig3) obj);
        }
    }
}
