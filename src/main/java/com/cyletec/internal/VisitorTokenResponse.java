/*
 * Jackson reads the response's data object into a VisitorToken through the creator; a body without
 * data fails to parse because that property is required, and unknown fields are ignored.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VisitorTokenResponse extends SuccessResponse {

    @JsonProperty("data") private final VisitorToken data;

    @JsonCreator
    public VisitorTokenResponse(@JsonProperty(value = "data", required = true) VisitorToken data) {

        this.data = data;
    }

    public final VisitorToken getData() {

        return data;
    }
}
