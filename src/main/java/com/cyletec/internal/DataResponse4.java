package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataResponse4 extends SuccessResponse {
    @JsonProperty("data")
    private final UserProfile2 data;

    /**
     * Used by Jackson. A response without "data" keeps UserProfile2.EMPTY instead of null.
     */
    private DataResponse4() {
        this(UserProfile2.EMPTY);
    }

    public DataResponse4(UserProfile2 data) {
        this.data = data;
    }

    public final UserProfile2 getData() {
        return data;
    }
}
