/*
 * Holds a brand's identity and styling: an id, a name, an optional community id, three image URIs
 * and three packed colour ints, mapped to JSON for both Jackson and Gson and passed between
 * Android components as a Parcelable. Instances are immutable. The Builder, the deprecated
 * two-argument constructor and the ten-argument constructor all end in the private nine-argument
 * constructor, which swaps null URIs for Uri.EMPTY. Because of that swap, the URI getters, equals
 * and writeToParcel use icon, alternateIcon and logo without null checks. writeToParcel and the
 * Parcel constructor must list the fields in the same order, since a parcel carries no field
 * names.
 */
package com.cyletec.model.domain.place;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.data.json.ColorDeserializer;
import com.cyletec.data.json.ColorSerializer;
import com.cyletec.internal.ColorTypeAdapter;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriJsonAdapter;
import com.cyletec.internal.UriSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Represents a chain of businesses, like brand.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class BusinessChain implements Parcelable {
    /**
     * Android finds the unparcelling factory through this static CREATOR field; it hands each
     * parcel to the private Parcel constructor.
     */
    public static final Creator<BusinessChain> CREATOR = new Creator<>() {
        @Override
        public BusinessChain createFromParcel(Parcel in) {
            return new BusinessChain(in);
        }

        @Override
        public BusinessChain[] newArray(int size) {
            return new BusinessChain[size];
        }
    };

    private static final String DEPRECATION = "deprecation";

    @SerializedName("id")
    @JsonProperty("id")
    private final String id;
    @SerializedName("name")
    @JsonProperty("name")
    private final String name;
    @SerializedName("communityId")
    @JsonProperty("communityId")
    private final String communityId;
    /**
     * The icon, alternateIcon and logo fields go through the URI adapters in both JSON libraries,
     * and the constructors store Uri.EMPTY in them when no image is given.
     */
    @SerializedName("icon")
    @JsonProperty("icon")
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonAdapter(UriJsonAdapter.class)
    private final Uri icon;
    @SerializedName("alternateIcon")
    @JsonProperty("alternateIcon")
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonAdapter(UriJsonAdapter.class)
    private final Uri alternateIcon;
    @SerializedName("logo")
    @JsonProperty("logo")
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonAdapter(UriJsonAdapter.class)
    private final Uri logo;
    /**
     * Colours are stored as packed ARGB ints; 0 is the value used wherever a caller supplies no
     * colour.
     */
    @SerializedName("brandColor")
    @JsonProperty("brandColor")
    @JsonAdapter(ColorTypeAdapter.class)
    @JsonSerialize(using = ColorSerializer.class)
    @JsonDeserialize(using = ColorDeserializer.class)
    private final int brandColor;
    @SerializedName("textColor")
    @JsonProperty("textColor")
    @JsonAdapter(ColorTypeAdapter.class)
    @JsonSerialize(using = ColorSerializer.class)
    @JsonDeserialize(using = ColorDeserializer.class)
    private final int textColor;
    @SerializedName("alternateTextColor")
    @JsonProperty("alternateTextColor")
    @JsonAdapter(ColorTypeAdapter.class)
    @JsonSerialize(using = ColorSerializer.class)
    @JsonDeserialize(using = ColorDeserializer.class)
    private final int alternateTextColor;

    /**
     * Gives an empty id and name, a null community id, Uri.EMPTY for all three images and 0 for
     * all three colours.
     */
    private BusinessChain() {
        this("", "", null, null, null, null, 0, 0, 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id and name, the optional
     * community id, three URIs, then three ints; requireNonNull throws NullPointerException if the
     * id or name slot holds null.
     */
    private BusinessChain(Parcel in) {
        this.id = Objects.requireNonNull(in.readString());
        this.name = Objects.requireNonNull(in.readString());
        this.communityId = in.readString();
        this.icon = ParcelUtils.readParcelableNonNull(in, Uri.CREATOR);
        this.alternateIcon = ParcelUtils.readParcelableNonNull(in, Uri.CREATOR);
        this.logo = ParcelUtils.readParcelableNonNull(in, Uri.CREATOR);
        this.brandColor = in.readInt();
        this.textColor = in.readInt();
        this.alternateTextColor = in.readInt();
    }

    /**
     * Reads the business chain from the parcel; the int argument is not used.
     */
    public BusinessChain(Parcel in, int flags) {
        this(in);
    }

    /**
     * The other fields take the defaults of the private constructor, so all three images are
     * Uri.EMPTY and all colours are 0.
     */
    @Deprecated(forRemoval = true)
    public BusinessChain(@NonNull String id,
                         @NonNull String name) {
        this(id, name, null, null, null, null, 0, 0, 0);
    }

    /**
     * Every construction path ends here; id and name are stored unchecked, and equals calls
     * id.equals and name.equals, so callers must pass non-null values.
     */
    private BusinessChain(
            @NonNull String id,
            @NonNull String name,
            @Nullable String communityId,
            @Nullable Uri icon,
            @Nullable Uri alternateIcon,
            @Nullable Uri logo,
            @ColorInt int brandColor,
            @ColorInt int textColor,
            @ColorInt int alternateTextColor) {
        this.id = id;
        this.name = name;
        this.communityId = communityId;
        // Substituting Uri.EMPTY keeps getIcon, getAlternateIcon and getLogo within their @NonNull
        // contract and lets writeToParcel call writeToParcel on each URI.
        this.icon = icon != null ? icon : Uri.EMPTY;
        this.alternateIcon = alternateIcon != null ? alternateIcon : Uri.EMPTY;
        this.logo = logo != null ? logo : Uri.EMPTY;
        this.brandColor = brandColor;
        this.textColor = textColor;
        this.alternateTextColor = alternateTextColor;
    }

    /**
     * Same as the nine-argument constructor; the last argument is ignored.
     */
    public BusinessChain(@NonNull String id,
                         @NonNull String name,
                         @Nullable String communityId,
                         @Nullable Uri icon,
                         @Nullable Uri alternateIcon,
                         @Nullable Uri logo,
                         @ColorInt int brandColor,
                         @ColorInt int textColor,
                         @ColorInt int alternateTextColor,
                         @SuppressWarnings("unused") int deprecation) {
        // The trailing int is dropped; the Builder passes 0.
        this(id, name, communityId, icon, alternateIcon, logo, brandColor, textColor, alternateTextColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final BusinessChain that = (BusinessChain) o;
        // id, name and the URIs are compared with equals directly because construction keeps them
        // non-null; communityId may be null, so it goes through Objects.equals. Colours compare as
        // raw ints, so two colours that differ only in alpha are unequal.
        return id.equals(that.id) &&
                name.equals(that.name) &&
                Objects.equals(communityId, that.communityId) &&
                icon.equals(that.icon) &&
                alternateIcon.equals(that.alternateIcon) &&
                logo.equals(that.logo) &&
                brandColor == that.brandColor &&
                textColor == that.textColor &&
                alternateTextColor == that.alternateTextColor;
    }

    @NonNull
    public Uri getAlternateIcon() {
        return alternateIcon;
    }

    @ColorInt
    public int getAlternateTextColor() {
        return alternateTextColor;
    }

    @ColorInt
    public int getBrandColor() {
        return brandColor;
    }

    @Nullable
    public String getCommunityId() {
        return communityId;
    }

    @NonNull
    public Uri getIcon() {
        return icon;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public Uri getLogo() {
        return logo;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @ColorInt
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal chains give equal hashes.
        return Objects.hash(id, name, communityId, icon, alternateIcon, logo, brandColor, textColor, alternateTextColor);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: id, name, communityId, icon, alternateIcon, logo, then
        // brandColor, textColor and alternateTextColor; change it only together with the Parcel
        // constructor.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.communityId);
        // Each URI writes itself into the parcel, and the Parcel constructor reads it back with
        // Uri.CREATOR.
        this.icon.writeToParcel(dest, flags);
        this.alternateIcon.writeToParcel(dest, flags);
        this.logo.writeToParcel(dest, flags);
        dest.writeInt(this.brandColor);
        dest.writeInt(this.textColor);
        dest.writeInt(this.alternateTextColor);
    }

    /**
     * Collects optional fields on top of the required id and name; fields left unset stay null or
     * 0, and build passes null URIs on to the constructor, which turns them into Uri.EMPTY. Each
     * with method returns the same builder so calls can be chained, and nothing is reset after
     * build, so later builds repeat the earlier values.
     */
    public static class Builder {
        private Uri alternateIcon;
        private String communityId;
        private int brandColor = 0;
        private int textColor = 0;
        private int alternateTextColor = 0;
        private Uri icon;
        private Uri logo;
        private final String id;
        private final String name;

        public Builder(@NonNull String id,
                       @NonNull String name) {
            this.id = id;
            this.name = name;
        }

        public BusinessChain build() {
            return new BusinessChain(this.id,
                    this.name,
                    this.communityId,
                    this.icon,
                    this.alternateIcon,
                    this.logo,
                    this.brandColor,
                    this.textColor,
                    this.alternateTextColor,
                    0);
        }

        public Builder withBrandColor(@ColorInt int brandColor) {
            this.brandColor = brandColor;
            return this;
        }

        public Builder withCommunityId(@NonNull String communityId) {
            this.communityId = communityId;
            return this;
        }

        /**
         * Setting only the main icon also resets alternateIcon to Uri.EMPTY, discarding an
         * alternate set earlier through the two-argument withIcon.
         */
        public Builder withIcon(@NonNull Uri icon) {
            this.icon = icon;
            this.alternateIcon = Uri.EMPTY;
            return this;
        }

        public Builder withIcon(@NonNull Uri icon,
                                @NonNull Uri alternateIcon) {
            this.icon = icon;
            this.alternateIcon = alternateIcon;
            return this;
        }

        public Builder withLogo(@NonNull Uri logo) {
            this.logo = logo;
            return this;
        }

        /**
         * Changes only the normal text colour; alternateTextColor keeps the value from an earlier
         * call, 0 by default.
         */
        public Builder withTextColor(@ColorInt int color) {
            this.textColor = color;
            return this;
        }

        public Builder withTextColor(@ColorInt int normalColor,
                                     @ColorInt int alternateColor) {
            this.textColor = normalColor;
            this.alternateTextColor = alternateColor;
            return this;
        }
    }
}
