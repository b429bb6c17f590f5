/*
 * Success response whose JSON must hold a "data" field, turned into an Android Uri by
 * `UriDeserializer`; other fields are ignored.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataUriPayload extends SuccessResponse {
    @JsonProperty("data")
    @JsonDeserialize(using = UriDeserializer.class)
    private final Uri data;

    @JsonCreator
    public DataUriPayload(@JsonProperty(required = true, value = "data") Uri data) {
        this.data = data;
    }

    public final Uri getData() {
        return this.data;
    }
}
