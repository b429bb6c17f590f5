package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body verifying a mobile number with a received code.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class PhoneVerificationRequest {

    //region Data

    @JsonProperty("mobileNumber")
    private final String mobileNumber;

    @JsonProperty("code")
    private final String code;

    //endregion

    //region Constructors

    /**
     * Hidden no-argument constructor.
     */
    @SuppressWarnings("unused")
    private PhoneVerificationRequest() {
        // Used to build the default instance. With NON_DEFAULT inclusion, any field equal to the
        // value this constructor sets is left out of the JSON.
        this("", "");
    }

    /**
     * Constructor.
     *
     * @param mobileNumber user's mobile number
     * @param code         validation code
     */
    public PhoneVerificationRequest(String mobileNumber, String code) {
        this.mobileNumber = mobileNumber;
        this.code = code;
    }

    //endregion

}
