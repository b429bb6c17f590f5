package com.cyletec.internal;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

/**
 * Subscribes a Flowable to the journey bookmark tables (kind 0) or intent bookmark tables (kind 1).
 */
public final class ChangeSubscription implements FlowableOnSubscribe {
    public final LongValueSource changeSource;
    public final int kind;

    public ChangeSubscription(LongValueSource changeSource, int kind) {
        this.changeSource = changeSource;
        this.kind = kind;
    }

    @Override
    public final void subscribe(FlowableEmitter emitter) {
        if (kind == 0) {
            JourneyBookmarkRepositoryImpl.accessSubscribeJourneyBookmarkChanges(changeSource, emitter);
        } else {
            JourneyBookmarkRepositoryImpl.accessSubscribeIntentBookmarkChanges(changeSource, emitter);
        }
    }
}
