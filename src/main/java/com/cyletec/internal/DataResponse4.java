package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataResponse4 extends SuccessResponse {
    @JsonProperty("data")
    private final UserProfileJson data;

    /**
     * Used by Jackson. A response without "data" keeps UserProfileJson.EMPTY instead of null.
     */
    private DataResponse4() {
        this(UserProfileJson.EMPTY);
    }

    public DataResponse4(UserProfileJson data) {
        this.data = data;
    }

    public final UserProfileJson getData() {
        return data;
    }
}
