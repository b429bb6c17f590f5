package com.cyletec.context.monitoring.intent.journey;

import com.cyletec.internal.JourneyBookmarkRepositoryImpl;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Kinds 5 and 6 test that a bookmark update changed a row; kind 13 is the error consumer that
 * ignores the error.
 */
public final class JourneyPredicate implements Predicate, Consumer {
    public final int kind;

    public JourneyPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object count) {
        if (kind == 5) {
            return JourneyBookmarkRepositoryImpl.accessIsPositive((Integer) count);
        }
        return JourneyBookmarkRepositoryImpl.accessIsAboveZero((Integer) count);
    }

    @Override
    public final void accept(Object error) {
        JourneyBookmarkRepositoryImpl.accessIgnoreError((Throwable) error);
    }
}
