package com.cyletec.model.domain.journey;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Two frequency levels, parcelled by ordinal in VibeFrequencyInfo.
 */
public enum VibeFrequency {
  @JsonProperty("LOW")
  LOW,
  @JsonProperty("HIGH")
  HIGH
}
