package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Types of sensing events related to a user's journey.
 */
public enum JourneyEventType {
  /**
   * Undetermined type of event.
   */
  @JsonEnumDefaultValue
  @JsonProperty("UNKNOWN")
  UNKNOWN,

  @JsonProperty("USER_STARTED_JOURNEY_LEG")
  USER_STARTED_JOURNEY_LEG,

  @JsonProperty("USER_ARRIVED_AT_STOP")
  USER_ARRIVED_AT_STOP,

  @JsonProperty("USER_ABORTED_JOURNEY")
  USER_ABORTED_JOURNEY
}
