/*
 * Converts departure requests to and from JSON strings with the injected ObjectMapper, reporting
 * Jackson failures to the ErrorReporter instead of throwing.
 */
package com.cyletec.internal;

import androidx.annotation.Nullable;

import com.cyletec.model.domain.routing.DeparturesRequest;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class DeparturesRequestSerializer
{
	private final ObjectMapper mapper;
	private final ErrorReporter errorReporter;

	public DeparturesRequestSerializer(final ObjectMapper mapper, final ErrorReporter errorReporter)
	{
		this.mapper = mapper;
		this.errorReporter = errorReporter;
	}

	@SuppressWarnings("WeakerAccess")
	@Nullable
	public DeparturesRequest fromJson(@Nullable final String json)
	{
		// Null input and a failed parse both return null, so callers cannot tell them apart by the
		// result.
		if (json == null) {
			return null;
		}
		try {
			return mapper.readValue(json, DeparturesRequest.class);
		} catch (JsonProcessingException ex) {
			// The report names DeparturesRequest as the target class next to the mapped Jackson
			// error.
			errorReporter.report(JsonErrorMapper.toErrorResult(ex, "Error while parsing from json string to object").setTargetClass(DeparturesRequest.class).build());
			return null;
		}
	}

	@SuppressWarnings("restriction")
	@Nullable
	public String toJson(@Nullable final DeparturesRequest departuresRequest)
	{
		if (departuresRequest == null) {
			return null;
		}
		try {
			return mapper.writeValueAsString(departuresRequest);
		} catch (JsonProcessingException ex) {
			errorReporter.report(JsonErrorMapper.toErrorResult(ex,
							"Error while parsing DeparturesRequest from object to json string").setTargetClass(DeparturesRequest.class).build());
			return null;
		}
	}
}
