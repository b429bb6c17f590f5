/*
 * Timing states whose JSON names for both Jackson and Gson are fixed by annotations, so renaming a
 * constant does not change the wire value.
 */
package com.cyletec.model.domain.context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public enum TimeState {

	@JsonProperty("EARLY")
	@SerializedName("EARLY")
	EARLY,
	@JsonProperty("LATE")
	@SerializedName("LATE")
	LATE,
	@JsonProperty("ON_TIME")
	@SerializedName("ON_TIME")
	ON_TIME,
	@JsonProperty("EXCLUDE_BECAUSE_TOO_FAR_FROM_CURRENT_DATE")
	@SerializedName("EXCLUDE_BECAUSE_TOO_FAR_FROM_CURRENT_DATE")
	EXCLUDE_BECAUSE_TOO_FAR_FROM_CURRENT_DATE,
}
