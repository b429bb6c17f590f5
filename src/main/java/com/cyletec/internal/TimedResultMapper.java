/*
 * RxJava function that binds a CampaignRepository and a fixed Instant to one of two steps. Kind 0
 * casts the input to a Retrofit Response and handles it; every other kind casts it to a List and
 * stores the campaigns. Both steps receive the same instant captured at construction.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import retrofit2.Response;
import java.time.Instant;
import java.util.List;

public final class TimedResultMapper implements Function {
    public final int kind;
    public final CampaignRepository owner;
    public final Instant time;

    public TimedResultMapper(CampaignRepository campaignRepository, Instant instant, int i) {
        this.kind = i;
        this.owner = campaignRepository;
        this.time = instant;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        CampaignRepository campaignRepository = this.owner;
        // The instant is fixed when the mapper is built, not when apply runs, so repeated calls
        // reuse one timestamp.
        Instant now = this.time;

        switch (i) {
            case 0:
                return CampaignRepository.invokeHandleCampaignsResponse(
                        campaignRepository,
                        now,
                        (Response) obj
                );
            default:
                return CampaignRepository.invokeStoreCampaigns(
                        campaignRepository,
                        now,
                        (List) obj
                );
        }
    }
}
