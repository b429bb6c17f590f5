/*
 * Jackson request body holding one SubscriptionStatus under the subscriptionStatus property; with
 * no getter, the field annotation is what exposes it.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.campaign.SubscriptionStatus;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SubscriptionStatusBody {

    @JsonProperty("subscriptionStatus")
    private final SubscriptionStatus subscriptionStatus;

    public SubscriptionStatusBody(SubscriptionStatus subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

}
