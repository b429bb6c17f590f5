package com.cyletec.model.domain.mobility;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Lists all distance units supported by Mobility services.
 */
public enum DistanceUnit {
  /**
   * Distance is provided in meters (m).
   */
  @JsonProperty("METERS")
  @SerializedName("METERS")
  METERS,

  /**
   * Distance is provided in kilometers (km).
   */
  @JsonProperty("KILOMETERS")
  @SerializedName("KILOMETERS")
  KILOMETERS,

  /**
   * Distance is provided in miles (mi).
   */
  @JsonProperty("MILES")
  @SerializedName("MILES")
  MILES,
}
