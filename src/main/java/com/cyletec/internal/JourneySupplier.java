/*
 * RxJava Supplier that asks the JourneyBookmarkManager for a result over the held entries and time
 * when get() runs. Kind 0 asks for the next departure, kind 1 for the last arrival, and any other
 * kind for the latest bookmark.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;
import java.time.LocalDateTime;
import java.util.List;

public final class JourneySupplier implements Supplier {
    public final int kind;

    public final JourneyBookmarkManager store;

    public final List entries;

    public final LocalDateTime time;

    @Override
    public final Object get() {

        {
            switch (this.kind) {
                case 0:
                    return this.store.findNextDeparture(this.entries, this.time);
                case 1:
                    return this.store.findLastArrival(this.entries, this.time);
                default:
                    return this.store.findLatestBookmark(this.entries, this.time);
            }
        }
    }

    /**
     * Fields are only read at get(), so changes made to the entries list before then are seen.
     */
    public JourneySupplier(final JourneyBookmarkManager store, final List entries,
     final LocalDateTime time, int kind) {
        this.kind = kind;
        this.store = store;
        this.entries = entries;
        this.time = time;
    }
}
