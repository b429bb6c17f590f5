/*
 * Adapts JourneyBookmarkRepositoryImpl steps to RxJava's Function and BiFunction so they can be
 * handed to stream operators. Each instance is fixed to one kind at construction. Each call casts
 * its argument to that kind's type and forwards it to one repository accessor, whose result is
 * returned unchanged. The same instance answers both apply overloads, but each overload reads kind
 * on its own terms.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.bookmark.VibeJourneyIntentBookmark;
import com.cyletec.model.domain.journey.VibeJourney;
import com.cyletec.model.domain.journey.VibeJourneyIntent;

import java.util.List;

/**
 * One class serves many call sites. kind picks the target method and the expected argument type,
 * and a mismatched argument throws ClassCastException.
 */
public final class RepositoryFunction implements Function, BiFunction {
    /**
     * Read on every call and never changed. For example, kind 5 makes apply(Long) call
     * refreshIfExpired, while apply(Object, Object) on the same instance falls to the default
     * accessToIntentBookmark.
     */
    public final int kind;
    /**
     * Every static accessor takes it as its first argument, and kinds 10 and 5 use it as the call
     * receiver, so all calls of one instance act on the same repository.
     */
    public final JourneyBookmarkRepositoryImpl repository;

    /**
     * The parameters come as repository then kind, the reverse of the field order. No check is
     * made that kind names a case, so an unknown kind only shows up at call time through the
     * default branch.
     */
    public RepositoryFunction(JourneyBookmarkRepositoryImpl journeybookmarkrepositoryimpl1,
                                     int i) {
        this.kind = i;
        repository = journeybookmarkrepositoryimpl1;
    }

    /**
     * Returns exactly what the chosen step returns, with no wrapping, so the operator using this
     * instance receives that step's own result type.
     */
    @Override
    public Object apply(Object obj) {
        // Single-argument kinds: 17, 8 and 4 take a List; 2, 3, 6 and 9 take a
        // JourneyBookmarkEntity; 0, 12 and 15 take a PairHolder; 7, 11, 13, 14 and 16 take a
        // BookmarkDraft; 1 and 19 take a VibeJourneyIntentBookmark; 5 takes a Long; 10 takes a
        // Boolean; 18 takes a Response.
        switch (kind) {
            // The raw List cast does not check element types, so a list of the wrong elements
            // passes here and fails only where its elements are used.
            case 17:
                return JourneyBookmarkRepositoryImpl.accessSyncIntentBookmarkEntities(
                        repository,
                        (List) obj);

            case 3:
                return JourneyBookmarkRepositoryImpl.accessLoadJourney(repository, (JourneyBookmarkEntity) obj);

            case 16:
                return JourneyBookmarkRepositoryImpl.accessLoadIntent(
                        repository,
                        (BookmarkDraft) obj);

            case 19:
                return JourneyBookmarkRepositoryImpl.accessScheduleStoreIntentBookmark(
                        repository,
                        (VibeJourneyIntentBookmark) obj);

            case 15:
                return JourneyBookmarkRepositoryImpl.accessMapStoredBookmark(
                        repository,
                        (PairHolder) obj);

            case 12:
                return JourneyBookmarkRepositoryImpl.accessFromStoredBookmark(
                        repository,
                        (PairHolder) obj);

            case 6:
                return JourneyBookmarkRepositoryImpl.accessResolveJourneyBookmark(
                        repository,
                        (JourneyBookmarkEntity) obj);

            case 0:
                return JourneyBookmarkRepositoryImpl.accessConvertStoredBookmark(
                        repository,
                        (PairHolder) obj);

            // Calls a public instance method directly instead of going through a static accessor.
            case 10:
                return repository.refreshIntentBookmarks((Boolean) obj);

            // The response type is written fully qualified because no import for it is declared.
            case 18:
                return JourneyBookmarkRepositoryImpl.accessScheduleResponseProcessing(repository, (retrofit2.Response) obj);

            case 14:
                return JourneyBookmarkRepositoryImpl.accessRemoveIntentBookmarkEntity(
                        repository,
                        (BookmarkDraft) obj);

            case 13:
                return JourneyBookmarkRepositoryImpl.accessResolvePendingIntentBookmark(
                        repository,
                        (BookmarkDraft) obj);

            case 7:
                return JourneyBookmarkRepositoryImpl.accessResolveIntentBookmark(
                        repository,
                        (BookmarkDraft) obj);

            case 2:
                return JourneyBookmarkRepositoryImpl.accessDeferJourneyBookmarkTask(
                        repository,
                        (JourneyBookmarkEntity) obj);

            case 1:
                return JourneyBookmarkRepositoryImpl.accessStoreIntentBookmark(
                        repository,
                        (VibeJourneyIntentBookmark) obj);

            // Like kind 10, this calls the repository instance method directly with the boxed
            // Long.
            case 5:
                return repository.refreshIfExpired((Long) obj);

            case 11:
                return JourneyBookmarkRepositoryImpl.accessDeferIntentBookmarkTask(
                        repository,
                        (BookmarkDraft) obj);

            case 9:
                return JourneyBookmarkRepositoryImpl.accessLoadBookmarkWithJourney(
                        repository,
                        (JourneyBookmarkEntity) obj);

            // Shares the raw List cast of kind 17, so element types are not checked here either.
            case 8:
                return JourneyBookmarkRepositoryImpl.accessSyncJourneyBookmarkEntities(repository, (List) obj);

            case 4:
                return JourneyBookmarkRepositoryImpl.accessStoreJourneyBookmarksWithDeletions(repository, (List) obj);

            // Any kind not listed above, including negative values, ends up here and needs a
            // TimestampedJourneyIntent.
            default:
                // For example, kind 20 or kind -1 reaches this line.
                return JourneyBookmarkRepositoryImpl.accessScheduleStoreJourneyBookmark(repository, (TimestampedJourneyIntent) obj);
        }
    }

    /**
     * Kind numbers here are independent of the single-argument apply: kind 0 selects a different
     * call in each.
     */
    @Override
    public Object apply(Object obj, Object obj1) {
        // Only kind 1 pairs an entity with a VibeJourney. Every other kind builds an intent
        // bookmark from a BookmarkDraft and a VibeJourneyIntent.
        switch (kind) {
            // The draft must come first and the intent second, and swapped arguments throw
            // ClassCastException on the first cast.
            case 0:
                return JourneyBookmarkRepositoryImpl.accessToIntentBookmark(
                        repository,
                        (BookmarkDraft) obj,
                        (VibeJourneyIntent) obj1);

            // The entity comes first and the VibeJourney second, the reverse of no other case,
            // since only this kind takes a VibeJourney.
            case 1:
                return JourneyBookmarkRepositoryImpl.accessMapToBookmark(
                        repository,
                        (JourneyBookmarkEntity) obj,
                        (VibeJourney) obj1);

            case 2:
                return JourneyBookmarkRepositoryImpl.accessToIntentBookmark(
                        repository,
                        (BookmarkDraft) obj,
                        (VibeJourneyIntent) obj1);

            // Kind 3, for instance, lands here and makes the same call as kinds 0 and 2.
            default:
                return JourneyBookmarkRepositoryImpl.accessToIntentBookmark(
                        repository,
                        (BookmarkDraft) obj,
                        (VibeJourneyIntent) obj1);
        }
    }
}
