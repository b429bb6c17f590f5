/*
 * Deserialized by Jackson through its creator constructor with neither key required, so a body
 * missing either key leaves that field null.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * The error body of a failed backend call ({@code error}, {@code error_description}). Two
 * responses are equal when both fields are.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ErrorResponse {
    @JsonProperty("error")
    private final String error;

    @JsonProperty("error_description")
    private final String errorDescription;

    @JsonCreator
    public ErrorResponse(@JsonProperty("error") final String error,
                         @JsonProperty("error_description") final String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    /**
     * Only the error code has a getter; the description is read here only by equals and hashCode.
     */
    public String getError() {
        return error;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can make
        // equality asymmetric.
        if (!(obj instanceof ErrorResponse)) {
            return false;
        }
        final ErrorResponse other = (ErrorResponse) obj;
        // Objects.equals treats two nulls as equal, so two bodies that both lack a description
        // still compare equal.
        return Objects.equals(error, other.error) && Objects.equals(errorDescription, other.errorDescription);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error, errorDescription);
    }
}
