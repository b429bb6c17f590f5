package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_DEFAULT compares against the no-arg instance, so an empty mobile number is left out of the
 * JSON.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class MobileNumberRequest {
    @JsonProperty("mobileNumber")
    private final String mobileNumber;

    private MobileNumberRequest() {
        this("");
    }

    /**
     * Constructor with the mobile number.
     *
     * @param mobileNumber String of the mobile number
     */
    public MobileNumberRequest(final String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
