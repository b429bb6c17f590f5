package com.cyletec.data.repo.fact.impl;

import com.cyletec.internal.AfterNodeTrigger;
import com.cyletec.internal.FactLabelUpdater;
import com.cyletec.internal.Geofence;
import com.cyletec.internal.JourneyGraphRepositoryImpl;
import com.cyletec.internal.Route2;
import com.cyletec.internal.TableKind;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;

import java.util.function.Predicate;

/**
 * Predicate which matches items against a string, with the check chosen by mode
 */
public final class FactPredicate implements Predicate {

    public final int mode;

    public final String value;

    public FactPredicate(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final boolean test(Object item) {
        // Only mode 0 is tied to FactRepository; other modes call other classes with other item
        // types. Mode and item type must agree or the cast throws ClassCastException, and any
        // unknown mode falls to the leg check.
        switch (mode) {
            case 0:
                return FactRepository.accessMatchesLabel(value, (TableKind) item);
            /* modes 1 and 2: Route2 and JourneyGraphRepositoryImpl hold no such lambdas; no caller selects them
            case 1:
                return Route2.hasNodeId(value, (AfterNodeTrigger) item);
            case 2:
                return JourneyGraphRepositoryImpl.matchesNodeId(value, (AfterNodeTrigger) item);
            */
            default:
            case 3:
                return FactLabelUpdater.callLabelMatches(value, (TableKind) item);
            /* mode 4 and every other mode: Geofence and VibeJourney hold no such lambdas; no caller selects them
            case 4:
                return Geofence.matchesId(value, (String) item);
            default:
                return VibeJourney.isLegWithId(value, (VibeLeg) item);
            */
        }
    }
}
