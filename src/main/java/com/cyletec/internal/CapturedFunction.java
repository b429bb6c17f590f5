package com.cyletec.internal;

import com.cyletec.model.domain.journey.VibeJourney;
import io.reactivex.rxjava3.functions.Function;
import java.util.HashSet;

/**
 * Kind 17 stores one fetched bookmark with the set of locally deleted ids; kind 18 builds the
 * bookmark of a stored row from its loaded journey.
 */
public final class CapturedFunction implements Function {
    public final int kind;
    public final JourneyBookmarkRepositoryImpl owner;
    public final Object captured;

    public CapturedFunction(int kind, JourneyBookmarkRepositoryImpl owner, Object captured) {
        this.kind = kind;
        this.owner = owner;
        this.captured = captured;
    }

    @Override
    public final Object apply(Object value) {
        if (kind == 17) {
            return JourneyBookmarkRepositoryImpl.accessStoreJourneyBookmark(owner, (HashSet) captured, (TimestampedJourneyIntent) value);
        }
        return JourneyBookmarkRepositoryImpl.accessToBookmark(owner, (JourneyBookmarkEntity) captured, (VibeJourney) value);
    }
}
