package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CodeRequest {
    /**
     * Written as the JSON property code. The class has no getter.
     */
    @JsonProperty("code")
    private final String code;

    /**
     * Constructor with the code.
     *
     * @param code The code.
     */
    public CodeRequest(
            final String code) {
        this.code = code;
    }
}
