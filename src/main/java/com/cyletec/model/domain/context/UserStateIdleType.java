/*
 * Reasons for an idle user state with fixed Jackson and Gson names. NOT_APPLICABLE is what
 * UserStateInfo.Builder sets for at-POI and on-leg states, and is Jackson's fallback for unknown
 * values when that feature is enabled.
 */
package com.cyletec.model.domain.context;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public enum UserStateIdleType {

	@JsonEnumDefaultValue
	@JsonProperty("NOT_APPLICABLE")
	@SerializedName("NOT_APPLICABLE")
	NOT_APPLICABLE,
	@JsonProperty("NO_ACCOUNT")
	@SerializedName("NO_ACCOUNT")
	NO_ACCOUNT,
	@JsonProperty("AWAITING_DATA")
	@SerializedName("AWAITING_DATA")
	AWAITING_DATA,
	@JsonProperty("OUT_OF_REGION")
	@SerializedName("OUT_OF_REGION")
	OUT_OF_REGION,
	@JsonProperty("USER_IDLE")
	@SerializedName("USER_IDLE")
	USER_IDLE,
}
