/*
 * Status values of a routing response, each bound to the identical JSON string.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

public enum RoutingStatus {
    /**
     * Used for unrecognized strings only when the ObjectMapper enables
     * READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE; otherwise an unknown value fails
     * deserialization.
     */
    @JsonProperty("UNKNOWN_ERROR")
    @JsonEnumDefaultValue
    UNKNOWN_ERROR,

    @JsonProperty("OK")
    OK,

    @JsonProperty("NOT_FOUND")
    NOT_FOUND,

    @JsonProperty("ZERO_RESULTS")
    ZERO_RESULTS,

    @JsonProperty("MAX_WAYPOINTS_EXCEEDED")
    MAX_WAYPOINTS_EXCEEDED,

    @JsonProperty("MAX_ROUTE_LENGTH_EXCEEDED")
    MAX_ROUTE_LENGTH_EXCEEDED,

    @JsonProperty("INVALID_REQUEST")
    INVALID_REQUEST,

    @JsonProperty("OVER_QUERY_LIMIT")
    OVER_QUERY_LIMIT,

    @JsonProperty("REQUEST_DENIED")
    REQUEST_DENIED,

    @JsonProperty("INVALID_POI")
    INVALID_POI,

    @JsonProperty("INVALID_DEPARTURE_POI")
    INVALID_DEPARTURE_POI,

    @JsonProperty("INVALID_ARRIVAL_POI")
    INVALID_ARRIVAL_POI,

    @JsonProperty("INVALID_VIA_POI")
    INVALID_VIA_POI
}
