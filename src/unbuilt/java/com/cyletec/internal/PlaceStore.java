package com.cyletec.internal;

import java.util.Collection;
import java.util.List;

/**
 *  Local storage with basic CRUD operations.
 */
@Deprecated
public interface PlaceStore {

    /**
     * Each member is deprecated in addition to the interface, so the warning appears at every call
     * site and not only where the type is named.
     */
    @Deprecated
    of.a0_2<List<ResultHolder>> getAll();

    @Deprecated
    of.l_2<ResultHolder> findById(String id);

    @Deprecated
    of.b_2 insert3(FeedGroup2... items);

    @Deprecated
    of.b_2 insertList(List<NudgeItem2> items);

    @Deprecated
    of.a0_2<List<NudgeItem2>> listAll();

    @Deprecated
    of.b_2 clear();

    @Deprecated
    void deleteByName(String name);

    @Deprecated
    of.l_2<NudgeItem2> findByName(String name);

    @Deprecated
    of.a0_2<List<Long>> loadIds(String query, long minDistance);

    @Deprecated
    of.b_2 saveAll(Collection<FeedItem2> items);

    @Deprecated
    of.b_2 deleteAll();
}
