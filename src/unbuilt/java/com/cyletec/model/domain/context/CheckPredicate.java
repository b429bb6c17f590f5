package com.cyletec.model.domain.context;

import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.timeline.TimelineRequest;
import com.cyletec.model.domain.timeline.UserActivityType;
import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializers;
import com.fasterxml.jackson.databind.introspect.AnnotatedAndMetadata;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Predicate that dispatches to one of several checks, selected by its kind.
 */
public final class CheckPredicate implements Predicate {
    public final int kind;

    public CheckPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object o) {
        // The argument must have the type its case casts to, otherwise a ClassCastException is
        // thrown. Any kind other than 0–4 falls to the default case.
        switch (kind) {
            case 0:
                return ((UserPlaceEntryState) o).isAtUserPlace();
            case 1:
                return VibeJourney.matchesLeg((VibeLeg) o);
            case 2:
                return VibeJourney.matchesOtherLeg((VibeLeg) o);
            case 3:
                return TimelineRequest.Builder.matchesActivityType((UserActivityType) o);
            case 4:
                // The value is unboxed, so a null value throws a NullPointerException.
                return (Boolean) ((Map.Entry) o).getValue();
            default:
                return StdKeyDeserializers.a((AnnotatedAndMetadata) o);
        }
    }
}
