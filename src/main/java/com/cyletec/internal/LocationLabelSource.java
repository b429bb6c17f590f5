package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

/**
 * Lookups by name and by id share one result type, distinct from observeLabels.
 */
public interface LocationLabelSource {

    Single<List<CampaignDetails>> observeLabels();

    Completable findLabelByName(String name);

    Completable findLabelById(String labelId);

    // The names CampaignRepository implements the operations under; the methods above forward to
    // them.

    Single<List<CampaignDetails>> getCampaigns();

    Completable subscribe(String campaignId);

    Completable unsubscribe(String campaignId);
}
