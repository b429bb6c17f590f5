package com.cyletec.internal;

import com.cyletec.model.domain.campaign.SubscriptionStatus;

import java.time.Instant;
import java.util.List;

/**
 * Persists campaign subscriptions with their status, plus the time of the last sync.
 */
public interface SubscriptionStore {
    of.b_2 clearSubscriptions();

    of.l_2<CampaignDetails> findSubscription(String str);

    of.a0_2<List<CampaignDetails>> getAllSubscriptions();

    of.l_2<Instant> getLastSyncTime();

    of.b_2 saveSubscriptions(List<CampaignDetails> list);

    of.b_2 setLastSync(Instant instant);

    of.b_2 updateSubscriptionStatus(String str, SubscriptionStatus subscriptionStatus);
}
