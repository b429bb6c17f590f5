package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An enumeration of possible types of nudges.
 */
public enum NudgeType2 {
    /**
     * Not a known type. This will allow the encapsulating enum to be parsed even if the underlying field or the value is unknown.
     */
    @JsonProperty("UNKNOWN") @JsonEnumDefaultValue UNKNOWN,

    /**
     * An information nudge.
     */
    @JsonProperty("INFO") INFO,

    /**
     * An offering nudge.
     */
    @JsonProperty("OFFER") OFFER
}
