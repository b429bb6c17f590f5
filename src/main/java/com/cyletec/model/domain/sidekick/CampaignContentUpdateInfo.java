/*
 * Holds a campaign's type string and identifier, and two instances are equal only when both values
 * match. Jackson fills it from the JSON keys "type" and "id" and ignores unknown keys. It can also
 * be rebuilt from a Parcel through CREATOR, which hands the parcel to the private reading
 * constructor.
 */
package com.cyletec.model.domain.sidekick;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Holds information about the campaign to update the content for.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated(forRemoval = true)
public class CampaignContentUpdateInfo implements Parcelable {
    @JsonProperty("type")
    private final String vibeType;
    @JsonProperty("id")
    private final String identifier;

    private CampaignContentUpdateInfo(final Parcel input) {
        // Each read throws NullPointerException if the parcel holds a null string. This keeps both
        // fields non-null for equals and hashCode.
        this.vibeType = Objects.requireNonNull(input.readString());
        this.identifier = Objects.requireNonNull(input.readString());
    }

    public static final Creator<CampaignContentUpdateInfo> CREATOR = new Creator<>() {
        @Override
        public CampaignContentUpdateInfo createFromParcel(final Parcel input) {
            return new CampaignContentUpdateInfo(input);
        }

        @Override
        public CampaignContentUpdateInfo[] newArray(final int size) {
            return new CampaignContentUpdateInfo[size];
        }
    };

    /**
     * Private constructor for Jackson.
     */
    @SuppressWarnings("unused")
    private CampaignContentUpdateInfo() {
        // Jackson starts from two empty strings. With class-level NON_DEFAULT inclusion, a field
        // still equal to that empty default is left out when serialising.
        this("", "");
    }

    /**
     * Constructor.
     *
     * @param type       the vibe type
     * @param identifier the campaign identifier
     */
    public CampaignContentUpdateInfo(@NonNull final String type, @NonNull final String identifier) {
        this.vibeType = type;
        this.identifier = identifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || (getClass() != other.getClass())) return false;

        final CampaignContentUpdateInfo that = (CampaignContentUpdateInfo) other;
        // Calls equals on the fields directly, so both must be non-null, as the @NonNull
        // constructor contract and the parcel reads require.
        return this.vibeType.equals(that.vibeType)
                && this.identifier.equals(that.identifier);
    }

    /**
     * Returns the campaign identifier.
     *
     * @return the campaign identifier
     */
    @NonNull
    public String getIdentifier() {
        return this.identifier;
    }

    /**
     * Returns the vibe type.
     *
     * @return the vibe type
     */
    @NonNull
    public String getVibeType() {
        return this.vibeType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.vibeType, this.identifier);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Written in the same order the Parcel constructor reads them: type first, then
        // identifier.
        dest.writeString(this.vibeType);
        dest.writeString(this.identifier);
    }
}
