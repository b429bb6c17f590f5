package com.cyletec.internal;

import java.time.Instant;
import java.util.List;

/**
 * The save methods are varargs, so a single call can store one item or many. Several of the
 * methods that take an Instant remove or look up data relative to that time.
 */
public interface VibeSyncApi {

    of.a0_2<List<ServiceHolder>> getServicesByIds(List<String> serviceIds);

    of.a0_2<List<SensingSession>> getFeedByKinds(ContentKind... filter);

    of.b_2 sync();

    of.b_2 snooze(String id, Instant time);

    of.b_2 purgeUntil(Instant time);

    of.b_2 saveCampaigns(CampaignNudge... campaignNudges);

    of.b_2 saveBinaries(BinaryPayload... binaries);

    of.b_2 saveSessions(SensingSession... sensingSessions);

    of.b_2 saveStyles(NudgeStyleCampaign... styles);

    of.l_2<ServiceHolder> findService(String id);

    of.b_2 removeService(String id);

    of.b_2 deleteBefore(Instant time);

    of.l_2<Instant> lastSyncTime();

    of.a0_2<List<SensingSession>> getFeedFor(String id);

    of.b_2 cancel();

    of.l_2<Instant> findSyncTime(Instant time);

    of.b_2 clearBefore(Instant time);

    of.l_2<BinaryPayload> findBinary(String cloudId);

    of.a0_2<List<SensingSession>> getFeed();
}
