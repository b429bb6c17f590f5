/*
 * Immutable holder of the token data kept for an identity: a vid and jwt pair, an access token
 * with its expiration, and two deprecated rotation fields. New values come from Builder, which
 * starts from EMPTY or copies an existing instance and changes only the pairs that are set. equals
 * and hashCode cover all six fields, so two instances can be compared as values.
 */
package com.cyletec.internal;

import com.cyletec.model.api.data.JwtRotationResult;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * On read, unknown JSON keys are skipped; on write, null fields and empty strings are left out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class JwtTokenData {

    /**
     * All references null and both longs 0; the no-argument Builder starts from this instance.
     */
    public static final JwtTokenData EMPTY = new JwtTokenData();

    @JsonProperty("vid")
    private final String vid;

    @JsonProperty("jwt")
    private final String jwt;

    @JsonProperty("accessTokenExpiration")
    private final long accessTokenExpiration;

    @JsonProperty("accessToken")
    private final String accessToken;

    @JsonProperty("rotationResult")
    @Deprecated
    private final JwtRotationResult rotationResult;

    @JsonProperty("identifierRotationTimestamp")
    @Deprecated
    private final long identifierRotationTimestamp;

    private JwtTokenData() {
        this(null, null, 0, null, null, 0);
    }

    /**
     * Stores the values as given with no checks, so any of the strings may be null.
     */
    private JwtTokenData(String vid, String jwt, long accessTokenExpiration, String accessToken, JwtRotationResult rotationResult, long identifierRotationTimestamp) {
        this.vid = vid;
        this.jwt = jwt;
        this.accessTokenExpiration = accessTokenExpiration;
        this.accessToken = accessToken;
        this.rotationResult = rotationResult;
        this.identifierRotationTimestamp = identifierRotationTimestamp;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final long getAccessTokenExpiration() {
        return this.accessTokenExpiration;
    }

    @Deprecated
    public final long getIdentifierRotationTimestamp() {
        return this.identifierRotationTimestamp;
    }

    public final String getJwt() {
        return this.jwt;
    }

    @Deprecated
    public final JwtRotationResult getRotationResult() {
        return this.rotationResult;
    }

    public final String getVid() {
        return this.vid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final JwtTokenData other = (JwtTokenData) obj;
        // Returns false as soon as any of the six fields differs and true only when all match; the
        // getClass check means a subclass instance never equals a JwtTokenData.
        return !Objects.equals(this.vid, other.vid) || !Objects.equals(this.jwt, other.jwt) || this.accessTokenExpiration != other.accessTokenExpiration || this.identifierRotationTimestamp != other.identifierRotationTimestamp || !Objects.equals(this.accessToken, other.accessToken) || !Objects.equals(this.rotationResult, other.rotationResult) ? false : true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields that equals compares, so equal instances hash alike.
        return Objects.hash(this.vid, this.jwt, Long.valueOf(this.accessTokenExpiration), this.accessToken, this.rotationResult, Long.valueOf(this.identifierRotationTimestamp));
    }

    /**
     * Mutable and not synchronized; each setter returns the builder so calls can be chained.
     */
    public static class Builder {
        private String accessToken;
        private long accessTokenExpiration;
        private String jwt;
        @Deprecated
        private JwtRotationResult rotationResult;

        @Deprecated
        private long identifierRotationTimestamp;
        private String vid;

        public Builder() {
            this(JwtTokenData.EMPTY);
        }

        /**
         * Copies all six fields, so new Builder(current).setAccessToken(token, expiry).build()
         * keeps the vid, jwt and rotation fields of current; a null tokenData throws
         * NullPointerException at the first getter call.
         */
        public Builder(JwtTokenData tokenData) {
            this.vid = tokenData.getVid();
            this.jwt = tokenData.getJwt();
            this.accessTokenExpiration = tokenData.getAccessTokenExpiration();
            this.accessToken = tokenData.getAccessToken();
            this.rotationResult = tokenData.getRotationResult();
            this.identifierRotationTimestamp = tokenData.getIdentifierRotationTimestamp();
        }

        /**
         * Token and expiration are always set together, so a new token cannot keep a stale expiry
         * by accident.
         */
        public final Builder setAccessToken(String accessToken, long accessTokenExpiration) {
            this.accessToken = accessToken;
            this.accessTokenExpiration = accessTokenExpiration;
            return this;
        }

        @Deprecated
        public final Builder setIdentifierRotationTimestamp(long identifierRotationTimestamp) {
            this.identifierRotationTimestamp = identifierRotationTimestamp;
            return this;
        }

        @Deprecated
        public final Builder setRotationResult(JwtRotationResult rotationResult) {
            this.rotationResult = rotationResult;
            return this;
        }

        public final Builder setVidAndJwt(String vid, String jwt) {
            this.vid = vid;
            this.jwt = jwt;
            return this;
        }

        /**
         * Each call makes a new instance, so one builder can produce several equal copies.
         */
        public final JwtTokenData build() {
            return new JwtTokenData(this.vid, this.jwt, this.accessTokenExpiration, this.accessToken, this.rotationResult, this.identifierRotationTimestamp, 0);
        }
    }

    /**
     * Forwards the first six values to the private constructor; i is not read.
     */
    public JwtTokenData(String vid, String jwt, long accessTokenExpiration, String accessToken, JwtRotationResult rotationResult, long identifierRotationTimestamp, int i) {
        this(vid, jwt, accessTokenExpiration, accessToken, rotationResult, identifierRotationTimestamp);
    }
}
