package com.cyletec.context.monitoring.intent;

import com.cyletec.model.domain.journey.VibeJourneyIntent;
import java.util.function.Function;

/**
 * Maps a journey intent to its id.
 */
public final class IntentMapper implements Function {
    public final int kind;

    public IntentMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object intent) {
        return ((VibeJourneyIntent) intent).getId();
    }
}
