package com.cyletec.model.domain.campaign;

import static com.cyletec.internal.ParcelUtils.readBoolean;
import static com.cyletec.internal.ParcelUtils.readParcelableNonNull;
import static com.cyletec.internal.ParcelUtils.writeBoolean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;

import com.cyletec.data.json.LocalDateTimeDeserializer;
import com.cyletec.internal.LocalDateTimeSerializer;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriSerializer;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Objects;

/**
 * Offer to be presented to the user, e.g. as part of an {@link OfferNudge}.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Offer implements Parcelable {
    /**
     * Order must match the Parcel constructor: title, text, icon, the expiration flag with
     * optional millis, then redeemed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        icon.writeToParcel(dest, flags);

        if (expiration == null) {
            writeBoolean(dest, false);
        } else {
            writeBoolean(dest, true);
            // Converted through the system default zone. Reading it back restores the same
            // LocalDateTime only if that zone is unchanged.
            dest.writeLong(expiration.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }

        writeBoolean(dest, redeemed);
    }

    /**
     * Instance with missing information.
     */
    public static final Offer MISSING = new Offer();

    /**
     * Builder for {@link Offer}s.
     */
    public static class Builder {
        /**
         * Sets the point in time until which this offer is valid. The instant is converted using
         * the system default zone.
         * @param expiration Point in time until which this offer is valid.
         * @return This instance for chaining.
         */
        public Builder validUntil(Instant expiration) {
            // A null instant gives a null expiration.
            return validUntil(expiration == null ?
                    null : LocalDateTime.ofInstant(expiration, ZoneId.systemDefault()));
        }

        /**
         * Sets the point in time until which this offer is valid.
         * @param expiration Point in time until which this offer is valid.
         * @return This instance for chaining.
         */
        public Builder validUntil(LocalDateTime expiration) {
            this.expiration = expiration;
            return this;
        }

        /**
         * Builds an instance with the current properties.
         * @return The built instance of an offer.
         */
        public Offer build() {
            // title, text and icon are passed unchecked. writeToParcel and equals dereference
            // them, so they must be non-null.
            return new Offer(title, text, icon, expiration, redeemed);
        }

        /**
         * Sets the offer's redeemed state. The default state is NOT REDEEMED.
         * @param redeemed If set to true, the offer will be marked as already redeemed.
         * @return This instance for chaining.
         */
        public Builder withRedeemedState(boolean redeemed) {
            this.redeemed = redeemed;
            return this;
        }

        /**
         * Initializes a new instance with the specified title, text and icon.
         * @param title Title to be used.
         * @param text Text to be used.
         * @param icon Icon to be used.
         */
        public Builder(String title, String text, Uri icon) {
            // Only expiration and redeemed can be changed after construction.
            this.title = title;
            this.text = text;
            this.icon = icon;
        }

        private final String title;
        private final String text;
        private final Uri icon;
        private LocalDateTime expiration;
        /**
         * Defaults to false, meaning not redeemed, unless withRedeemedState is called.
         */
        private boolean redeemed;
    }

    public static final Creator<Offer> CREATOR = new Creator<>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public Offer createFromParcel(Parcel source) {
            return new Offer(source);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    /**
     * The class's auto-detect settings hide the getters from Jackson, so JSON carries these raw
     * HTML strings rather than the parsed SpannableStrings.
     */
    @JsonProperty("title")
    private final String title;

    @JsonProperty("text")
    private final String text;

    @JsonSerialize(using = UriSerializer.class)
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonProperty("icon")
    private final Uri icon;

    @JsonSerialize(using = LocalDateTimeSerializer.class)
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    @JsonProperty("expires")
    public final LocalDateTime expiration;

    @JsonProperty("redeemed")
    private final boolean redeemed;

    /**
     * @deprecated Use {@link Builder} instead.
     * @param title Title to be used.
     * @param text Text to be used.
     * @param icon Icon to be used.
     * @param expiration Expiration date and time.
     */
    @Deprecated(forRemoval = true)
    public Offer(String title, String text, Uri icon, LocalDateTime expiration) {
        // Offers built this way always start unredeemed.
        this(title, text, icon, expiration, false);
    }

    public Offer(String title, String text, Uri icon, LocalDateTime expiration, boolean redeemed) {
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.expiration = expiration;
        this.redeemed = redeemed;
    }

    public Offer(Parcel source) {
        this.title = Objects.requireNonNull(source.readString());
        this.text = Objects.requireNonNull(source.readString());
        this.icon = readParcelableNonNull(source, Uri.CREATOR);

        // readBoolean must pair with the writeBoolean used in writeToParcel, otherwise the
        // following long and the redeemed flag are misread.
        if (readBoolean(source))
            this.expiration = LocalDateTime
                    .ofInstant(Instant.ofEpochMilli(source.readLong()), ZoneId.systemDefault());

        else
            this.expiration = null;

        this.redeemed = readBoolean(source);
    }

    /**
     * Backs MISSING. It has empty strings and icon, no expiration, and is not redeemed.
     */
    private Offer() {
        this("", "", Uri.EMPTY, null, false);
    }

    /**
     * Title to be presented for this offer.
     * @return The title to be presented.
     */
    public SpannableString getTitle() {
        // The HTML is parsed again on every call, and each call returns a new SpannableString.
        return new SpannableString(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Text to be presented for this offer.
     * @return The text to be presented.
     */
    public SpannableString getText() {
        return new SpannableString(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Icon to be shown as part of the offer.
     * @return The icon.
     */
    public Uri getIcon() {
        return icon;
    }

    /**
     * The date and time at which this offer expires.
     * @return The date and time of expiration.
     */
    public LocalDateTime getExpiration() {
        return expiration;
    }

    /**
     * Indicates whether or not the offer has been redeemed.
     * @return True if the offer has been redeemed.
     */
    public boolean isRedeemed() {
        return redeemed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        final Offer that = (Offer) o;
        return title.equals(that.title) &&
                text.equals(that.text) &&
                icon.equals(that.icon) &&
                Objects.equals(expiration, that.expiration) &&
                redeemed == that.redeemed;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, text, icon, expiration, redeemed);
    }
}
