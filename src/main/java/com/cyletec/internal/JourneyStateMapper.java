/*
 * Wraps two JourneyBookmarkManager calls in one RxJava Function: kind 0 passes a Long to
 * onFactChanged, and any other kind passes an ActiveJourneyState to getAssistance.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.context.ActiveJourneyState;

public final class JourneyStateMapper implements Function {
    public final int kind;
    public final JourneyBookmarkManager owner;

    public JourneyStateMapper(JourneyBookmarkManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        // The kind is fixed at construction, so an input of the wrong type for it throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return this.owner.onFactChanged((Long) obj);
            default:
                return this.owner.getAssistance((ActiveJourneyState) obj);
        }
    }
}
