package com.cyletec.context.repo.impl;

import com.cyletec.internal.JourneyBookmarkRepositoryImpl;
import com.cyletec.model.domain.bookmark.Origin;
import io.reactivex.rxjava3.functions.Supplier;
import java.util.Collection;

/**
 * Supplies the replacement of the intent bookmarks with the given intents.
 */
public final class RepoTask implements Supplier {
    public final JourneyBookmarkRepositoryImpl owner;
    public final Collection intents;
    public final Origin origin;
    public final int kind;

    public RepoTask(JourneyBookmarkRepositoryImpl owner, Collection intents, Origin origin, int kind) {
        this.owner = owner;
        this.intents = intents;
        this.origin = origin;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return JourneyBookmarkRepositoryImpl.accessReplaceIntentBookmarks(owner, intents, origin);
    }
}
