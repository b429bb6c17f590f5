package com.cyletec.model.domain.journey;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Scheduling kinds with matching Jackson and Gson names; Scheduling parcels them by ordinal, so
 * constant order matters.
 */
public enum SchedulingType {
  @JsonProperty("LOCAL_TIME")
  @SerializedName("LOCAL_TIME")
  LOCAL_TIME,
  @JsonProperty("TIME_WINDOW")
  @SerializedName("TIME_WINDOW")
  TIME_WINDOW,
  @JsonProperty("TIMESTAMP")
  @SerializedName("TIMESTAMP")
  TIMESTAMP
}
