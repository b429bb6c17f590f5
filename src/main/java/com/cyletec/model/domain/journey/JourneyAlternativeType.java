package com.cyletec.model.domain.journey;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Kinds of journey alternative; when Jackson's READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE
 * feature is on, unrecognized names read as UNKNOWN.
 */
public enum JourneyAlternativeType {
  @JsonEnumDefaultValue
  @JsonProperty("UNKNOWN")
  UNKNOWN,
  @JsonProperty("INTERMODAL_PUBLIC_TRANSPORT")
  INTERMODAL_PUBLIC_TRANSPORT,
  @JsonProperty("INTERMODAL_PRIVATE_TRANSPORT")
  INTERMODAL_PRIVATE_TRANSPORT
}
