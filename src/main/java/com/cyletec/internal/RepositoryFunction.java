package com.cyletec.internal;

import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import retrofit2.Response;

/**
 * The steps of JourneyBookmarkRepositoryImpl that take the repository and one value (Function) or
 * two values (BiFunction, the result selector of Maybe.flatMap); the kind picks the step.
 */
public final class RepositoryFunction implements Function, BiFunction {
    public final JourneyBookmarkRepositoryImpl owner;
    public final int kind;

    public RepositoryFunction(JourneyBookmarkRepositoryImpl owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return JourneyBookmarkRepositoryImpl.accessConvertStoredBookmark(owner, (PairHolder) value);
            case 1:
                return JourneyBookmarkRepositoryImpl.accessStoreIntentBookmark(owner, (VibeJourneyIntentBookmark) value);
            case 2:
                return JourneyBookmarkRepositoryImpl.accessDeferJourneyBookmarkTask(owner, (JourneyBookmarkEntity) value);
            case 3:
                return JourneyBookmarkRepositoryImpl.accessLoadJourney(owner, (JourneyBookmarkEntity) value);
            case 4:
                return JourneyBookmarkRepositoryImpl.accessStoreJourneyBookmarksWithDeletions(owner, (List) value);
            case 5:
                return JourneyBookmarkRepositoryImpl.accessRefreshIfExpired(owner, (Long) value);
            case 6:
                return JourneyBookmarkRepositoryImpl.accessResolveJourneyBookmark(owner, (JourneyBookmarkEntity) value);
            case 7:
                return JourneyBookmarkRepositoryImpl.accessResolveIntentBookmark(owner, (BookmarkDraft) value);
            case 8:
                return JourneyBookmarkRepositoryImpl.accessSyncJourneyBookmarkEntities(owner, (List) value);
            case 9:
                return JourneyBookmarkRepositoryImpl.accessLoadBookmarkWithJourney(owner, (JourneyBookmarkEntity) value);
            case 10:
                return JourneyBookmarkRepositoryImpl.accessRefreshIntentBookmarks(owner, (Boolean) value);
            case 11:
                return JourneyBookmarkRepositoryImpl.accessDeferIntentBookmarkTask(owner, (BookmarkDraft) value);
            case 12:
                return JourneyBookmarkRepositoryImpl.accessFromStoredBookmark(owner, (PairHolder) value);
            case 13:
                return JourneyBookmarkRepositoryImpl.accessResolvePendingIntentBookmark(owner, (BookmarkDraft) value);
            case 14:
                return JourneyBookmarkRepositoryImpl.accessRemoveIntentBookmarkEntity(owner, (BookmarkDraft) value);
            case 15:
                return JourneyBookmarkRepositoryImpl.accessMapStoredBookmark(owner, (PairHolder) value);
            case 16:
                return JourneyBookmarkRepositoryImpl.accessLoadIntent(owner, (BookmarkDraft) value);
            case 17:
                return JourneyBookmarkRepositoryImpl.accessSyncIntentBookmarkEntities(owner, (List) value);
            case 18:
                return JourneyBookmarkRepositoryImpl.accessScheduleResponseProcessing(owner, (Response) value);
            case 19:
                return JourneyBookmarkRepositoryImpl.accessScheduleStoreIntentBookmark(owner, (VibeJourneyIntentBookmark) value);
            default:
                return JourneyBookmarkRepositoryImpl.accessScheduleStoreJourneyBookmark(owner, (TimestampedJourneyIntent) value);
        }
    }

    @Override
    public final Object apply(Object entity, Object loaded) {
        if (kind == 1) {
            return JourneyBookmarkRepositoryImpl.accessMapToBookmark(owner, (JourneyBookmarkEntity) entity, (VibeJourney) loaded);
        }
        return JourneyBookmarkRepositoryImpl.accessToIntentBookmark(owner, (BookmarkDraft) entity, (VibeJourneyIntent) loaded);
    }
}
