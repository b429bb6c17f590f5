/*
 * RxJava Supplier that runs one of two bookmark syncs on its JourneyBookmarkRepositoryImpl target
 * and returns the result.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Supplier;

public final class TargetSupplier implements Supplier {

    public final int opcode;

    public final JourneyBookmarkRepositoryImpl target;

    public TargetSupplier(final JourneyBookmarkRepositoryImpl target, final int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.opcode) {
            // Opcode 0 syncs pending journey bookmarks.
            case 0: {
                final var target = this.target;
                return JourneyBookmarkRepositoryImpl.accessSyncPendingJourneyBookmarks(target);
            }
            // Any opcode other than 0 syncs pending intent bookmarks.
            default: {
                final var target = this.target;
                return JourneyBookmarkRepositoryImpl.accessSyncPendingIntentBookmarks(target);
            }
        }
    }

}
