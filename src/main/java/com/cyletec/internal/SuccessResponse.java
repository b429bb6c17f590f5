/*
 * Jackson model of a response with a single success flag; unknown properties are ignored, and
 * equality and hashing depend on the flag alone.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuccessResponse {

    /**
     * Shared instance for the true case; because equals compares only the flag, new
     * SuccessResponse(true) equals it.
     */
    public static final SuccessResponse SUCCESS = new SuccessResponse(true);

    @JsonProperty("success")
    private final boolean success;

    public SuccessResponse() {
        // The no-argument constructor starts the flag at true.
        this(true);
    }

    public SuccessResponse(boolean success) {
        this.success = success;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResponse)) {
            return false;
        }
        return this.success == ((SuccessResponse) obj).success;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.success);
    }

}
