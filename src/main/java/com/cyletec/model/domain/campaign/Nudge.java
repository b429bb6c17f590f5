package com.cyletec.model.domain.campaign;

import static com.cyletec.internal.ParcelUtils.readEnum;
import static com.cyletec.internal.ParcelUtils.readParcelableNonNull;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;

import androidx.annotation.Nullable;

import com.cyletec.data.json.LocalDateTimeDeserializer;
import com.cyletec.internal.LocalDateTimeSerializer;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriSerializer;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Objects;

/**
 * The existing "type" property selects the subclass. INFO maps to InfoNudge and OFFER maps to
 * OfferNudge. Because it is an existing property, the value also fills the type field.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = InfoNudge.class, name = "INFO"),
        @JsonSubTypes.Type(value = OfferNudge.class, name = "OFFER")
})
public class Nudge implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor. Subclasses append their own fields after these.
        // Enums are written as ordinals, so reordering NudgeType or NudgeStyle breaks parceled
        // data.
        dest.writeInt(type.ordinal());
        dest.writeString(id);
        dest.writeString(communityId);
        dest.writeInt(style.ordinal());
        dest.writeString(title);
        dest.writeString(text);
        animationOverlay.writeToParcel(dest, flags);
        image.writeToParcel(dest, flags);
        dest.writeString(imageDescription);
        background.writeToParcel(dest, flags);

        // A presence byte comes first, so a null expiration is written without any millis.
        if (expiration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Converted through the system default zone. Reading it back restores the same
            // LocalDateTime only if the default zone is unchanged between write and read.
            dest.writeLong(expiration.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        final Nudge that = (Nudge) o;
        // type, id, style, title, text, both URIs and background are dereferenced directly. They
        // must be non-null for equals to work.
        return type.equals(that.type) &&
                id.equals(that.id) &&
                Objects.equals(communityId, that.communityId) &&
                style.equals(that.style) &&
                title.equals(that.title) &&
                text.equals(that.text) &&
                animationOverlay.equals(that.animationOverlay) &&
                image.equals(that.image) &&
                Objects.equals(imageDescription, that.imageDescription) &&
                background.equals(that.background) &&
                Objects.equals(expiration, that.expiration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id, communityId, style, title, text, animationOverlay, image, background, expiration);
    }

    public static final Creator<Nudge> CREATOR = new Creator<>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public Nudge createFromParcel(Parcel source) {
            return new Nudge(source);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Nudge[] newArray(int size) {
            return new Nudge[size];
        }
    };

    // This @JsonInclude has the default inclusion ALWAYS, so the type is always serialized even
    // when a subclass uses NON_DEFAULT. Deserialization needs it to pick the subclass.
    @JsonProperty(value = "type", required = true)
    @JsonInclude
    private final NudgeType type;

    @JsonProperty(value = "id", required = true)
    private final String id;

    @JsonProperty("communityId")
    private final String communityId;

    @JsonProperty("style")
    private final NudgeStyle style;

    @JsonProperty(value = "title", required = true)
    private final String title;

    @JsonProperty(value = "text", required = true)
    private final String text;

    @JsonSerialize(using = UriSerializer.class)
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonProperty("animationOverlay")
    private final Uri animationOverlay;

    @JsonSerialize(using = UriSerializer.class)
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonProperty("image")
    private final Uri image;

    @JsonProperty("imageDescription")
    private final String imageDescription;

    @JsonProperty("background")
    private final FillContent background;

    @JsonSerialize(using = LocalDateTimeSerializer.class)
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    @JsonProperty("expires")
    public final LocalDateTime expiration;

    // Subclasses call this first and then read their own fields from the same parcel. A null id,
    // title or text throws NullPointerException.
    public Nudge(Parcel source) {
        this.type = readEnum(source, NudgeType.values());
        this.id = Objects.requireNonNull(source.readString());
        this.communityId = source.readString();
        this.style = readEnum(source, NudgeStyle.values());
        this.title = Objects.requireNonNull(source.readString());
        this.text = Objects.requireNonNull(source.readString());
        this.animationOverlay = readParcelableNonNull(source, Uri.CREATOR);
        this.image = readParcelableNonNull(source, Uri.CREATOR);
        this.imageDescription = source.readString();
        this.background = readParcelableNonNull(source, FillContent.CREATOR);
        // Any flag value other than 1 yields a null expiration.
        this.expiration = source.readByte() == 1 ?
                LocalDateTime.ofInstant(Instant.ofEpochMilli(source.readLong()),
                        ZoneId.systemDefault()) : null;
    }

    // The arguments are stored unchecked. Getters, equals and writeToParcel assume type, id,
    // style, title, text, both URIs and background are non-null.
    public Nudge(NudgeType type, String id, String communityId, NudgeStyle style, String title, String text, Uri animationOverlay, Uri image, String imageDescription, FillContent background, LocalDateTime expiration) {
        this.type = type;
        this.id = id;
        this.communityId = communityId;
        this.style = style;
        this.title = title;
        this.text = text;
        this.animationOverlay = animationOverlay;
        this.image = image;
        this.imageDescription = imageDescription;
        this.background = background;
        this.expiration = expiration;
    }

    /**
     * Type of this nudge, e.g. {@link NudgeType#INFO} or {@link NudgeType#OFFER}.
     * @return The type of this nudge.
     */
    public NudgeType getType() {
        return type;
    }

    /**
     * Unique ID.
     * @return The unique ID.
     */
    public String getId() {
        return id;
    }

    /**
     * The community-ID for which the campaign was created. Might be null.
     * @return The community ID or null.
     */
    @Nullable
    public String getCommunityId() {
        return communityId;
    }

    /**
     * Presentation style.
     * @return The presentation style
     */
    public NudgeStyle getStyle() {
        return style;
    }

    /**
     * Title to be presented for this nudge.
     * @return The title to be presented.
     */
    public SpannableString getTitle() {
        // The HTML is parsed again on every call, and each call returns a new SpannableString.
        return new SpannableString(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Text to be presented for this nudge.
     * @return The text to be presented.
     */
    public SpannableString getText() {
        return new SpannableString(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Looping animation overlay to be shown over the image. May be empty.
     * @return The animation overlay to be shown.
     */
    public Uri getAnimationOverlay() {
        return animationOverlay;
    }

    /**
     * Image to be shown in the nudge.
     * @return The image to be shown.
     */
    public Uri getImage() {
        return image;
    }

    /**
     * Description of the nudge's image, intended to be used for impaired accessibility.
     * @return The image description or null.
     */
    @Nullable
    public String getImageDescription() {
        return imageDescription;
    }

    /**
     * Background to fill the nudge before the image.
     * @return The background.
     */
    public FillContent getBackground() {
        return background;
    }

    /**
     * The date and time at which this nudge expires.
     * @return The date and time of expiration.
     */
    public LocalDateTime getExpiration() {
        return expiration;
    }
}
