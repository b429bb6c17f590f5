/*
 * Enter and exit transitions, serialized in JSON under names identical to the constants.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum TransitionType {

    @JsonProperty("TRANSITION_ENTER")
    TRANSITION_ENTER,

    @JsonProperty("TRANSITION_EXIT")
    TRANSITION_EXIT;
}
