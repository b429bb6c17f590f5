package com.cyletec.model.domain.campaign;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.data.json.ColorDeserializer;
import com.cyletec.data.json.ColorSerializer;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Objects;

/**
 * Represents a Community, which the user may be, but
 * needn't be subscribed to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Community implements Parcelable {
    @NonNull
    public static final Creator<Community> CREATOR = new Creator<Community>() {
        @Override
        public Community createFromParcel(@NonNull final Parcel in) {
            return new Community(in);
        }

        @Override
        public Community[] newArray(final int size) {
            return new Community[size];
        }
    };

    @JsonProperty("id")
    @NonNull
    private final String id;
    /**
     * The public constructor fills both name and title from the same argument.
     */
    @Deprecated(forRemoval = true)
    @JsonProperty("name")
    @Nullable
    private final String name;
    /**
     * The public constructor fills both description and text from the same argument.
     */
    @Deprecated(forRemoval = true)
    @JsonProperty("description")
    @Nullable
    private final String description;
    @JsonProperty("title")
    @Nullable
    private final String title;
    @JsonProperty("text")
    @Nullable
    private final String text;
    @JsonProperty("category")
    @Nullable
    private final String category;
    @JsonProperty("terms")
    @NonNull
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    private final Uri terms;
    @JsonProperty("status")
    @NonNull
    private final SubscriptionStatus status;
    @JsonProperty("logo")
    @NonNull
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    private final Uri logo;
    @JsonProperty("logoAlternative")
    @NonNull
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    private final Uri logoAlternative;
    @JsonProperty("backgroundImage")
    @NonNull
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    private final Uri backgroundImage;
    @JsonProperty("backgroundImageAlternative")
    @NonNull
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    private final Uri backgroundImageAlternative;
    /**
     * Zero when never set, both from the no-arg constructor and from the Builder.
     */
    @JsonProperty("backgroundColor")
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonSerialize(using = ColorSerializer.class)
    private final int backgroundColor;

    /**
     * Defaults for Jackson, which has no creator to call. They are also the baseline that the
     * class-level NON_DEFAULT compares against: empty strings, a null description, UNKNOWN status,
     * Uri.EMPTY and colour 0 are left out of output.
     */
    private Community() {
        this("", "", null, "", SubscriptionStatus.UNKNOWN,
                Uri.EMPTY, Uri.EMPTY, Uri.EMPTY, Uri.EMPTY, Uri.EMPTY, 0);
    }

    /**
     * Creates a Community.
     *
     * @param id                         the identifier of the community
     * @param name                       the name of the community to be shown in the UI
     * @param description                the description of the community
     * @param category                   the category of the community for filtering if required
     *                                   by the UI
     * @param status                     the {@link SubscriptionStatus} of the community
     * @param termsAndConditions         the {@link Uri} where the community terms can be checked
     * @param logo                       the logo {@link Uri} of the community
     * @param logoAlternative            the logo {@link Uri} of the community for dark mode
     * @param backgroundImage            the {@link Uri} for the image to be displayed in the
     *                                   community background
     * @param backgroundImageAlternative the {@link Uri} for the image to be displayed in the
     *                                   community background for dark mode
     * @param backgroundColor            the color to be displayed in the
     *                                   community background
     */
    public Community(@NonNull final String id,
                     @NonNull final String name,
                     @Nullable final String description,
                     @Nullable final String category,
                     @NonNull final SubscriptionStatus status,
                     @NonNull final Uri termsAndConditions,
                     @NonNull final Uri logo,
                     @NonNull final Uri logoAlternative,
                     @NonNull final Uri backgroundImage,
                     @NonNull final Uri backgroundImageAlternative,
                     final int backgroundColor) {
        // name and description feed both the deprecated fields and title/text, so the two pairs
        // start out identical.
        this.id = id;
        this.name = name;
        this.description = description;
        this.title = name;
        this.text = description;
        this.terms = termsAndConditions;
        this.status = status;
        this.category = category;
        this.logo = logo;
        this.logoAlternative = logoAlternative;
        this.backgroundImage = backgroundImage;
        this.backgroundImageAlternative = backgroundImageAlternative;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Creates a Community object from a {@link Parcel}.
     *
     * @param parcel the parcel to read the community from
     */
    private Community(@NonNull final Parcel parcel) {
        // Thirteen values are read in exactly the order writeToParcel writes them. A null id,
        // name or title ends in a NullPointerException.
        this.id = Objects.requireNonNull(parcel.readString());
        this.name = Objects.requireNonNull(parcel.readString());
        this.description = parcel.readString();
        this.title = Objects.requireNonNull(parcel.readString());
        this.text = parcel.readString();
        this.category = parcel.readString();
        // Each Uri is written with Uri.writeToParcel and no class name, so each one is read back
        // through Uri.CREATOR.
        this.terms = ParcelUtils.readParcelableNonNull(parcel, Uri.CREATOR);
        // status travels as its ordinal. Reordering SubscriptionStatus constants changes what
        // earlier parcels decode to.
        this.status = ParcelUtils.readEnum(parcel, SubscriptionStatus.values());
        this.logo = ParcelUtils.readParcelableNonNull(parcel, Uri.CREATOR);
        this.logoAlternative = ParcelUtils.readParcelableNonNull(parcel, Uri.CREATOR);
        this.backgroundImage = ParcelUtils.readParcelableNonNull(parcel, Uri.CREATOR);
        this.backgroundImageAlternative = ParcelUtils.readParcelableNonNull(parcel, Uri.CREATOR);
        this.backgroundColor = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final Community other = (Community) obj;
        // name, description and category take no part in equality. hashCode hashes the same fields
        // as this check.
        return this.id.equals(other.id)
                && title.equals(other.title)
                && Objects.equals(this.text, other.text)
                && this.terms.equals(other.terms)
                && this.status == other.status
                && logo.equals(other.logo)
                && logoAlternative.equals(other.logoAlternative)
                && backgroundImage.equals(other.backgroundImage)
                && backgroundImageAlternative.equals(other.backgroundImageAlternative)
                && backgroundColor == other.backgroundColor;
    }

    /**
     * Getter.
     *
     * @return integer representing the background color.
     */
    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * Getter.
     *
     * @return URI of the background image.
     */
    @NonNull
    public Uri getBackgroundImage() {
        return this.backgroundImage;
    }

    /**
     * Getter.
     *
     * @return alternative background image for dark theme.
     */
    @NonNull
    public Uri getBackgroundImageAlternative() {
        return backgroundImageAlternative;
    }

    /**
     * Getter.
     *
     * @return category of this community.
     * Can be used for filtering if required in the UI.
     */
    @NonNull
    public String getCategory() {
        return this.category;
    }

    /**
     * Getter.
     *
     * @return the description of this community in full text; use {@link #getText()} instead
     */
    @Deprecated(forRemoval = true)
    @Nullable
    public String getDescription() {
        return description;
    }

    /**
     * Getter.
     *
     * @return the identifier of the community.
     */
    @NonNull
    public String getId() {
        return this.id;
    }

    /**
     * Gets the {@link Uri} to use for the logo representing the community.
     *
     * @return {@link Uri} to load as a resource
     */
    @NonNull
    public Uri getLogo() {
        return this.logo;
    }

    /**
     * Gets the {@link Uri} of alternative logo in certain cases.
     *
     * @return {@link Uri} to load as a resource
     */
    @NonNull
    public Uri getLogoAlternative() {
        return logoAlternative;
    }

    /**
     * Getter.
     *
     * @return the name that is set for this community and needs to be
     * shown in the UI; use {@link #getTitle()} instead
     */
    @Deprecated(forRemoval = true)
    @NonNull
    public String getName() {
        return this.name;
    }

    /**
     * Getter.
     *
     * @return the subscription status of this community.
     */
    @NonNull
    public SubscriptionStatus getStatus() {
        return this.status;
    }

    /**
     * Getter.
     *
     * @return the URI where Terms & Conditions about this community
     * can be checked.
     */
    @NonNull
    public Uri getTerms() {
        return this.terms;
    }

    /**
     * Gets the text of the community ({@link #getDescription()}) as
     * {@link SpannableString}, ready to display.
     *
     * @return {@link SpannableString} representing the text
     */
    @Nullable
    public SpannableString getText() {
        // A null text skips HTML parsing and yields null rather than an empty span.
        if (this.text == null) {
            return null;
        }
        // Parsed from HTML on every call, and each call returns a new SpannableString. HTML tags
        // in the text become spans.
        return new SpannableString(Html.fromHtml(this.text, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Gets the title of the community ({@link #getName()}) as
     * {@link SpannableString}, ready to display.
     *
     * @return {@link SpannableString} representing the title
     */
    @NonNull
    public SpannableString getTitle() {
        // Same parsing as getText, but with no null check. Builder.build refuses a missing title.
        return new SpannableString(Html.fromHtml(this.title, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public int hashCode() {
        // The same ten fields as equals, so equal communities produce equal hashes.
        return Objects.hash(this.id,
                this.title,
                this.text,
                this.terms,
                this.status,
                this.logo,
                logoAlternative,
                backgroundImage,
                backgroundImageAlternative,
                backgroundColor);
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The write order is the parcel contract. The parcel constructor reads these values back
        // in this exact sequence, so add or move fields on both sides together.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.category);
        // Uri.writeToParcel writes no class name, which is why the reader uses Uri.CREATOR.
        this.terms.writeToParcel(dest, flags);
        // Ordinal of status; it pairs with readEnum over SubscriptionStatus.values() when reading.
        dest.writeInt(this.status.ordinal());
        this.logo.writeToParcel(dest, flags);
        logoAlternative.writeToParcel(dest, flags);
        backgroundImage.writeToParcel(dest, flags);
        backgroundImageAlternative.writeToParcel(dest, flags);
        dest.writeInt(this.backgroundColor);
    }

    /**
     * Builder that can be used to generate a valid Community object.
     */
    public static class Builder {
        @NonNull
        private final String id;
        @Nullable
        private String title;
        @Nullable
        private String text;
        @Nullable
        private String category;
        @NonNull
        private Uri termsAndConditions = Uri.EMPTY;
        @NonNull
        private SubscriptionStatus status = SubscriptionStatus.UNKNOWN;
        @NonNull
        private Uri logo = Uri.EMPTY;
        @NonNull
        private Uri logoAlternative = Uri.EMPTY;
        @NonNull
        private Uri backgroundImage = Uri.EMPTY;
        @NonNull
        private Uri backgroundImageAlternative = Uri.EMPTY;
        private int backgroundColor;

        /**
         * Creates a new {@link Builder} with the given identifier.
         *
         * @param id the identifier of the community
         */
        public Builder(@NonNull final String id) {
            this.id = id;
        }

        /**
         * Builds the {@link Community} based on the community information you've already set.
         *
         * @return the community instance
         */
        @NonNull
        public Community build() {
            // Only title and category are mandatory. The id comes from the constructor, every Uri
            // defaults to Uri.EMPTY, status to UNKNOWN and the colour to 0.
            if (title == null) {
                throw new IllegalArgumentException("Community title must be provided");
            }
            if (category == null) {
                throw new IllegalArgumentException("Community category must be provided");
            }
            return new Community(this.id,
                    this.title,
                    this.text,
                    this.category,
                    this.status,
                    this.termsAndConditions,
                    this.logo,
                    this.logoAlternative,
                    this.backgroundImage,
                    this.backgroundImageAlternative,
                    this.backgroundColor);
        }

        /**
         * Setter.
         *
         * @param backgroundColor the color to be displayed in the
         *                        community background
         * @return the {@link Builder}, can be chained
         */
        public Builder withBackground(final int backgroundColor) {
            // The overload is chosen by type: an int sets the colour, a Uri sets the image.
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Setter.
         *
         * @param backgroundImage    the URI where the background image that is to be
         *                           displayed in the community background can be found
         * @return the {@link Builder}, can be chained
         */
        public Builder withBackground(@NonNull final Uri backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        /**
         * Setter.
         *
         * @param backgroundImage    the URI where the background image that is to be
         *                           displayed in the community background can be found
         * @param backgroundImageAlt the URI where the alternative background image that is to be
         *                           displayed in the community background can be found
         *                           when dark mode is activated
         * @return the {@link Builder}, can be chained
         */
        public Builder withBackground(@NonNull final Uri backgroundImage,
                                      @NonNull final Uri backgroundImageAlt) {
            // Sets the alternative first, then reuses the one-argument overload for the main
            // image.
            this.backgroundImageAlternative = backgroundImageAlt;
            return this.withBackground(backgroundImage);
        }

        /**
         * Setter.
         *
         * @param category the category of the community; can be used in UI if
         *                 the communities shall be sorted.
         * @return the Builder so that is can be chained.
         */
        public Builder withCategory(@NonNull final String category) {
            this.category = category;
            return this;
        }

        /**
         * Setter.
         *
         * @param logo the URI where the logo for the community can be found
         * @return the {@link Builder}, can be chained
         */
        public Builder withLogo(@NonNull final Uri logo) {
            // The one-argument form leaves any alternative logo set earlier untouched.
            this.logo = logo;
            return this;
        }

        /**
         * Setter.
         *
         * @param logo    the URI where the logo for the community can be found
         * @param logoAlt the URI where the logo for the community can be found for dark mode
         * @return the {@link Builder}, can be chained
         */
        public Builder withLogo(@NonNull final Uri logo, @NonNull final Uri logoAlt) {
            this.logoAlternative = logoAlt;
            return this.withLogo(logo);
        }

        /**
         * Setter.
         *
         * @param title the name of the community as it shall be shown to the user.
         * @return the Builder so that is can be chained.
         * @deprecated use {@link #withTitle(String)} instead
         */
        @Deprecated(forRemoval = true)
        public Builder withName(@NonNull final String title) {
            this.title = title;
            return this;
        }

        /**
         * Setter.
         *
         * @param title the name of the community as it shall be shown to the user.
         * @param text  the description of the community
         * @return the Builder so that is can be chained.
         * @deprecated use {@link #withText(String)} instead
         */
        @Deprecated(forRemoval = true)
        public Builder withName(@NonNull final String title, @Nullable final String text) {
            // Also sets text, so this overload replaces any text given earlier, with null if that
            // is what is passed.
            this.text = text;
            return this.withName(title);
        }

        /**
         * Setter.
         *
         * @param status the current (or initial) status about the membership in this community.
         * @return the Builder so that is can be chained.
         */
        public Builder withSubscriptionStatus(@NonNull final SubscriptionStatus status) {
            this.status = status;
            return this;
        }

        /**
         * Setter.
         *
         * @param termsAndConditions the URI where the community terms can be checked.
         * @return the Builder so that is can be chained.
         */
        public Builder withTermsAndConditionsLink(@NonNull final Uri termsAndConditions) {
            this.termsAndConditions = termsAndConditions;
            return this;
        }

        /**
         * Setter.
         *
         * @param text the description of the community
         * @return the Builder so that is can be chained.
         */
        public Builder withText(@Nullable final String text) {
            // Null clears the text; getText then returns null.
            this.text = text;
            return this;
        }

        /**
         * Setter.
         *
         * @param title the name of the community as it shall be show to the user.
         * @return the Builder so that is can be chained.
         */
        public Builder withTitle(@Nullable final String title) {
            // Accepts null, but build then throws IllegalArgumentException until a title is set
            // again.
            this.title = title;
            return this;
        }
    }
}
