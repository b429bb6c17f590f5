/*
 * Two states, arrival and departure, each serialized by Jackson as its upper-case name.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum ArrivalType {
    @JsonProperty("ARRIVED")
    ARRIVED,
    @JsonProperty("DEPARTED")
    DEPARTED;
}
