package com.cyletec.internal;

import com.cyletec.model.domain.profile.SubscriptionStatus;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Encapsulates request to change user subscription status.
 */
@Deprecated(forRemoval = true)
public class SubscriptionRequest {
    /**
     * Status to be set on the user's subscription.
     */
    @JsonProperty("subscriptionStatus")
    private final SubscriptionStatus subscriptionStatus;

    /**
     * Creates new instance from the given subscription status.
     *
     * @param subscriptionStatus status to be set on the user's subscription
     */
    public SubscriptionRequest(final SubscriptionStatus subscriptionStatus)
    {
        // No getter is needed because the JsonProperty annotation lets Jackson write the private
        // field, giving a body of the form {"subscriptionStatus": ...}.
        this.subscriptionStatus = subscriptionStatus;
    }
}
