/*
 * Holds a default language code and a set of supported codes, mapped to the JSON properties
 * "default" and "supported" with unknown properties ignored. The constructor keeps only inputs of
 * two to eight ASCII letters and lowercases them. It then adds "en" as both the default and a
 * member, so a constructed instance always contains "en". DEFAULT is built with no inputs and so
 * holds just that code.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportedLanguages {
    public static final SupportedLanguages DEFAULT = new SupportedLanguages();
    @JsonProperty("default")
    private final String defaultLanguage;
    @JsonProperty("supported")
    private final Set<String> supportedLanguages;

    private SupportedLanguages() {
        this(new String[0]);
    }

    public SupportedLanguages(String... additionalLanguages) {
        this.supportedLanguages = new HashSet<>();
        if (isValidLanguageCode("en")) {
            this.defaultLanguage = normalizeLanguageCode("en");
        } else {
            this.defaultLanguage = "en";
        }
        // Example: ("FR", "de-DE", "x") keeps only "fr", since "de-DE" has a hyphen and "x" is one
        // letter; with "en" added the set is {fr, en}. A null element throws NullPointerException
        // in the filter.
        this.supportedLanguages.addAll((Collection) Arrays.stream(additionalLanguages).filter(SupportedLanguages::isValidLanguageCode).map(SupportedLanguages::normalizeLanguageCode).collect(Collectors.toList()));
        this.supportedLanguages.add(this.defaultLanguage);
        // Adding "en" again is harmless, as the HashSet drops duplicates.
        this.supportedLanguages.add("en");
    }

    public final String getDefaultLanguage() {
        return this.defaultLanguage;
    }

    public final Set<String> getSupportedLanguages() {
        return Collections.unmodifiableSet(this.supportedLanguages);
    }

    public static boolean isValidLanguageCode(String languageCode) {
        // The whole string must match, so "en-US" or "eng1" fail.
        return languageCode.matches("^[a-zA-Z]{2,8}$");
    }

    public static String normalizeLanguageCode(String languageCode) {
        // Locale.ROOT keeps the result free of the device locale's casing rules.
        return languageCode.toLowerCase(Locale.ROOT);
    }

    // Accessors used by the stream filter and mapper in the constructor.
    public static boolean isAcceptedLanguageCode(String languageCode) {
        return isValidLanguageCode(languageCode);
    }

    public static String toNormalizedLanguageCode(String languageCode) {
        return normalizeLanguageCode(languageCode);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SupportedLanguages languages = (SupportedLanguages) o;
        return this.defaultLanguage.equals(languages.defaultLanguage) && this.supportedLanguages.equals(languages.supportedLanguages);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.defaultLanguage, this.supportedLanguages);
    }
}
