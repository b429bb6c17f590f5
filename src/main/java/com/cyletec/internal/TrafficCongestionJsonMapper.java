package com.cyletec.internal;

import com.cyletec.model.domain.mobility.TrafficCongestion;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps between json and {@link TrafficCongestion}.
 * Unparsable results will report non fatal error and will not throw.
 */
public final class TrafficCongestionJsonMapper {

	private final ObjectMapper mapper;
	private final ErrorReporter errorReporter;

	@SuppressWarnings("checkstyle:javadocmethod")
	public TrafficCongestionJsonMapper(final ObjectMapper mapper, final ErrorReporter errorReporter) {
		this.mapper = mapper;
		this.errorReporter = errorReporter;
	}

	/**
	 * Convert json to a list of {@link TrafficCongestion}.
	 * @return list of {@link TrafficCongestion} parsed from the json content
	 */
	public final List<TrafficCongestion> fromJson(final String json) {
		// Null input gives null, not an empty list. Only a parse failure yields an empty list.
		if (json == null) {
			return null;
		}
		try {
			// The collection type makes Jackson build TrafficCongestion elements rather than
			// generic maps.
			return mapper.readValue(json, TypeFactory.defaultInstance().constructCollectionType(List.class, TrafficCongestion.class));
		} catch (final JsonProcessingException e) {
			// The failure is reported and swallowed. A caller cannot tell bad JSON from an empty
			// JSON array.
			errorReporter.report(JsonErrorMapper.toErrorResult(e,
				"Error while parsing from json string to object")
				.setTargetClass(TrafficCongestion.class)
				.build());
			return Collections.emptyList();
		}
	}

	/**
	 * Convert {@link TrafficCongestion} to json.
	 * @return json of {@link TrafficCongestion}
	 */
	public final String toJson(final ArrayList<TrafficCongestion> trafficCongestion) {
		if (trafficCongestion == null) {
			return null;
		}
		try {
			return mapper.writeValueAsString(trafficCongestion);
		} catch (final JsonProcessingException e) {
			errorReporter.report(JsonErrorMapper.toErrorResult(e,
				"Error while parsing from list of object to json array string")
				.setTargetClass(TrafficCongestion.class)
				.build());
			// A write failure returns null, the same as null input.
			return null;
		}
	}
}
