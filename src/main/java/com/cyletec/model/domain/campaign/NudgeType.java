package com.cyletec.model.domain.campaign;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Values are parceled by ordinal, so new constants go at the end. UNKNOWN is used only when the
 * mapper enables READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE.
 */
public enum NudgeType {
    /**
     * An info nudge, typically containing an inspirational or humorous statement.
     */
    @JsonProperty(value = "INFO")
    INFO,

    /**
     * An offer nudge, which contains an offer that can be claimed or redeemed by the user.
     */
    @JsonProperty(value = "OFFER")
    OFFER,

    /**
     * Unknown nudge type.
     */
    @JsonEnumDefaultValue
    @JsonProperty(value = "UNKNOWN")
    UNKNOWN
}
