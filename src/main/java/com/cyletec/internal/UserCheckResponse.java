package com.cyletec.internal;

import com.cyletec.model.api.data.UserCheckResult;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of the user check endpoint: the success flag and the check result under "data".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCheckResponse extends SuccessResponse {

    @JsonProperty("data") private final UserCheckResult result;

    @JsonCreator
    public UserCheckResponse(@JsonProperty(value = "data", required = true) UserCheckResult result) {
        this.result = result;
    }

    public final UserCheckResult getResult() {
        return result;
    }
}
