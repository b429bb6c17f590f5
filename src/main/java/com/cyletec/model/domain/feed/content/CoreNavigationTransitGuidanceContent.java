/*
 * Holds a pair of texts, a title and a value, bound from the JSON keys titleText and valueText by
 * either Jackson or Gson. In Android parcels it travels as two strings, title first and then
 * value. Equality and hashing compare both texts.
 */
package com.cyletec.model.domain.feed.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@Deprecated
@SuppressWarnings("PMD.UnnecessaryConstructor") // Even if the constructors are present in code coverage, they cannot be omitted because they are required for parcelable
public class CoreNavigationTransitGuidanceContent implements Parcelable {

    /**
     * Android rebuilds instances through this public static field, which passes the parcel to the
     * private parcel constructor.
     */
    public static final Creator<CoreNavigationTransitGuidanceContent> CREATOR = new Creator<>() {
        @Override
        public CoreNavigationTransitGuidanceContent createFromParcel(final Parcel in) {
            return new CoreNavigationTransitGuidanceContent(in);
        }

        @Override
        public CoreNavigationTransitGuidanceContent[] newArray(final int size) {
            return new CoreNavigationTransitGuidanceContent[size];
        }
    };

    @JsonProperty("titleText")
    @SerializedName("titleText")
    private final String titleText;
    @JsonProperty("valueText")
    @SerializedName("valueText")
    private final String valueText;

    private CoreNavigationTransitGuidanceContent(final Parcel in) {
        // Both texts must be present in the parcel, or requireNonNull throws NullPointerException.
        // They are read title first, then value, matching writeToParcel.
        this.titleText = Objects.requireNonNull(in.readString());
        this.valueText = Objects.requireNonNull(in.readString());
    }

    /**
     * Stores both texts as given. Because equals calls equals on this instance's titleText and
     * valueText, both need to be non-null when the instance is compared.
     */
    public CoreNavigationTransitGuidanceContent(final String titleText, final String valueText) {
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final CoreNavigationTransitGuidanceContent that = (CoreNavigationTransitGuidanceContent) o;
        // Two instances are equal only when both the title and the value match exactly, for
        // example "Line" and "42" against "Line" and "42".
        return this.titleText.equals(that.titleText) && this.valueText.equals(that.valueText);
    }

    public String getTitleText() {
        return this.titleText;
    }

    public String getValueText() {
        return this.valueText;
    }

    @Override
    public int hashCode() {
        // Hashes the same two texts that equals compares, so equal instances hash alike.
        return Objects.hash(this.titleText, this.valueText);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The parcel constructor reads in this order, so title must come before value.
        dest.writeString(this.titleText);
        dest.writeString(this.valueText);
    }
}
