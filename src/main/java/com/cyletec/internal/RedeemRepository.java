package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The stored feed items that a nudge's details page reads and marks as opened.
 */
public final class RedeemRepository {
    private final VibeSyncApi feedStore;

    public RedeemRepository(final VibeSyncApi feedStore) {
        this.feedStore = feedStore;
    }

    /**
     * The feed items with these ids; ids with no stored item are left out.
     */
    public Single<List<SensingSession>> findByIds(final String[] ids) {
        return feedStore.getFeedByIds(Arrays.asList(ids))
                .map(items -> items.stream().map(ServiceHolder::getOwner).collect(Collectors.toList()));
    }

    public Completable markOpened(final String id) {
        return feedStore.markDetailsOpened(id);
    }
}
