/*
 * JSON success response carrying an access token, its lifetime, a token type and a scope; unknown
 * properties are ignored and fields equal to their defaults are left out when it is written.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class TokenResponse extends SuccessResponse {

    @JsonProperty("access_token")
    private final String accessToken;

    @JsonProperty("expires_in")
    private final int expiresIn;

    @JsonProperty("token_type")
    private final String tokenType;

    @JsonProperty("scope")
    private final String scope;


    private TokenResponse() {
        this(0);
    }

    /**
     * Sets only null or 0 defaults; the real values come from "access_token", "expires_in",
     * "token_type" and "scope" when Jackson reads a response.
     */
    public TokenResponse(final int ignored) {

        this.accessToken = null;
        this.expiresIn = 0;
        this.tokenType = null;
        this.scope = null;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final int getExpiresIn() {
        return this.expiresIn;
    }
}
