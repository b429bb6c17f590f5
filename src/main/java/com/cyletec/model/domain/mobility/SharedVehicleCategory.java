/*
 * Lists the seven kinds of shared vehicle and pins each constant's JSON name to its own identifier
 * for both Jackson and Gson, so the JSON form is fixed by those annotations.
 */
package com.cyletec.model.domain.mobility;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public enum SharedVehicleCategory {
  @JsonProperty(value = "CAR")
  @SerializedName("CAR")
  CAR,
  @JsonProperty(value = "E_CAR")
  @SerializedName("E_CAR")
  E_CAR,
  @JsonProperty(value = "BIKE")
  @SerializedName("BIKE")
  BIKE,
  @JsonProperty(value = "E_BIKE")
  @SerializedName("E_BIKE")
  E_BIKE,
  @JsonProperty(value = "E_SCOOTER")
  @SerializedName("E_SCOOTER")
  E_SCOOTER,
  @JsonProperty(value = "E_MOTORBIKE")
  @SerializedName("E_MOTORBIKE")
  E_MOTORBIKE,
  @JsonProperty(value = "E_MOPED")
  @SerializedName("E_MOPED")
  E_MOPED
}
