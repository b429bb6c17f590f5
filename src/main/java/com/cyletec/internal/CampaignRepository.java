/*
 * Serves campaign subscriptions from a local store and refreshes them from the network once a
 * stored instant has passed. It also changes a subscription's status on the server before changing
 * it locally. getCampaigns runs refreshIfNeeded and then reads every stored subscription.
 * refreshIfExpired fetches communities only when now is after the stored instant.
 * handleCampaignsResponse derives a new expiry from the reply and rejects a missing body.
 * storeCampaigns hands the list to the action scheduler and then records the expiry. The static
 * invoke methods pass their arguments unchanged to the matching private or package steps, so
 * function objects built here can call them.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import retrofit2.Response;
import com.cyletec.model.domain.campaign.SubscriptionStatus;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Objects;

public class CampaignRepository implements LocationLabelSource {

    private final SubscriptionStore subscriptionStore;

    private final ActionScheduler actionScheduler;

    private final VibeApi vibeApi;

    public static SingleSource invokeToDetailsList(CampaignRepository repository, List list) {
        return repository.toDetailsList(list);
    }

    public static CompletableSource invokeRefreshIfExpired(CampaignRepository repository, Instant expiry) {
        return repository.refreshIfExpired(expiry);
    }

    /**
     * Copies every field of the subscription into a CampaignDetails and adds the position passed
     * in as the second constructor argument; toDetailsList supplies it, so the third item gets 2.
     */
    private CampaignDetails toDetails(CampaignSubscription campaignSubscription, int index) {
        return new CampaignDetails(campaignSubscription.getId(), index, campaignSubscription.getActiveFrom(), campaignSubscription.getActiveTo(), campaignSubscription.getName(), campaignSubscription.getDescription(), campaignSubscription.getCategory(), campaignSubscription.getStatus(), campaignSubscription.getTerms(), campaignSubscription.getLogo(), campaignSubscription.getLogoAlternative(), campaignSubscription.getBackgroundImage(), campaignSubscription.getBackgroundImageAlternative(), campaignSubscription.getBackgroundColor());
    }

    // refreshes the cached campaigns when no expiry is stored or the stored one has passed
    private Completable refreshIfNeeded() {
        // A store with no saved instant yields Instant.EPOCH, which any current clock is after, so
        // a missing value compares as long past.
        var expiry = this.subscriptionStore.getLastSyncTime().switchIfEmpty(Single.just(Instant.EPOCH));
        return expiry.flatMapCompletable(new ListInstantFunction(this, 1));
    }

    @Override
    public final Completable unsubscribe(String campaignId) {
        return setSubscriptionStatus(campaignId, SubscriptionStatus.NOT_SUBSCRIBED);
    }

    @Override
    public final Completable subscribe(String campaignId) {
        return setSubscriptionStatus(campaignId, SubscriptionStatus.SUBSCRIBED);
    }

    private Completable setSubscriptionStatus(String campaignId, SubscriptionStatus subscriptionStatus) {
        // findSubscription is a Maybe, and an empty Maybe completes without running the function,
        // so a campaign absent from the store leads to no API call.
        return this.subscriptionStore.findSubscription(campaignId).flatMapCompletable(new SubscriptionFunction(this, subscriptionStatus, campaignId));
    }

    private CompletableSource refreshIfExpired(Instant expiry) {
        // The clock is read once, so the same instant is both compared and passed on as the
        // request time; an expiry equal to now counts as not yet passed because isAfter is strict.
        Instant now = Instant.now();
        if (now.isAfter(expiry)) {
            return fetchCampaigns(now);
        }
        return Completable.complete();
    }

    private Completable fetchCampaigns(Instant requestTime) {
        // The request time is taken before the call, so an expiry derived from it counts from when
        // the request was made, not from when the reply arrived.
        return this.vibeApi.getCommunities().flatMapCompletable(new TimedResultMapper(this, requestTime, 0));
    }

    private CompletableSource replaceCampaigns(List list) {
        // andThen subscribes to the save only after the clear completes, and a failed clear skips
        // the save; an empty list leaves the store empty.
        return this.subscriptionStore.clearSubscriptions().andThen(this.subscriptionStore.saveSubscriptions(list));
    }

    CompletableSource updateSubscriptionIfChanged(SubscriptionStatus subscriptionStatus, String campaignId, CampaignDetails campaignDetails) {
        // When the stored status already matches the wanted one, no request is sent, so a second
        // subscribe in a row does nothing.
        if (campaignDetails.getStatus() == subscriptionStatus) {
            return Completable.complete();
        }
        // The function given to flatMapCompletable runs only when the request succeeds; a failed
        // request ends the chain with its error.
        Single<SuccessResponse> request = this.vibeApi.updateSubscription(campaignId, new SubscriptionStatusBody(subscriptionStatus));
        return request.flatMapCompletable(new SubscriptionFunction(this, campaignId, subscriptionStatus));
    }

    CompletableSource storeSubscriptionStatus(String campaignId, SubscriptionStatus subscriptionStatus, SuccessResponse successResponse) {
        // The response body is not read, so any successful response leads to the same local
        // update.
        return this.subscriptionStore.updateSubscriptionStatus(campaignId, subscriptionStatus);
    }

    private CompletableSource handleCampaignsResponse(Instant requestTime, Response response) {
        String cacheControl = response.headers().get("cache-control");
        // Without the header the data counts as valid for 60 minutes, so a request at 12:00
        // expires at 13:00; otherwise getMaxAge's value is added as milliseconds, so 300000 gives
        // 12:05.
        Instant expiry = cacheControl == null ? requestTime.plus(Duration.ofMinutes(60L)) : requestTime.plusMillis(CacheControl.parseCacheControl(cacheControl).getMaxAge());
        // A reply with no body becomes an IllegalStateException error instead of an empty result,
        // so the chain below never stores a list or an expiry for it.
        var body = Maybe.fromCallable(new com.cyletec.data.repo.campaign.impl.IndexedCallable(response, 1)).switchIfEmpty(Single.error(new IllegalStateException("Unexpected, missing response body")));
        var details = body.map(new com.cyletec.data.repo.routing.impl.DispatchAdapter(17)).flatMap(new ListInstantFunction(this, 0));
        return details.flatMapCompletable(new TimedResultMapper(this, expiry, 1));
    }

    private CompletableSource storeCampaigns(Instant expiry, List list) {
        // setLastSync stores the expiry, not the time of the sync, and refreshIfExpired compares
        // against that same instant; it runs only after the scheduled work completes, so a failure
        // there keeps the old value.
        return this.actionScheduler.schedule(new com.cyletec.context.monitoring.intent.journey.DispatchSupplier(6, this, list)).andThen(this.subscriptionStore.setLastSync(expiry));
    }

    @Override
    public final Single<List<CampaignDetails>> getCampaigns() {
        // Each call reads the whole list from the store after any refresh, and a failed refresh
        // fails the Single before the store is read.
        return refreshIfNeeded().andThen(this.subscriptionStore.getAllSubscriptions());
    }

    // pairs every subscription with its position in the list
    private SingleSource toDetailsList(List list) {
        var items = Observable.fromIterable(list);
        int size = list.size();
        Observable indexes = Observable.range(0, size);
        // Zipping with range(0, size) numbers items from 0, so [a, b, c] becomes details with
        // positions 0, 1 and 2; an empty list gives an empty list.
        return items.zipWith(indexes, (subscription, index) -> invokeToDetails(this, (CampaignSubscription) subscription, (Integer) index)).toList();
    }

    public CampaignRepository(VibeApi vibeApi, SubscriptionStore subscriptionStore, ActionScheduler actionScheduler) {
        this.vibeApi = vibeApi;
        this.subscriptionStore = subscriptionStore;
        this.actionScheduler = actionScheduler;
    }

    public static CompletableSource invokeHandleCampaignsResponse(CampaignRepository repository, Instant requestTime, Response response) {
        return repository.handleCampaignsResponse(requestTime, response);
    }

    public static CompletableSource invokeUpdateSubscriptionIfChanged(CampaignRepository repository, SubscriptionStatus subscriptionStatus, String campaignId, CampaignDetails campaignDetails) {
        return repository.updateSubscriptionIfChanged(subscriptionStatus, campaignId, campaignDetails);
    }

    public static CampaignDetails invokeToDetails(CampaignRepository repository, CampaignSubscription campaignSubscription, int index) {
        return repository.toDetails(campaignSubscription, index);
    }

    public static CompletableSource invokeStoreSubscriptionStatus(CampaignRepository repository, String campaignId, SubscriptionStatus subscriptionStatus, SuccessResponse successResponse) {
        return repository.storeSubscriptionStatus(campaignId, subscriptionStatus, successResponse);
    }

    public static CompletableSource invokeReplaceCampaigns(CampaignRepository repository, List list) {
        return repository.replaceCampaigns(list);
    }

    public static CompletableSource invokeStoreCampaigns(CampaignRepository repository, Instant expiry, List list) {
        return repository.storeCampaigns(expiry, list);
    }

    /** The interface's name for getCampaigns. */
    @Override
    public final Single<List<CampaignDetails>> observeLabels() {
        return getCampaigns();
    }

    /** The interface's name for subscribe. */
    @Override
    public final Completable findLabelByName(String campaignId) {
        return subscribe(campaignId);
    }

    /** The interface's name for unsubscribe. */
    @Override
    public final Completable findLabelById(String campaignId) {
        return unsubscribe(campaignId);
    }
}
