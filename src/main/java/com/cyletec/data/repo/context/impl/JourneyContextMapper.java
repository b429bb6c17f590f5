/*
 * Adapts ContextRepository steps to an RxJava Function for use in startJourney. The constructor
 * chosen fixes sourceIndex. apply then either builds the context Maybe from a list of stored
 * events or continues the journey load from an emitted journey, casting its argument to match.
 */
package com.cyletec.data.repo.context.impl;

import io.reactivex.rxjava3.functions.Function;

import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourney;

import java.util.List;


/**
 * Function which forwards stored journey context results to the {@link ContextRepository}.
 */
public final class JourneyContextMapper implements Function {

    /**
     * 1 when built with (repository, userState, journey), 0 when built with (repository, journey,
     * userState).
     */
    public final int sourceIndex;
    public final ContextRepository repository;
    public final UserStateInfo userState;
    public final VibeJourney journey;

    public JourneyContextMapper(ContextRepository repository, UserStateInfo userState, VibeJourney journey) {
        this.sourceIndex = 1;
        this.repository = repository;
        this.userState = userState;
        this.journey = journey;
    }

    public JourneyContextMapper(ContextRepository repository, VibeJourney journey, UserStateInfo userState) {
        this.sourceIndex = 0;
        this.repository = repository;
        this.journey = journey;
        this.userState = userState;
    }

    /**
     * Any index other than 0 takes the journey branch, so the argument must be a VibeJourney there
     * and a List in mode 0.
     */
    @Override
    public final Object apply(Object obj) {
        switch (sourceIndex) {
            case 0:
                return ContextRepository.accessEmitContext(
                    repository, journey, userState, (List) obj);
            default:
                return ContextRepository.accessLoadForJourney(
                    repository, userState, journey, (VibeJourney) obj);
        }
    }
}
