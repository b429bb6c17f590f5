/*
 * Mapper chosen by type. Type 0 turns a CampaignDetails into a community through the static
 * toCommunity, and any other value loads active entries from the held repository for the given
 * Instant.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.time.Instant;

public final class InstantMapper implements Function {
    public final int type;
    public final CommunityRepository source;

    public InstantMapper(CommunityRepository communityRepository, int i) {
        this.type = i;
        this.source = communityRepository;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.type) {
            case 0:
                return CommunityRepository.toCommunity((CampaignDetails) object);
            default:
                return this.source.loadActive((Instant) object);
        }
    }
}
