/*
 * Activity kinds that toActivityType produces. Jackson reads and writes each under its exact name,
 * and when the mapper enables the default-value feature an unrecognized name reads as UNKNOWN.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Detected activity types of the user.
 */
public enum DetectedActivityType {
  @JsonProperty("IN_VEHICLE")
  IN_VEHICLE,
  @JsonProperty("ON_BICYCLE")
  ON_BICYCLE,
  @JsonProperty("ON_FOOT")
  ON_FOOT,
  @JsonProperty("RUNNING")
  RUNNING,
  @JsonProperty("STILL")
  STILL,
  @JsonProperty("TILTING")
  TILTING,
  @JsonProperty("WALKING")
  WALKING,
  @JsonProperty("UNKNOWN")
  @JsonEnumDefaultValue
  UNKNOWN
}
