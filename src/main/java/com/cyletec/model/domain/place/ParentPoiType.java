package com.cyletec.model.domain.place;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * The type of a Parent POI.
 */
public enum ParentPoiType {

  /**
   * The type is unknown
   */
  @JsonEnumDefaultValue
  @JsonProperty("UNKNOWN")
  @SerializedName("UNKNOWN")
  UNKNOWN,

  /**
   * POI is within the parent POI
   */
  @JsonProperty("WITHIN")
  @SerializedName("WITHIN")
  WITHIN,

  /**
   * POI is within the parent POI, but behind the gate.
   */
  @JsonProperty("WITHIN_BEHIND_GATE")
  @SerializedName("WITHIN_BEHIND_GATE")
  WITHIN_BEHIND_GATE,

  /**
   * POI is nearby the parent POI
   */
  @JsonProperty("NEARBY")
  @SerializedName("NEARBY")
  NEARBY
}
