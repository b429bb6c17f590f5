package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The kind of a feed item or nudge; stored by its name in the feed table.
 */
public enum ContentKind {
    @JsonEnumDefaultValue
    @JsonProperty("UNKNOWN")
    UNKNOWN,
    @JsonProperty("INFO")
    INFO,
    @JsonProperty("OFFER")
    OFFER
}
