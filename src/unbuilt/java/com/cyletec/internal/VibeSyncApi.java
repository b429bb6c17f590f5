package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.time.Instant;
import java.util.List;

/**
 * The save methods are varargs, so a single call can store one item or many. Several of the
 * methods that take an Instant remove or look up data relative to that time.
 */
public interface VibeSyncApi {

    Single<List<ServiceHolder>> getServicesByIds(List<String> serviceIds);

    Single<List<SensingSession>> getFeedByKinds(ContentKind... filter);

    Completable sync();

    Completable snooze(String id, Instant time);

    Completable purgeUntil(Instant time);

    Completable saveCampaigns(CampaignNudge... campaignNudges);

    Completable saveBinaries(BinaryPayload... binaries);

    Completable saveSessions(SensingSession... sensingSessions);

    Completable saveStyles(NudgeStyleCampaign... styles);

    Maybe<ServiceHolder> findService(String id);

    Completable removeService(String id);

    Completable deleteBefore(Instant time);

    Maybe<Instant> lastSyncTime();

    Single<List<SensingSession>> getFeedFor(String id);

    Completable cancel();

    Maybe<Instant> findSyncTime(Instant time);

    Completable clearBefore(Instant time);

    Maybe<BinaryPayload> findBinary(String cloudId);

    Single<List<SensingSession>> getFeed();
}
