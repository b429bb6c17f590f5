package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The device identity the auth backend hands out: the visitor id and its token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class VisitorToken {
    @JsonProperty("vid")
    private final String vid;

    @JsonProperty("jwt")
    private final String jwt;

    @JsonCreator
    public VisitorToken(@JsonProperty("vid") final String vid, @JsonProperty("jwt") final String jwt) {
        this.vid = vid;
        this.jwt = jwt;
    }

    public String getVid() {
        return vid;
    }

    public String getJwt() {
        return jwt;
    }
}
