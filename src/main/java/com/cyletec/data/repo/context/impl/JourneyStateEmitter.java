/*
 * A Maybe subscription callback that holds a ContextRepository together with a result list, a
 * journey and a user state. On each subscription it forwards them with the emitter to
 * ContextRepository.accessNotifyObserver, which decides what, if anything, is emitted.
 */
package com.cyletec.data.repo.context.impl;

import com.cyletec.model.domain.context.UserStateInfo;
import com.cyletec.model.domain.journey.VibeJourney;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import java.util.List;

/**
 * Emits the journey unless the latest stored event already reflects the user state.
 */
public final class JourneyStateEmitter implements MaybeOnSubscribe {
    public final ContextRepository owner;
    public final List result;
    public final VibeJourney journey;
    public final UserStateInfo userState;

    public JourneyStateEmitter(ContextRepository owner, List result, VibeJourney journey, UserStateInfo userState) {
        this.owner = owner;
        this.result = result;
        this.journey = journey;
        this.userState = userState;
    }

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        // Nothing runs at construction. Each subscription repeats the call with the same captured
        // values and its own emitter.
        ContextRepository.accessNotifyObserver(owner, result, journey, userState, emitter);
    }
}
