/*
 * A FlowableOnSubscribe that hands each new subscriber's emitter to one of two
 * JourneyBookmarkRepositoryImpl routines. Kind 0 subscribes to journey bookmark changes, and any
 * other kind subscribes to intent bookmark changes.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

public final class ResultConsumer implements FlowableOnSubscribe {
    public final int kind;
    public final LongValueSource source;

    public ResultConsumer(LongValueSource longValueSource, int i) {
        this.kind = i;
        this.source = longValueSource;
    }

    @Override // FlowableOnSubscribe
    public final void subscribe(FlowableEmitter emitter) {
        int i = this.kind;
        LongValueSource longValueSource = this.source;
        switch (i) {
            case 0:
                JourneyBookmarkRepositoryImpl.accessSubscribeJourneyBookmarkChanges(longValueSource, emitter);
                return;
            default:
                JourneyBookmarkRepositoryImpl.accessSubscribeIntentBookmarkChanges(longValueSource, emitter);
                return;
        }
    }
}
