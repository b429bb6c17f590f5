/*
 * Converts ModeOfTransport values to and from their JSON string form through Jackson, and reports
 * conversion failures to the ActionHandler instead of throwing.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.ModeOfTransport;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class ModeOfTransportConverter {

	private final ObjectMapper mapper;
	private final ActionHandler errorHandler;

	public ModeOfTransportConverter(final ObjectMapper mapper, final ActionHandler errorHandler) {
		this.mapper = mapper;
		this.errorHandler = errorHandler;
	}

	public ModeOfTransport parse(String mode) {
		if (mode == null) {
			return null;
		}

		try {
			// Wraps the raw text in quotes so Jackson reads it as a JSON string literal; text that
			// contains a double quote breaks the literal and ends in the catch branch.
			return mapper.readValue("\"" + mode + "\"", ModeOfTransport.class);
		} catch (JsonProcessingException e) {
			errorHandler.report(JsonErrorMapper.toErrorResult(e, "Error while parsing ModeOfTransport from string value to enum").setTargetClass(ModeOfTransport.class).build());
			// A parse failure yields UNKNOWN, while null input yields null.
			return ModeOfTransport.UNKNOWN;
		}

	}

	public String format(ModeOfTransport modeOfTransport) {
		if (modeOfTransport == null) {
			return null;
		}

		try {

			String serializedEnumValueWithQuotes = mapper.writeValueAsString(modeOfTransport);
			// Strips the quotes Jackson writes around the value, so a serialized string of length
			// n becomes the n-2 characters between them.
			return serializedEnumValueWithQuotes.substring(1, serializedEnumValueWithQuotes.length() - 1);
		} catch (JsonProcessingException e) {
			errorHandler.report(JsonErrorMapper.toErrorResult(e, "Error while parsing from enum value to string").setTargetClass(ModeOfTransport.class).build());
			return null;
		}
	}
}
