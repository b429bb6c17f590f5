/*
 * Success response whose single string field comes from "data". Because the creator parameter is
 * required, Jackson fails when "data" is absent, though an explicit null is accepted.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TextDataResponse extends SuccessResponse {
    private final String data;

    @JsonCreator
    @JsonIgnoreProperties(ignoreUnknown = true)
    public TextDataResponse(@JsonProperty(value = "data", required = true) String data) {
        this.data = data;
    }

    public final String getData() {
        return data;
    }
}
