/*
 * Holds optional styling for a feed item (text colour, background image link, background colour
 * and a two-colour vertical gradient), read from and written to JSON by Jackson or Gson with
 * custom colour and URI converters, and passed between Android components as a Parcelable. Any
 * field may be null, meaning that style is unset. The two gradient ends are stored separately, and
 * getBackgroundLinearGradient only turns them into a drawable when both are present. The parcel
 * format likewise treats the gradient as one unit behind a single presence byte. writeToParcel and
 * the Parcel constructor must agree on field order.
 */
package com.cyletec.model.domain.feed.content;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.cyletec.data.json.ColorDeserializer;
import com.cyletec.data.json.ColorSerializer;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriJsonAdapter;
import com.cyletec.internal.UriSerializer;
import com.cyletec.internal.ColorTypeAdapter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@SuppressWarnings({"java:S1133", "deprecation"})
public class FeedItemStylingContent implements Parcelable {

    private static final String DEPRECATION = "deprecation";

    // Colours are held as Integer rather than int so that null can mean no colour is set.
    @JsonProperty("textColor")
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonSerialize(using = ColorSerializer.class)
    @JsonAdapter(ColorTypeAdapter.class)
    @SerializedName("textColor")
    @Nullable
    private final Integer textColor;

    @JsonProperty("backgroundImageUrl")
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonAdapter(UriJsonAdapter.class)
    @SerializedName("backgroundImageUrl")
    @Nullable
    private final Uri backgroundImageUri;

    @JsonProperty("backgroundColor")
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonSerialize(using = ColorSerializer.class)
    @JsonAdapter(ColorTypeAdapter.class)
    @SerializedName("backgroundColor")
    @Nullable
    private final Integer backgroundColor;

    @JsonProperty("backgroundLinearGradientStartColor")
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonSerialize(using = ColorSerializer.class)
    @JsonAdapter(ColorTypeAdapter.class)
    @SerializedName("backgroundLinearGradientStartColor")
    @Nullable
    private final Integer backgroundLinearGradientStartColor;

    @JsonProperty("backgroundLinearGradientEndColor")
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonSerialize(using = ColorSerializer.class)
    @JsonAdapter(ColorTypeAdapter.class)
    @SerializedName("backgroundLinearGradientEndColor")
    @Nullable
    private final Integer backgroundLinearGradientEndColor;

    // All-null starting point with no styling set.
    private FeedItemStylingContent() {
        this(null, null, null, null, null);
    }

    private FeedItemStylingContent(final Parcel in) {
        // Read order must mirror writeToParcel: text colour, background image, background colour,
        // then the gradient block.
        this.textColor = ParcelUtils.readNullableInt(in);
        this.backgroundImageUri = ParcelUtils.readParcelableWithCreator(in, Uri.CREATOR);
        this.backgroundColor = ParcelUtils.readNullableInt(in);
        // One flag byte covers both gradient colours. Zero means the pair was not written, and any
        // other value means two ints follow in start, end order.
        if (in.readByte() == 0) {
            this.backgroundLinearGradientStartColor = null;
            this.backgroundLinearGradientEndColor = null;
        } else {
            this.backgroundLinearGradientStartColor = in.readInt();
            this.backgroundLinearGradientEndColor = in.readInt();
        }
    }

    // The flags argument is ignored. It only gives CREATOR a public constructor that delegates to
    // the private reader.
    public FeedItemStylingContent(final Parcel in, final int flags) {
        this(in);
    }

    // Values are kept as given. A gradient needs both ends set to be drawn or to survive
    // parcelling.
    public FeedItemStylingContent(@Nullable final Integer textColor, @Nullable final Uri backgroundImageUri,
                                  @Nullable final Integer backgroundColor,
                                  @Nullable final Integer backgroundLinearGradientStartColor,
                                  @Nullable final Integer backgroundLinearGradientEndColor) {
        this.textColor = textColor;
        this.backgroundImageUri = backgroundImageUri;
        this.backgroundColor = backgroundColor;
        this.backgroundLinearGradientStartColor = backgroundLinearGradientStartColor;
        this.backgroundLinearGradientEndColor = backgroundLinearGradientEndColor;
    }

    @Nullable
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    @Nullable
    public Uri getBackgroundImageUri() {
        return backgroundImageUri;
    }

    @Nullable
    public GradientDrawable getBackgroundLinearGradient() {
        // Both ends are needed, so with only one set this returns null, the same as with neither.
        // A new drawable is built on each call, so callers may change its state without touching
        // another caller's copy. For a start of 0xFF000000 and an end of 0xFFFFFFFF, it runs
        // opaque black at the top to opaque white at the bottom.
        if (backgroundLinearGradientStartColor != null && backgroundLinearGradientEndColor != null) {
            return new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{backgroundLinearGradientStartColor, backgroundLinearGradientEndColor});
        }
        return null;
    }

    @Nullable
    public Integer getBackgroundLinearGradientEndColor() {
        return backgroundLinearGradientEndColor;
    }

    @Nullable
    @SuppressWarnings("java:S4977")
    public Integer getBackgroundLinearGradientStartColor() {
        return backgroundLinearGradientStartColor;
    }

    @Nullable
    public Integer getTextColor() {
        return textColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        ParcelUtils.writeNullableInt(dest, textColor);
        ParcelUtils.writeNullableParcelable(dest, flags, backgroundImageUri);
        ParcelUtils.writeNullableInt(dest, backgroundColor);
        // If either end is null, the whole pair is written as absent, so a Parcel round trip turns
        // a half-set gradient into two nulls.
        if (backgroundLinearGradientStartColor == null || backgroundLinearGradientEndColor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(backgroundLinearGradientStartColor);
            dest.writeInt(backgroundLinearGradientEndColor);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final FeedItemStylingContent that = (FeedItemStylingContent) o;
        // Compares the raw stored fields, including each gradient end on its own, not the built
        // drawable.
        return Objects.equals(textColor, that.textColor)
            && Objects.equals(backgroundImageUri, that.backgroundImageUri)
            && Objects.equals(backgroundColor, that.backgroundColor)
            && Objects.equals(backgroundLinearGradientStartColor, that.backgroundLinearGradientStartColor)
            && Objects.equals(backgroundLinearGradientEndColor, that.backgroundLinearGradientEndColor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(textColor, backgroundImageUri, backgroundColor, backgroundLinearGradientStartColor,
            backgroundLinearGradientEndColor);
    }

    // Android uses this to rebuild instances from a Parcel and to size arrays of them.
    public static final Creator<FeedItemStylingContent> CREATOR =
        new Creator<FeedItemStylingContent>() {
            @Override
            public FeedItemStylingContent createFromParcel(Parcel in) {
                return new FeedItemStylingContent(in, 0);
            }

            @Override
            public FeedItemStylingContent[] newArray(int size) {
                return new FeedItemStylingContent[size];
            }
        };
}
