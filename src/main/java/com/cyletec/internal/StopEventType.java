/*
 * Stop event kinds, each serialized by Jackson as its uppercase name.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum StopEventType {
    @JsonProperty("DEPARTURE")
    DEPARTURE,
    @JsonProperty("ARRIVAL")
    ARRIVAL
}
