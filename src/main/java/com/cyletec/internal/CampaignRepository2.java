/*
 * Declares campaign data operations: list nudges, read or observe a campaign's payload, fetch its
 * community content, subscribe to it, and stream the current user id and a version number.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import com.cyletec.model.domain.campaign.Nudge;

import java.util.List;

public abstract interface CampaignRepository2 {

    Single<List<Nudge>> getNudges();

    Single<BinaryPayload> getSubscription(String campaignId);

    Flowable<String> observeUserId();

    Flowable<Long> observeVersion();

    Completable subscribe(String campaignId);

    Maybe<BinaryPayload> observeCampaign(String campaignId);

    Single<CommunityContent> getCampaign(String campaignId);
}
