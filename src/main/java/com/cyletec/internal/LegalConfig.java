/*
 * Immutable, Jackson-mapped legal settings: a privacy URL, optional terms and optional supported
 * languages. They are read from JSON that may hold unknown keys, and written without null fields.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class LegalConfig {
    @JsonProperty("terms")
    private final TermsAcceptance terms;

    @JsonProperty("languages")
    private final SupportedLanguages languages;

    @JsonProperty("privacy_url")
    @JsonSerialize(using = UriSerializer.class)
    @JsonDeserialize(using = UriDeserializer.class)
    private final Uri privacyUrl;

    /**
     * Gives Jackson a no-argument constructor, and privacyUrl starts as Uri.EMPTY.
     */
    private LegalConfig() {
        this(Uri.EMPTY);
    }

    /**
     * Only the privacy URL can be set from code, so languages and terms start as null.
     */
    public LegalConfig(Uri privacyUrl) {
        this.privacyUrl = privacyUrl;
        this.languages = null;
        this.terms = null;
    }

    /**
     * A null languages value is replaced by SupportedLanguages.DEFAULT, so callers never receive
     * null here.
     */
    public final SupportedLanguages getLanguages() {
        return Objects.requireNonNullElse(languages, SupportedLanguages.DEFAULT);
    }

    public final Uri getPrivacyUrl() {
        return privacyUrl;
    }

    public final TermsAcceptance getTerms() {
        return terms;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        final LegalConfig that = (LegalConfig) other;

        // Languages are compared through the getter, so an absent value equals an explicit
        // DEFAULT. privacyUrl must be non-null, or this line throws NullPointerException.
        return privacyUrl.equals(that.privacyUrl)
                && getLanguages().equals(that.getLanguages())
                && Objects.equals(terms, that.terms);
    }

    @Override
    public final int hashCode() {
        // Hashes the same defaulted languages that equals compares, which keeps equal objects at
        // equal hash codes.
        return Objects.hash(privacyUrl, getLanguages(), terms);
    }
}
