package com.cyletec.model.domain.place;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * The type of a Place.
 */
public enum PlaceType {

  /**
   * Base place
   */
  @JsonEnumDefaultValue
  @JsonProperty("PLACE")
  @SerializedName("PLACE")
  PLACE,

  /**
   * Place which belongs to a User
   */
  @JsonProperty("USER_PLACE")
  @SerializedName("USER_PLACE")
  USER_PLACE,

  /**
   * Point of Interest
   */
  @JsonProperty("POI")
  @SerializedName("POI")
  POI,

  /**
   * A business location
   */
  @JsonProperty("BUSINESS_LOCATION")
  @SerializedName("BUSINESS_LOCATION")
  BUSINESS_LOCATION,

  /**
   * A place representing a mobility service point
   */
  @JsonProperty("MOBILITY_SERVICE_POINT")
  @SerializedName("MOBILITY_SERVICE_POINT")
  MOBILITY_SERVICE_POINT,

  /**
   * A place representing a mobility station
   */
  @JsonProperty("MOBILITY_STATION")
  @SerializedName("MOBILITY_STATION")
  MOBILITY_STATION,

  /**
   * A place representing public space or city square
   */
  @JsonProperty("PUBLIC_SPACE")
  @SerializedName("PUBLIC_SPACE")
  PUBLIC_SPACE,

  /**
   * A place representing a pickup point for shared vehicles
   */
  @JsonProperty("SHARED_VEHICLE_LOCATION")
  @SerializedName("SHARED_VEHICLE_LOCATION")
  SHARED_VEHICLE_LOCATION,

  /**
   * A car parking area
   */
  @JsonProperty("CAR_PARK")
  @SerializedName("CAR_PARK")
  CAR_PARK,

  /**
   * A public transit stop
   */
  @JsonProperty("STOP")
  @SerializedName("STOP")
  STOP,

}
