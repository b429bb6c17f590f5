/*
 * Adapts the Campaigns callback API onto two reactive sources: community calls go to the
 * CommunityApi and nudge calls go to CampaignRepository2. Each fetch or action passes the returned
 * Single or Completable to RxCallbacks along with the caller's success and error callbacks.
 * Observer add and remove calls are forwarded to two ObserverRegistry instances that the
 * constructor builds once over streams taken from the repository. Both registries exist as soon as
 * the object is built, so observers can be added before any fetch.
 */
package com.cyletec.internal;

import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiObserver;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.campaign.Community;
import com.cyletec.model.domain.campaign.Nudge;
import com.cyletec.vibe.Campaigns;

import java.util.List;

public class CampaignsImpl implements Campaigns {

    /**
     * Its source stream is the repository's observeUserId, passed in at construction; voucher
     * observers are registered here.
     */
    private final ObserverRegistry<String> voucherObservers;
    /**
     * Built over the repository's observeVersion stream, which is why these observers take Long
     * values.
     */
    private final ObserverRegistry<Long> nudgeListObservers;

    private final CampaignRepository2 api;
    private final CommunityApi subscriptions;

    public CampaignsImpl(final CampaignRepository2 api, final CommunityApi subscriptions) {
        this.api = api;
        this.subscriptions = subscriptions;
        this.nudgeListObservers = new ObserverRegistry<>(api.observeVersion());
        this.voucherObservers = new ObserverRegistry<>(api.observeUserId());
    }

    @Override
    public void fetchCommunities(final VibeApiSingleCallback<List<Community>> callback, final VibeApiErrorCallback errorCallback) {
        // Fetch results reach the callback as the list itself, and failures reach errorCallback.
        RxCallbacks.subscribeSingleWithError(subscriptions.fetchCommunities(), callback, errorCallback);
    }

    @Override
    public void fetchNudges(final VibeApiSingleCallback<List<Nudge>> callback, final VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeSingleWithError(api.getNudges(), callback, errorCallback);
    }

    @Override
    public void addNudgeListObserver(final VibeApiObserver<Long> nudgeVersionObserver) {
        nudgeListObservers.subscribe(nudgeVersionObserver);
    }

    @Override
    public void removeNudgeListObserver(final VibeApiObserver<Long> observer) {
        nudgeListObservers.unsubscribe(observer);
    }

    @Override
    public void showNudgeDetails(final String id, final VibeApiCompletableCallback callback, final VibeApiErrorCallback errorCallback) {
        // Delegates to the repository's subscribe with the nudge id; the callback gets no value,
        // only completion or an error.
        RxCallbacks.subscribeCompletable(api.subscribe(id), callback, errorCallback);
    }

    @Override
    public void subscribe(final String communityId, final VibeApiCompletableCallback callback, final VibeApiErrorCallback errorCallback) {
        // Joining here and leaving below both report through subscribeCompletable, so the callback
        // carries no payload.
        RxCallbacks.subscribeCompletable(subscriptions.joinCommunity(communityId), callback, errorCallback);
    }

    @Override
    public void unsubscribe(final String communityId, final VibeApiCompletableCallback callback, final VibeApiErrorCallback errorCallback) {
        RxCallbacks.subscribeCompletable(subscriptions.leaveCommunity(communityId), callback, errorCallback);
    }

    @Override
    public void addVoucherRedemptionObserver(final VibeApiObserver<String> voucherUpdateObserver) {
        this.voucherObservers.subscribe(voucherUpdateObserver);
    }

    @Override
    public void removeVoucherRedemptionObserver(final VibeApiObserver<String> voucherUpdateObserver) {
        this.voucherObservers.unsubscribe(voucherUpdateObserver);
    }

}
