/*
 * Reactive access to the cached feed, nudges and vouchers. Reads return a Single list or a Maybe
 * item, writes return Completables, and cache expiry is stored and read back as an Instant.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.time.Instant;
import java.util.List;

/**
 * The local feed cache (feed, info_nudge, offer_nudge, voucher tables). The upsert and insert
 * methods are varargs, so a single call can store one item or many.
 */
public interface VibeSyncApi {
    Single<List<ServiceHolder>> getFeedByIds(List<String> ids);

    /**
     * The types are varargs, so one call can ask for items of several types at once.
     */
    Single<List<SensingSession>> getFeedByTypes(ContentKind... feedTypes);

    Completable markFeedSynced();

    Completable updateRedeemedAt(String id, Instant instant);

    Completable updateFeedActive(Instant timestamp);

    Completable upsertOfferNudges(CampaignNudge... items);

    Completable insertVouchers(BinaryPayload... items);

    Completable upsertFeedItems(SensingSession... items);

    Completable upsertInfoNudges(NudgeStyleCampaign... items);

    /**
     * A Maybe can complete empty, which callers must treat as "no item with this id"; the same
     * applies to getVoucherById.
     */
    Maybe<ServiceHolder> getFeedById(String id);

    Completable markDetailsOpened(String feedId);

    Completable expireVoucherImages(Instant timestamp);

    /**
     * A Maybe can complete empty, so callers must handle an expiry that was never set through
     * setFeedCacheExpiry.
     */
    Maybe<Instant> getFeedCacheExpiry();

    Single<List<SensingSession>> getFeedByCommunity(String community);

    Completable deleteSyncedFeed();

    /**
     * Takes a reference Instant and returns a Maybe, so the result may be empty rather than an
     * Instant.
     */
    Maybe<Instant> getNextExpiration(Instant timestamp);

    Completable setFeedCacheExpiry(Instant timestamp);

    Maybe<BinaryPayload> getVoucherById(String id);

    Single<List<SensingSession>> getFeed();
}
