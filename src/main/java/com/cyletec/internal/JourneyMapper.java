/*
 * Rx function that dispatches on kind. Kind 0 builds a journey graph from a list input; any other
 * kind matches the journey id against a Route2 input. Both cases use JourneyGraphRepositoryImpl
 * with the stored journey.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.journey.VibeJourney;

import java.util.List;

public final class JourneyMapper implements Function {
    public final VibeJourney journey;

    public final int kind;

    public JourneyMapper(VibeJourney vibeJourney, int i) {
        this.kind = i;
        this.journey = vibeJourney;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        VibeJourney vibeJourney = this.journey;
        switch (i) {
            case 0:
                return JourneyGraphRepositoryImpl.buildGraph(vibeJourney, (List) obj);
            default:
                return JourneyGraphRepositoryImpl.matchJourneyId(vibeJourney, (Route2) obj);
        }
    }
}
