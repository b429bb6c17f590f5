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
public final class JourneyBookmarkDispatcher implements Function, BiFunction {
    public final int kind;
    public final JourneyBookmarkRepositoryImpl repository;

    public JourneyBookmarkDispatcher(JourneyBookmarkRepositoryImpl journeybookmarkrepositoryimpl1,
                                     int i) {
        this.kind = i;
        repository = journeybookmarkrepositoryimpl1;
    }

    @Override
    public Object apply(Object obj) {
        // Single-argument kinds: 17, 8 and 4 take a List; 3, 6, 9 and 11 take a
        // JourneyBookmarkEntity; 0, 12 and 15 take a PairHolder; 2, 7, 13, 14 and 16 take a
        // BookmarkDraft; 1 and 19 take a VibeJourneyIntentBookmark; 5 takes a Long; 10 takes a
        // Boolean; 18 takes a ResponseBody.
        switch (kind) {
            case 17:
                return JourneyBookmarkRepositoryImpl.bookmarkListCompletableFlow(
                        repository,
                        (List) obj);

            case 3:
                return JourneyBookmarkRepositoryImpl.bookmarkCompletableByRequestFlow(repository, (JourneyBookmarkEntity) obj);

            case 16:
                return JourneyBookmarkRepositoryImpl.intentBookmarkCompletableOf(
                        repository,
                        (BookmarkDraft) obj);

            case 19:
                return JourneyBookmarkRepositoryImpl.saveIntentCompletableFlow(
                        repository,
                        (VibeJourneyIntentBookmark) obj);

            case 15:
                return JourneyBookmarkRepositoryImpl.buildBookmarkRecordFlow(
                        repository,
                        (PairHolder) obj);

            case 12:
                return JourneyBookmarkRepositoryImpl.buildBookmarkRecordAltFlow(
                        repository,
                        (PairHolder) obj);

            case 6:
                return JourneyBookmarkRepositoryImpl.bookmarkCompletableFor(
                        repository,
                        (JourneyBookmarkEntity) obj);

            case 0:
                return JourneyBookmarkRepositoryImpl.journeyBookmarkOf(
                        repository,
                        (PairHolder) obj);

            case 10:
                return repository.refreshIntentBookmarks((Boolean) obj);

            case 18:
                return JourneyBookmarkRepositoryImpl.responseCompletable(repository, (app.beacon.ResponseBody) obj);

            case 14:
                return JourneyBookmarkRepositoryImpl.intentBookmarkSingleFlow(
                        repository,
                        (BookmarkDraft) obj);

            case 13:
                return JourneyBookmarkRepositoryImpl.intentBookmarkMaybeAltFlow(
                        repository,
                        (BookmarkDraft) obj);

            case 7:
                return JourneyBookmarkRepositoryImpl.intentBookmarkMaybeFlow(
                        repository,
                        (BookmarkDraft) obj);

            case 2:
                return JourneyBookmarkRepositoryImpl.intentBookmarkSingle(
                        repository,
                        (BookmarkDraft) obj);

            case 1:
                return JourneyBookmarkRepositoryImpl.saveIntentBookmarkFlowAlt(
                        repository,
                        (VibeJourneyIntentBookmark) obj);

            case 5:
                return repository.refreshIfExpired((Long) obj);

            case 11:
                return JourneyBookmarkRepositoryImpl.bookmarkCompletableFlowAlt(
                        repository,
                        (JourneyBookmarkEntity) obj);

            case 9:
                return JourneyBookmarkRepositoryImpl.loadJourneyForBookmarkFlow(
                        repository,
                        (JourneyBookmarkEntity) obj);

            case 8:
                return JourneyBookmarkRepositoryImpl.loadTagsFlow(repository, (List) obj);

            case 4:
                return JourneyBookmarkRepositoryImpl.loadTagsFlowAlt(repository, (List) obj);

            // Any kind not listed above, including negative values, ends up here and needs a
            // TimestampedJourneyIntent.
            default:
                return JourneyBookmarkRepositoryImpl.saveBookmarkSingleFlow(repository, (TimestampedJourneyIntent) obj);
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
            case 0:
                return JourneyBookmarkRepositoryImpl.buildIntentBookmarkFlow(
                        repository,
                        (BookmarkDraft) obj,
                        (VibeJourneyIntent) obj1);

            case 1:
                return JourneyBookmarkRepositoryImpl.buildBookmarkFlowAlt(
                        repository,
                        (JourneyBookmarkEntity) obj,
                        (VibeJourney) obj1);

            case 2:
                return JourneyBookmarkRepositoryImpl.buildIntentBookmarkFlow(
                        repository,
                        (BookmarkDraft) obj,
                        (VibeJourneyIntent) obj1);

            default:
                return JourneyBookmarkRepositoryImpl.buildIntentBookmarkFlow(
                        repository,
                        (BookmarkDraft) obj,
                        (VibeJourneyIntent) obj1);
        }
    }
}
