/*
 * Adapts ContextRepository steps for cancelJourney: mode 0 converts a TransitionEvent into a
 * JourneyEvent and any other mode sends a JourneyEvent on, with the argument cast to match.
 */
package com.cyletec.data.repo.context.impl;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.internal.JourneyEvent;
import com.cyletec.internal.TransitionEvent;


/**
 * Function which converts stored transition events to journey events or sends them, depending on the mode.
 */
public final class LegContextMapper implements Function {

    public final int mode;
    public final ContextRepository repository;

    public LegContextMapper(ContextRepository repository, int mode) {
        this.mode = mode;
        this.repository = repository;
    }

    @Override
    public final Object apply(Object source) {
        switch (mode) {
            case 0:
                return ContextRepository.accessToRecord(repository, (TransitionEvent) source);
            default:
                return ContextRepository.accessSaveRecord(repository, (JourneyEvent) source);
        }
    }
}
