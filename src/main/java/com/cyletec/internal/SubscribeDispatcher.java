/*
 * Wraps the repository's journey-change subscription as an ObservableOnSubscribe. Every subscriber
 * triggers its own callSubscribeToJourneys call with its own emitter.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Subscribes an Observable to the journey table changes (kind 6).
 */
public final class SubscribeDispatcher implements ObservableOnSubscribe {
    public final JourneyRepositoryImpl2 owner;
    public final int kind;

    public SubscribeDispatcher(JourneyRepositoryImpl2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        JourneyRepositoryImpl2.callSubscribeToJourneys(owner, emitter);
    }
}
