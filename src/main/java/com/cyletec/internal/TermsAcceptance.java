/*
 * Holds a terms page URI and the set of terms versions offered with it. Both are read from and
 * written to JSON through custom converters. Instances do not change after construction and
 * compare by value.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.cyletec.data.json.TermsVersionDeserializer;
import com.cyletec.data.json.TermsVersionSerializer;
import com.cyletec.model.domain.profile.TermsVersion;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Terms and conditions page URL together with its terms versions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class TermsAcceptance {

    //region Data

    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonProperty("url")
    private final Uri url;

    /**
     * The HashSet collapses duplicate versions, and NON_EMPTY leaves the field out of the JSON
     * when the set is empty.
     */
    @JsonDeserialize(contentUsing = TermsVersionDeserializer.class)
    @JsonSerialize(contentUsing = TermsVersionSerializer.class)
    @JsonProperty("versions")
    private final Set<TermsVersion> versions = new HashSet<>();

    //endregion

    //region Constructors

    /**
     * Constructor.
     *
     * @param url      the {@link Uri} of the terms and conditions page
     * @param versions terms versions
     */
    @JsonCreator
    public TermsAcceptance(@JsonProperty(value = "url", required = true) Uri url,
                           @JsonProperty("versions") final Collection<TermsVersion> versions) {
        // Jackson rejects input that lacks url because the creator marks it required, but a url
        // passed directly in code may still be null.
        this.url = url;
        // A null or absent versions collection leaves the set empty. Otherwise the elements are
        // copied, so later changes to the caller's collection do not reach this object.
        if (versions != null) {
            this.versions.addAll(versions);
        }
    }

    //endregion

    //region Public

    public final Uri getUrl() {
        return url;
    }

    public final Set<TermsVersion> getVersions() {
        // Callers get a read-only view, and the set itself is never changed after construction.
        return Collections.unmodifiableSet(versions);
    }

    //endregion

    //region Inherited

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {return true;}
        if (obj == null || getClass() != obj.getClass()) {return false;}
        final TermsAcceptance that = (TermsAcceptance) obj;
        // True only when both the url and the version sets are equal; set equality ignores order.
        return !(!Objects.equals(url, that.url) || !Objects.equals(versions, that.versions));
    }

    @Override
    public final int hashCode() {
        // Built from the same two fields as equals, and the set's hash does not depend on element
        // order.
        return Objects.hash(url, versions);
    }

    //endregion
}
