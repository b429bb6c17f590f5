package com.cyletec.model.domain.context;

import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeLeg;
import com.cyletec.model.domain.timeline.TimelineRequest;
import com.cyletec.model.domain.timeline.UserActivityType;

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
        // thrown. Kind 4 and any kind outside 0-3 take the map entry case.
        switch (kind) {
            case 0:
                return ((UserPlaceEntryState) o).isAtUserPlace();
            case 1:
                return ModeOfTransport.WALKING != ((VibeLeg) o).getTransitMode();
            case 2:
                return ((VibeLeg) o).getTransitDetails() != null && ((VibeLeg) o).getTransitDetails().isCancelled();
            case 3:
                return TimelineRequest.Builder.isNotUnknownActivityType((UserActivityType) o);
            default:
                // The value is unboxed, so a null value throws a NullPointerException.
                return (Boolean) ((Map.Entry) o).getValue();
        }
    }
}
