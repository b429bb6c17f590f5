/*
 * Jackson-built holder of one string read from the JSON property config; unknown properties in the
 * input are skipped instead of failing.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigHolder {

	@JsonProperty("config")
	private final String config;

	@JsonCreator
	public ConfigHolder(@JsonProperty("config") final String config) {
		this.config = config;
	}

	public final String getConfig() {
		return config;
	}
}
