package com.cyletec.model.domain.mobility;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Lists all fuel types supported by Mobility services.
 */
public enum FuelType {
  /**
   * Petrol.
   */
  @JsonProperty("PETROL")
  @SerializedName("PETROL")
  PETROL,

  /**
   * Diesel.
   */
  @JsonProperty("DIESEL")
  @SerializedName("DIESEL")
  DIESEL,

  /**
   * Electric.
   */
  @JsonProperty("ELECTRIC")
  @SerializedName("ELECTRIC")
  ELECTRIC,
}
