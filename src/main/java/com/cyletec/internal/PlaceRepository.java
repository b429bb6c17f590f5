/*
 * Declares reactive access to stored place bookmarks: reads return Single or Maybe, and writes
 * return Completable, so nothing runs until a caller subscribes. Every method that takes or
 * returns BookmarkDraft is deprecated, while none that use JourneyBookmarkEntity,
 * JourneyBookmarkKey or PairHolder are.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.time.LocalDate;
import java.util.Collection;
import java.util.List;

public interface PlaceRepository {
    @Deprecated
    Maybe<BookmarkDraft> findDraft(String key, String posture);

    @Deprecated
    Single<List<BookmarkDraft>> listAll();

    @Deprecated
    Single<List<BookmarkDraft>> listAllSummaries();

    @Deprecated
    Single<Integer> countAll();

    @Deprecated
    Completable deleteByKey(String key);

    Single<List<String>> listNames();

    /**
     * Arguments come in the order flag, date, key; the date sits between the two other values.
     */
    @Deprecated
    Completable setFlagForDate(boolean flag, LocalDate date, String key);

    /**
     * Varargs, so a call with no arguments passes a zero-length array.
     */
    @Deprecated
    Completable insertDrafts(BookmarkDraft... entities);

    /**
     * Returns a Maybe, so subscribers must handle completion with no id as well as a value.
     */
    Maybe<Long> observeIds();

    Completable deleteKeys(JourneyBookmarkKey... keys);

    /**
     * Maybe as well, so a missing id can finish without emitting a PairHolder.
     */
    Maybe<PairHolder> findPairById(long id);

    Completable deleteById(long id);

    @Deprecated
    Maybe<BookmarkDraft> findDraftById(String id);

    Completable insertBookmarks(JourneyBookmarkEntity... entities);

    Single<List<JourneyBookmarkEntity>> listDetails();

    Maybe<PairHolder> findPairByName(String name);

    Single<List<JourneyBookmarkEntity>> listSummaries();

    Single<List<PairHolder>> findByIds(Collection<String> collection);

    Completable deleteByName(String name);

    Single<Integer> countByName(String name);

    @Deprecated
    Single<List<BookmarkDraft>> findSummariesByDate(LocalDate date);

    @Deprecated
    Single<Integer> countByKey(String key);

    @Deprecated
    Completable saveAll(List<String> keys);

    Single<Boolean> existsByKey(String contextHash);
}
