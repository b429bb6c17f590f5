package com.cyletec.model.domain.campaign;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Current subscription status of an entity.
 */
public enum SubscriptionStatus {
    /**
     * The status could not be determined.
     */
    @JsonProperty("UNKNOWN")
    @JsonEnumDefaultValue
    UNKNOWN,

    /**
     * The entity is currently subscribed to the campaign.
     */
    @JsonProperty("SUBSCRIBED")
    SUBSCRIBED,

    /**
     * The entity is currently not subscribed to the campaign.
     */
    @JsonProperty("NOT_SUBSCRIBED")
    NOT_SUBSCRIBED
}
