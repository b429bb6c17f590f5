/*
 * RxJava Function over a CampaignRepository. Kind 0 treats the input as a List and returns
 * invokeToDetailsList; any other kind treats it as an Instant and returns invokeRefreshIfExpired.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.time.Instant;
import java.util.List;

public final  class ListInstantFunction
implements Function {
    public final  int kind;
    public final CampaignRepository owner;

    public ListInstantFunction(CampaignRepository campaignRepository, int kind) {
        this.kind = kind;
        this.owner = campaignRepository;
    }

    @Override
    public final  Object apply(Object value) {
        int kind = this.kind;
        CampaignRepository owner = this.owner;
        // An input whose type does not match the kind fails with ClassCastException before the
        // repository is called.
        switch (kind) {
            default: {
                return CampaignRepository.invokeRefreshIfExpired(owner, (Instant)value);
            }
            
            case 0: {
                return CampaignRepository.invokeToDetailsList(owner, (List)value);
            }
            
        }
        
    }
}
