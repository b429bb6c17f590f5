/*
 * Journey states with their JSON names; with the mapper's
 * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE feature enabled, unrecognised strings read as
 * UNKNOWN instead of failing.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

public enum JourneyState2 {
    @JsonEnumDefaultValue @JsonProperty("UNKNOWN") UNKNOWN,
    @JsonProperty("UPCOMING_JOURNEY") UPCOMING_JOURNEY,
    @JsonProperty("ON_JOURNEY") ON_JOURNEY,
    @JsonProperty("RETURN_HOME") RETURN_HOME,
    @JsonProperty("REFRESH_SEARCH") REFRESH_SEARCH
}
