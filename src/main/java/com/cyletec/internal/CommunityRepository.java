/*
 * Serves communities built from campaign details held by a label source, keeping only those whose
 * start and end bounds contain the current instant. fetchCommunities reads the time from the
 * InstantSupplier, then streams the stored list, filters it and maps each kept item to a
 * Community. Joining and leaving hand the community id straight to the source and return its
 * Completable.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import com.cyletec.model.domain.campaign.Community;

import java.time.Instant;
import java.util.List;

public class CommunityRepository implements CommunityApi {
    private final LocationLabelSource store;

    private final InstantSupplier settings;

    public CommunityRepository(LocationLabelSource store, InstantSupplier settings) {
        this.store = store;
        this.settings = settings;
    }

    @Override
    public final Single<List<Community>> fetchCommunities() {
        // now() is read when fetchCommunities is called, not at subscription, so re-subscribing to
        // the same Single filters against the same instant.
        return Single.just(settings.now())
                .flatMap(now -> loadActive(now));
    }

    // Emits the communities whose campaign period contains the given instant.
    SingleSource loadActive(Instant now) {
        Single<List<CampaignDetails>> labels = store.observeLabels();
        // Flattens the single emitted list into one item per element so that each item can be
        // filtered on its own.
        var items = labels.flattenAsObservable(list -> list);
        var active = items.filter(item -> isActive(now, item));
        // Collects the survivors back into one list; if no item matches, the list is empty rather
        // than an error.
        return active.map(item -> toCommunity(item)).toList();
    }

    /**
     * Both bounds are inclusive and a null bound is open: with start 10:00 and end 12:00, now at
     * 10:00 or 12:00 is active, 12:01 is not, and a null start with end 12:00 is active for any
     * instant up to 12:00.
     */
    private static boolean isActive(Instant now, CampaignDetails item) {
        Instant startTime = item.getStartTime();
        if (startTime == null || !now.isBefore(startTime)) {
            Instant endTime = item.getEndTime();
            if (endTime == null || !now.isAfter(endTime)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the Community keyed by the campaign id, copying the remaining campaign fields into
     * the builder in the order shown.
     */
    static Community toCommunity(CampaignDetails label) {
        // @formatter:off
        return new Community.Builder(label.getCampaignId())
                .withTitle(label.getTitle())
                .withText(label.getBody())
                .withCategory(label.getCtaText())
                .withTermsAndConditionsLink(label.getImageUri())
                .withSubscriptionStatus(label.getStatus())
                .withLogo(label.getCtaUri(), label.getIconUri())
                .withBackground(label.getLinkUri(), label.getFooterUri())
                .withBackground(label.getPriority())
                .build();
        //@formatter:on
    }

    @Override
    public final Completable joinCommunity(String communityId) {
        // Delegates to the store and returns its Completable unchanged.
        return store.findLabelByName(communityId);
    }

    @Override
    public final Completable leaveCommunity(String communityId) {
        return store.findLabelById(communityId);
    }
}
