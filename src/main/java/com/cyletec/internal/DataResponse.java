package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An object representing a generic successful response to provide {@link JourneySearchResponse}
 * data
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataResponse extends SuccessResponse {

    //region Data

    @JsonProperty("data")
    private final JourneySearchResponse data;

    //endregion

    //region Constructor

    @JsonCreator
    public DataResponse(@JsonProperty(value = "data", required = true)
                                JourneySearchResponse data) {
        // data is required in the JSON, so Jackson fails deserialization when it is missing.
        // Unknown properties are ignored.
        this.data = data;
    }

    //endregion

    //region Getters

    public final JourneySearchResponse getData() {
        return data;
    }

    //endregion

}
