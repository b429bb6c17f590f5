package com.cyletec.internal;

import com.cyletec.model.domain.campaign.Nudge;

import java.util.List;

/**
 * Campaign access keyed by campaignId. getSubscription and observeCampaign both yield
 * BinaryPayload.
 */
public abstract interface CampaignRepository2 {

    of.a0_2<List<Nudge>> getNudges();

    of.a0_2<BinaryPayload> getSubscription(String campaignId);

    of.h_2<String> observeUserId();

    of.h_2<Long> observeVersion();

    of.b_2 subscribe(String campaignId);

    of.l_2<BinaryPayload> observeCampaign(String campaignId);

    of.a0_2<CommunityContent> getCampaign(String campaignId);
}
