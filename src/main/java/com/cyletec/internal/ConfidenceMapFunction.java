/*
 * Rx mapping function that saves the mapped value through JourneyRepositoryImpl2 with a fixed
 * Confidence. Selector 0 saves a VibeJourney and any other value saves a VibeJourneyIntent; an
 * input of the other type throws ClassCastException.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;

public final class ConfidenceMapFunction implements Function {
    public final int selector;
    public final JourneyRepositoryImpl2 source;
    public final Confidence confidence;

    public ConfidenceMapFunction(JourneyRepositoryImpl2 repository, Confidence confidence, int i) {
        this.selector = i;
        this.source = repository;
        this.confidence = confidence;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.selector) {
            case 0:
                return this.source.saveJourneyWithConfidence(this.confidence, (VibeJourney) value);
            default:
                return this.source.saveIntentWithConfidence(this.confidence, (VibeJourneyIntent) value);
        }
    }
}
