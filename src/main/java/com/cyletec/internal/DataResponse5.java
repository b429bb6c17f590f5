package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataResponse5 extends SuccessResponse {

    @JsonProperty("data") private final VisitorToken data;

    @JsonCreator
    public DataResponse5(@JsonProperty(value = "data", required = true) VisitorToken data) {

        this.data = data;
    }

    public final VisitorToken getData() {

        return data;
    }
}
