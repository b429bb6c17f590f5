package com.cyletec.context.repo.impl;

import com.cyletec.internal.JourneyBookmarkRepositoryImpl;
import com.cyletec.model.domain.bookmark.Origin;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import io.reactivex.rxjava3.functions.Supplier;
import java.util.List;

/**
 * Supplies the store of one intent against the ids already stored.
 */
public final class RepoIntentTask implements Supplier {
    public final JourneyBookmarkRepositoryImpl owner;
    public final List storedIds;
    public final VibeJourneyIntent intent;
    public final Origin origin;
    public final int kind;

    public RepoIntentTask(JourneyBookmarkRepositoryImpl owner, List storedIds, VibeJourneyIntent intent, Origin origin, int kind) {
        this.owner = owner;
        this.storedIds = storedIds;
        this.intent = intent;
        this.origin = origin;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return JourneyBookmarkRepositoryImpl.accessStoreIntent(owner, origin, intent, storedIds);
    }
}
