package com.cyletec.internal;

import com.cyletec.model.domain.campaign.SubscriptionStatus;
import io.reactivex.rxjava3.functions.Function;

/**
 * Subscription steps of CampaignRepository: given the stored campaign, the status is sent when it
 * changed; given the server's answer, the new status is stored.
 */
public final class SubscriptionStatusFunction implements Function {
    public final CampaignRepository owner;
    public final String campaignId;
    public final SubscriptionStatus status;
    public final boolean storeAnswer;

    public SubscriptionStatusFunction(CampaignRepository owner, SubscriptionStatus status, String campaignId) {
        this(owner, campaignId, status, false);
    }

    public SubscriptionStatusFunction(CampaignRepository owner, String campaignId, SubscriptionStatus status) {
        this(owner, campaignId, status, true);
    }

    private SubscriptionStatusFunction(CampaignRepository owner, String campaignId, SubscriptionStatus status, boolean storeAnswer) {
        this.owner = owner;
        this.campaignId = campaignId;
        this.status = status;
        this.storeAnswer = storeAnswer;
    }

    @Override
    public final Object apply(Object value) {
        if (storeAnswer) {
            return CampaignRepository.invokeStoreSubscriptionStatus(owner, campaignId, status, (SuccessResponse) value);
        }
        return CampaignRepository.invokeUpdateSubscriptionIfChanged(owner, status, campaignId, (CampaignDetails) value);
    }
}
