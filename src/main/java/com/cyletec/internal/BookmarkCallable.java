/*
 * Callable that returns the bookmark of the held ActiveJourneyState; every value of kind,
 * including 0, makes the same getBookmark call.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.context.ActiveJourneyState;

import java.util.concurrent.Callable;

public final class BookmarkCallable implements Callable {
    public final int kind;

    public final ActiveJourneyState state;

    @Override
    public final Object call() {

        {
            switch (this.kind) {
                case 0:
                    return this.state.getBookmark();
                default:
                    return this.state.getBookmark();
            }
        }
    }

    /**
     * The state is read only when call() runs, so the result is its bookmark at that moment.
     */
    public BookmarkCallable(final ActiveJourneyState state, int kind) {
        this.kind = kind;
        this.state = state;
    }
}
