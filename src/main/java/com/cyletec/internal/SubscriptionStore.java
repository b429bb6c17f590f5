/*
 * A reactive contract for campaign subscriptions: clear, find one by string key, list all, save a
 * list, change one status, and get or set the last sync time. Maybe results allow for a missing
 * subscription or sync time.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.campaign.SubscriptionStatus;

import java.time.Instant;
import java.util.List;

public interface SubscriptionStore {
    Completable clearSubscriptions();

    Maybe<CampaignDetails> findSubscription(String str);

    Single<List<CampaignDetails>> getAllSubscriptions();

    Maybe<Instant> getLastSyncTime();

    Completable saveSubscriptions(List<CampaignDetails> list);

    Completable setLastSync(Instant instant);

    Completable updateSubscriptionStatus(String str, SubscriptionStatus subscriptionStatus);
}
