package com.cyletec.context.monitoring.intent.journey;

import com.cyletec.internal.BookmarkDraft;
import com.cyletec.internal.JourneyBookmarkEntity;
import com.cyletec.internal.JourneyBookmarkRepositoryImpl;
import com.cyletec.internal.TimestampedJourneyIntent;
import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;
import io.reactivex.rxjava3.functions.Supplier;
import retrofit2.Response;

/**
 * Bookmark work of JourneyBookmarkRepositoryImpl supplied when it is scheduled or deferred; the kind
 * picks the step and the type of the captured value.
 */
public final class JourneyTask implements Supplier {
    public final int kind;
    public final JourneyBookmarkRepositoryImpl owner;
    public final Object value;

    public JourneyTask(int kind, JourneyBookmarkRepositoryImpl owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 15:
                return JourneyBookmarkRepositoryImpl.accessStoreNewJourneyBookmark(owner, (TimestampedJourneyIntent) value);
            case 16:
                return JourneyBookmarkRepositoryImpl.accessProcessJourneyBookmarksResponse(owner, (Response) value);
            case 17:
                return JourneyBookmarkRepositoryImpl.accessStoreIntentBookmarkWithConfidence(owner, (VibeJourneyIntentBookmark) value);
            case 18:
                return JourneyBookmarkRepositoryImpl.accessDeleteIntentBookmarkRemotely(owner, (BookmarkDraft) value);
            case 19:
                return JourneyBookmarkRepositoryImpl.accessDeleteLocalJourneyBookmark(owner, (String) value);
            default:
                return JourneyBookmarkRepositoryImpl.accessDeleteRemotely(owner, (JourneyBookmarkEntity) value);
        }
    }
}
