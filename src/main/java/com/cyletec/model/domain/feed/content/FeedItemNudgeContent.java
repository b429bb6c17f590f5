/*
 * Holds a feed nudge (required text and a NudgeType, plus optional image and detail links, detail
 * text and an original nudge item id) for JSON through both Jackson and Gson annotations and for
 * passing between Android components as a Parcelable. All fields are final except the original id,
 * which has a setter. writeToParcel and the Parcel constructor must keep the same field order.
 * CREATOR routes parcel reads through that constructor. equals and hashCode cover all six fields.
 */
package com.cyletec.model.domain.feed.content;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

@SuppressWarnings("java:S1133")
@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class FeedItemNudgeContent implements Parcelable {

    @JsonProperty("text")
    @SerializedName("text")
    @NonNull
    private final String text;

    @JsonProperty("type")
    @SerializedName("type")
    private final NudgeType type;

    @JsonProperty("imageUrl")
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonAdapter(UriJsonAdapter.class)
    @SerializedName("imageUrl")
    @Nullable
    private final Uri imageUri;

    @JsonProperty("detailUrl")
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonSerialize(using = UriSerializer.class)
    @JsonAdapter(UriJsonAdapter.class)
    @SerializedName("detailUrl")
    @Nullable
    private final Uri detailUri;

    @JsonProperty("detailContent")
    @SerializedName("detailContent")
    @Nullable
    private final String detailContent;

    @JsonProperty("originalNudgeItemId")
    @SerializedName("originalNudgeItemId")
    private String originalNudgeItemId;

    /**
     * Gives a no-argument route that yields empty text, the UNKNOWN type and every optional field
     * null.
     */
    private FeedItemNudgeContent() {
        this("", NudgeType.UNKNOWN);
    }

    private FeedItemNudgeContent(@NonNull final Parcel in) {
        // Reads follow the exact order of writeToParcel: text, type, the two URIs, detail text,
        // then original id. requireNonNull throws if the text slot holds null, which keeps
        // getText's non-null promise.
        this.text = Objects.requireNonNull(in.readString());
        // The type travels as its ordinal, so the constant order in NudgeType decides which type a
        // given int reads back as.
        this.type = ParcelUtils.readEnum(in, NudgeType.values());
        this.imageUri = ParcelUtils.readParcelableWithCreator(in, Uri.CREATOR);
        this.detailUri = ParcelUtils.readParcelableWithCreator(in, Uri.CREATOR);
        this.detailContent = in.readString();
        this.originalNudgeItemId = in.readString();
    }

    /**
     * The flags argument is ignored. It exists so CREATOR can call a public constructor, which
     * delegates to the private reader.
     */
    public FeedItemNudgeContent(@NonNull final Parcel in, final int flags) {
        this(in);
    }

    public FeedItemNudgeContent(@NonNull final String text, @NonNull final NudgeType type) {
        this(text, type, null, null, null, null);
    }

    /**
     * No null check runs here, so the non-null contracts on text and type rest on callers.
     */
    public FeedItemNudgeContent(@NonNull final String text, @NonNull final NudgeType type,
                         @Nullable final Uri imageUri, @Nullable final Uri detailUri,
                         @Nullable final String detailContent, @Nullable final String originalNudgeItemId) {
        this.text = text;
        this.type = type;
        this.imageUri = imageUri;
        this.detailUri = detailUri;
        this.detailContent = detailContent;
        this.originalNudgeItemId = originalNudgeItemId;
    }

    @Nullable
    public String getDetailContent() {
        return detailContent;
    }

    @Nullable
    public Uri getDetailUri() {
        return detailUri;
    }

    @Nullable
    public Uri getImageUri() {
        return imageUri;
    }

    @Nullable
    public String getOriginalNudgeItemId() {
        return originalNudgeItemId;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public NudgeType getType() {
        return type;
    }

    /**
     * This is the only mutable field, and it feeds hashCode, so changing it while the object sits
     * in a hashed collection leaves it in the wrong bucket.
     */
    @Deprecated
    public void setOriginalNudgeItemId(final String originalNudgeItemId) {
        this.originalNudgeItemId = originalNudgeItemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // Written as an int ordinal to pair with ParcelUtils.readEnum in the Parcel constructor.
        dest.writeInt(type.ordinal());
        ParcelUtils.writeNullableParcelable(dest, flags, imageUri);
        ParcelUtils.writeNullableParcelable(dest, flags, detailUri);
        dest.writeString(detailContent);
        dest.writeString(originalNudgeItemId);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final FeedItemNudgeContent that = (FeedItemNudgeContent) o;
        // text is compared directly because it is held non-null. The nullable fields go through
        // Objects.equals, so two nulls count as equal.
        return text.equals(that.text)
            && type == that.type
            && Objects.equals(imageUri, that.imageUri)
            && Objects.equals(detailUri, that.detailUri)
            && Objects.equals(detailContent, that.detailContent)
            && Objects.equals(originalNudgeItemId, that.originalNudgeItemId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, type, imageUri, detailUri, detailContent, originalNudgeItemId);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<FeedItemNudgeContent> CREATOR =
        new Creator<FeedItemNudgeContent>() {
            @Override
            public FeedItemNudgeContent createFromParcel(Parcel in) {
                return new FeedItemNudgeContent(in, 0);
            }

            @Override
            public FeedItemNudgeContent[] newArray(int size) {
                return new FeedItemNudgeContent[size];
            }
        };
}
