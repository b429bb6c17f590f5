package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Supported network types
 */
public enum NetworkType {
    /**
     * No network connection; also used for unknown values
     */
    @JsonProperty("NONE")
    @JsonEnumDefaultValue
    NONE,
    /**
     * Connected via WIFI
     */
    @JsonProperty("WIFI")
    WIFI,
    /**
     * Connected via mobile data
     */
    @JsonProperty("MOBILE_DATA")
    MOBILE_DATA,
}
