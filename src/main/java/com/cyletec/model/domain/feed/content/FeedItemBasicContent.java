/*
 * Holds a feed item's display text and image: a required title, plus an optional subtitle, detail
 * text, image name and image Uri. Jackson and Gson bind the Uri through dedicated adapters and
 * accept either imageUrl or imageURL as its key. In a parcel, the four strings go first in a fixed
 * order and the Uri follows with a null marker. The parcel constructor reads them back in that
 * same order. Equality and hashing cover all five fields.
 */
package com.cyletec.model.domain.feed.content;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriJsonAdapter;
import com.cyletec.internal.UriSerializer;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@Deprecated
@SuppressWarnings("PMD.UnnecessaryConstructor") // Even if the constructors are present in code coverage, they cannot be omitted because they
                                                // are required for parcelable
public class FeedItemBasicContent implements Parcelable {

    /**
     * Android rebuilds instances through this public static field, which passes the parcel to the
     * private parcel constructor.
     */
    public static final Creator<FeedItemBasicContent> CREATOR = new Creator<>() {
        @Override
        public FeedItemBasicContent createFromParcel(final Parcel in) {
            return new FeedItemBasicContent(in);
        }

        @Override
        public FeedItemBasicContent[] newArray(final int size) {
            return new FeedItemBasicContent[size];
        }
    };

    @JsonProperty("detailText")
    @SerializedName("detailText")
    private final String detailText;
    @JsonProperty("imageName")
    @SerializedName("imageName")
    private final String imageName;
    /**
     * On input, Jackson accepts imageURL through JsonAlias and Gson through alternate. Output uses
     * imageUrl. Conversion between JSON and Uri is done by UriDeserializer and UriSerializer for
     * Jackson and by UriJsonAdapter for Gson.
     */
    @JsonAlias("imageURL")
    @JsonProperty("imageUrl")
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonAdapter(UriJsonAdapter.class)
    @SerializedName(value = "imageUrl", alternate = "imageURL")
    private final Uri imageUri;
    @JsonProperty("subtitleText")
    @SerializedName("subtitleText")
    private final String subtitleText;
    @JsonProperty("titleText")
    @SerializedName("titleText")
    private final String titleText;

    private FeedItemBasicContent() {
        // No-argument path for Jackson. The title starts as "" rather than null, which keeps
        // titleText.equals in equals usable, and the other four fields start null.
        this("", null, null, null, null);
    }

    private FeedItemBasicContent(final Parcel in) {
        // The title must be present in the parcel, or requireNonNull throws. The other three
        // strings may come back as null.
        this.titleText = Objects.requireNonNull(in.readString());
        this.subtitleText = in.readString();
        this.detailText = in.readString();
        this.imageName = in.readString();
        // The Uri is read last with Uri.CREATOR through the reader that allows null, mirroring the
        // final write in writeToParcel.
        this.imageUri = ParcelUtils.readParcelableWithCreator(in, Uri.CREATOR);
    }

    /**
     * The parameter named imageURL feeds the imageUri field. All values are stored as given,
     * without null checks.
     */
    public FeedItemBasicContent(
            final String titleText,
            final String subtitleText,
            final String detailText,
            final String imageName,
            final Uri imageURL
    ) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.imageName = imageName;
        this.imageUri = imageURL;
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
        final FeedItemBasicContent that = (FeedItemBasicContent) o;
        // Only the title is compared directly, so it must be non-null on this instance. The four
        // optional fields use Objects.equals, so two nulls count as equal.
        return this.titleText.equals(that.titleText)
               && Objects.equals(this.subtitleText, that.subtitleText)
               && Objects.equals(this.detailText, that.detailText)
               && Objects.equals(this.imageName, that.imageName)
               && Objects.equals(this.imageUri, that.imageUri);
    }

    public String getDetailText() {
        return this.detailText;
    }

    public String getImageName() {
        return this.imageName;
    }

    public Uri getImageUri() {
        return this.imageUri;
    }

    public String getSubtitleText() {
        return this.subtitleText;
    }

    public String getTitleText() {
        return this.titleText;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, and Objects.hash accepts the nullable ones.
        return Objects.hash(this.titleText, this.subtitleText, this.detailText, this.imageName, this.imageUri);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The field order here is the contract with the parcel constructor; any change must be
        // made in both places.
        dest.writeString(this.titleText);
        dest.writeString(this.subtitleText);
        dest.writeString(this.detailText);
        dest.writeString(this.imageName);
        ParcelUtils.writeNullableParcelable(dest, flags, this.imageUri);
    }
}
