package com.cyletec.context.monitoring.intent;

import com.cyletec.data.repo.campaign.impl.CampaignRepositoryImpl;
import com.cyletec.internal.ServiceHolder;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stream filters: kind 3 drops the pois that could not be parsed (null), kind 4 keeps the offers
 * that have data to cache.
 */
public final class IntentPredicate implements Predicate {
    public final int kind;

    public IntentPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        if (kind == 4) {
            return CampaignRepositoryImpl.hasOfferDataFor((ServiceHolder) value);
        }
        return Objects.nonNull(value);
    }
}
