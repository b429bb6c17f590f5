package com.cyletec.internal;

import java.time.LocalDate;
import java.util.Collection;
import java.util.List;

/**
 * Deprecated methods work on BookmarkDraft. The others work on JourneyBookmarkEntity or
 * PairHolder, so keep new callers on the non-deprecated ones.
 */
public interface PlaceRepository {
    @Deprecated
    of.l_2<BookmarkDraft> findDraft(String key, String posture);

    @Deprecated
    of.a0_2<List<BookmarkDraft>> listAll();

    @Deprecated
    of.a0_2<List<BookmarkDraft>> listAllSummaries();

    @Deprecated
    of.a0_2<Integer> countAll();

    @Deprecated
    of.b_2 deleteByKey(String key);

    of.a0_2<List<String>> listNames();

    @Deprecated
    of.b_2 setFlagForDate(boolean flag, LocalDate date, String key);

    @Deprecated
    of.b_2 insertDrafts(BookmarkDraft... entities);

    of.l_2<Long> observeIds();

    /**
     * Varargs methods also accept zero arguments.
     */
    of.b_2 deleteKeys(JourneyBookmarkKey... keys);

    of.l_2<PairHolder> findPairById(long id);

    of.b_2 deleteById(long id);

    @Deprecated
    of.l_2<BookmarkDraft> findDraftById(String id);

    of.b_2 insertBookmarks(JourneyBookmarkEntity... entities);

    of.a0_2<List<JourneyBookmarkEntity>> listDetails();

    of.l_2<PairHolder> findPairByName(String name);

    of.a0_2<List<JourneyBookmarkEntity>> listSummaries();

    of.a0_2<List<PairHolder>> findByIds(Collection<String> collection);

    of.b_2 deleteByName(String name);

    of.a0_2<Integer> countByName(String name);

    @Deprecated
    of.a0_2<List<BookmarkDraft>> findSummariesByDate(LocalDate date);

    @Deprecated
    of.a0_2<Integer> countByKey(String key);

    @Deprecated
    of.b_2 saveAll(List<String> keys);

    /**
     * The parameter is named contextHash although the method says key. Both refer to the same
     * value.
     */
    of.a0_2<Boolean> existsByKey(String contextHash);
}
