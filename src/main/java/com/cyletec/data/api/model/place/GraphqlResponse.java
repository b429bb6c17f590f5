/*
 * Base mapping for GraphQL replies; it holds the errors array that each response subclass inherits
 * next to its own data member. Each error binds a message and an extensions object, whose
 * classification string is mapped to an enum constant through the per-constant JSON names. Unknown
 * members are ignored at every level, so extra server fields do not break binding.
 */
package com.cyletec.data.api.model.place;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Graphql response that always contains an error list which may be empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GraphqlResponse
{
    /**
     * Starts empty, so a reply without an errors member yields an empty list rather than null.
     */
    @JsonProperty("errors")
    private final List<GraphqlError> errors = new ArrayList<>();

    public final List<GraphqlError> getErrors()
    {
        // Read-only view, so callers cannot add or remove errors.
        return Collections.unmodifiableList(this.errors);
    }

    /**
     * Graphql error container class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GraphqlError
    {

        @JsonProperty("message")
        private final String message = null;
        @JsonProperty("extensions")
        private final ErrorExtensions extensions = null;

        /**
         * Jackson uses this private constructor and then fills message and extensions by
         * reflection; members absent from the reply stay null.
         */
        private GraphqlError()
        {
            this(0);
        }

        public GraphqlError(final int i)
        {
        }

        public final String getMessage()
        {
            return this.message;
        }
    }

    /**
     * Graphql error extensions container class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ErrorExtensions
    {
        @JsonProperty("classification")
        private final ErrorClassification classification = null;

        private ErrorExtensions()
        {
            this(0);
        }

        public ErrorExtensions(final int i)
        {
        }
    }

    /**
     * Graphql error classification enumeration.
     */
    public enum ErrorClassification
    {
        /**
         * Each constant binds from the GraphQL classification name in its annotation; for example,
         * ValidationError becomes VALIDATION_ERROR.
         */
        @JsonProperty("InvalidSyntax")INVALID_SYNTAX,
        @JsonProperty("ValidationError")VALIDATION_ERROR,
        @JsonProperty("DataFetchingException")DATA_FETCHING_EXCEPTION,
        @JsonProperty("NullValueInNonNullableField")NULL_VALUE_IN_NON_NULLABLE_FIELD,
        @JsonProperty("OperationNotSupported")OPERATION_NOT_SUPPORTED,
        @JsonProperty("ExecutionAborted")EXECUTION_ABORTED
    }
}
