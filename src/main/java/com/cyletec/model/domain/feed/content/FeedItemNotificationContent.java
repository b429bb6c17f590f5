/*
 * Holds the text and timing for a feed notification: an optional title and subtitle, a required
 * body, a display timestamp and an immediate flag. Jackson, Gson and Android parcels can all carry
 * it. The older keys displayDate and showImmediate are accepted as aliases for displayTimestamp
 * and immediate. In a parcel, title, subtitle, body, timestamp and a flag byte follow in that
 * order, for both writing and reading.
 */
package com.cyletec.model.domain.feed.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@SuppressWarnings("PMD.UnnecessaryConstructor") // Even if the constructors are present in code coverage, they cannot be omitted because they are required for parcelable
@Deprecated
public class FeedItemNotificationContent implements Parcelable {

    /**
     * Android rebuilds instances through this public static field, which passes the parcel to the
     * private parcel constructor.
     */
    public static final Creator<FeedItemNotificationContent> CREATOR = new Creator<>() {
        @Override
        public FeedItemNotificationContent createFromParcel(final Parcel in) {
            return new FeedItemNotificationContent(in);
        }

        @Override
        public FeedItemNotificationContent[] newArray(final int size) {
            return new FeedItemNotificationContent[size];
        }
    };

    @JsonProperty("bodyText")
    @SerializedName("bodyText")
    private final String bodyText;
    /**
     * When reading, Jackson accepts displayDate through JsonAlias and Gson through alternate.
     * Output uses displayTimestamp.
     */
    @JsonProperty("displayTimestamp")
    @JsonAlias("displayDate")
    @SerializedName(value = "displayTimestamp", alternate = "displayDate")
    private final long displayTimestamp;
    /**
     * The same aliasing applies here: showImmediate is accepted on input and immediate is written.
     */
    @JsonProperty("immediate")
    @JsonAlias("showImmediate")
    @SerializedName(value = "immediate", alternate = "showImmediate")
    private final boolean immediate;
    @JsonProperty("subtitleText")
    @SerializedName("subtitleText")
    private final String subtitleText;
    @JsonProperty("titleText")
    @SerializedName("titleText")
    private final String titleText;

    private FeedItemNotificationContent() {
        // No-argument path for Jackson. It sets a null title and subtitle, the body "unknown",
        // timestamp 0 and immediate false. The body is non-null so that bodyText.equals in equals
        // works.
        this(null, null, "unknown", 0L, false);
    }

    private FeedItemNotificationContent(final Parcel in) {
        this.titleText = in.readString();
        this.subtitleText = in.readString();
        // The body must be present in the parcel, or requireNonNull throws, while title and
        // subtitle may come back as null.
        this.bodyText = Objects.requireNonNull(in.readString());
        this.displayTimestamp = in.readLong();
        // Any non-zero byte reads as true. Because writeToParcel writes 1 for true and 0 for
        // false, the flag round-trips unchanged.
        this.immediate = in.readByte() != 0;
    }

    public FeedItemNotificationContent(final String titleText,
            final String subtitleText,
            final String bodyText,
            final long displayDate,
            final boolean showImmediate) {
        // The displayDate and showImmediate parameters land in displayTimestamp and immediate;
        // nothing is checked for null.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.displayTimestamp = displayDate;
        this.immediate = showImmediate;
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
        final FeedItemNotificationContent that = (FeedItemNotificationContent) o;
        // The primitive fields are compared first, and the title and subtitle use Objects.equals.
        // The body is called directly, so it must be non-null on this instance.
        return this.displayTimestamp == that.displayTimestamp
               && this.immediate == that.immediate
               && Objects.equals(this.titleText, that.titleText)
               && Objects.equals(this.subtitleText, that.subtitleText)
               && this.bodyText.equals(that.bodyText);
    }

    public String getBodyText() {
        return this.bodyText;
    }

    public long getDisplayTimestamp() {
        return this.displayTimestamp;
    }

    public String getSubtitleText() {
        return this.subtitleText;
    }

    public String getTitleText() {
        return this.titleText;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, with Objects.hash boxing the long timestamp and
        // the boolean flag.
        return Objects.hash(this.titleText, this.subtitleText, this.bodyText, this.displayTimestamp, this.immediate);
    }

    public boolean isImmediate() {
        return this.immediate;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.titleText);
        dest.writeString(this.subtitleText);
        dest.writeString(this.bodyText);
        dest.writeLong(this.displayTimestamp);
        // Parcel has no boolean write here, so the flag goes out as one byte, 1 or 0, which the
        // parcel constructor turns back into a boolean.
        dest.writeByte((byte) (this.immediate ? 1 : 0));
    }
}
