/*
 * User activity states with fixed JSON names; IDLE is what Jackson substitutes for an unknown
 * value when its unknown-enum default feature is enabled.
 */
package com.cyletec.model.domain.context;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public enum UserState {

	/**
	 * Default value
	 */
	@JsonEnumDefaultValue
	@JsonProperty("IDLE")
	@SerializedName("IDLE")
	IDLE,
	@JsonProperty("AT_POI")
	@SerializedName("AT_POI")
	AT_POI,
	@JsonProperty("ON_JOURNEY_LEG")
	@SerializedName("ON_JOURNEY_LEG")
	ON_JOURNEY_LEG,
}
