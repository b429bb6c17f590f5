/*
 * Dispatches an RxJava Function input to a VibeJourneyIntentSourceImpl check. Variant 0 casts it
 * to ModelEntry for checkModelEntry, and any other variant casts it to DetectionRecord for
 * checkDetectionRecord. The check's result is returned as the mapped value.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps values through a {@link VibeJourneyIntentSourceImpl} step chosen by {@code variant}.
 */
public final class OwnerDispatchFunction implements Function {
    public final int variant;
    public final VibeJourneyIntentSourceImpl intentSource;

    public OwnerDispatchFunction(
            VibeJourneyIntentSourceImpl vibeJourneyIntentSourceImpl,
            int i) {
        this.variant = i;
        this.intentSource = vibeJourneyIntentSourceImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = variant;
        VibeJourneyIntentSourceImpl vibeJourneyIntentSourceImpl = this.intentSource;
        // Negative and large variants behave like 1, since only 0 has its own case.
        switch (i) {
            case 0:
                return vibeJourneyIntentSourceImpl.checkModelEntry(
                        (ModelEntry) obj);
            default:
                return vibeJourneyIntentSourceImpl.checkDetectionRecord(
                        (DetectionRecord) obj);
        }
    }
}
