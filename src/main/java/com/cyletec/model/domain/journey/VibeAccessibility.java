package com.cyletec.model.domain.journey;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Accessibility states named alike in Jackson and Gson; Jackson reads unknown names as
 * NO_INFORMATION when READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE is enabled.
 */
public enum VibeAccessibility {
  @JsonEnumDefaultValue
  @JsonProperty("NO_INFORMATION")
  @SerializedName("NO_INFORMATION")
  NO_INFORMATION,
  @JsonProperty("INACCESSIBLE")
  @SerializedName("INACCESSIBLE")
  INACCESSIBLE,
  @JsonProperty("ACCESSIBLE")
  @SerializedName("ACCESSIBLE")
  ACCESSIBLE
}
