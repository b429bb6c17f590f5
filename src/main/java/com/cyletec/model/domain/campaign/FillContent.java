package com.cyletec.model.domain.campaign;

import static com.cyletec.internal.ParcelUtils.readEnum;
import static com.cyletec.internal.ParcelUtils.readParcelableNonNull;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.data.json.ColorDeserializer;
import com.cyletec.data.json.ColorSerializer;
import com.cyletec.data.json.IntArrayDeserializer;
import com.cyletec.data.json.IntArraySerializer;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Arrays;
import java.util.Objects;

/**
 * Content for fills such as the background of a {@link Nudge}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class FillContent implements Parcelable {
    /**
     * Instance that has no fill content.
     */
    public static final FillContent NONE = new FillContent();

    /**
     * Builder for {@link FillContent}s.
     */
    public static class Builder {
        /**
         * The last with* call that sets a type decides what is built. For example,
         * withColor(0xFF0000FF).withImage(uri) builds IMAGE, and the color is dropped.
         */
        private ContentType type = ContentType.NONE;
        private int color;
        private int[] gradient;
        private Uri image;

        /**
         * Builds an instance with the current properties.
         * @return The instance with the specified properties.
         */
        public FillContent build() {
            // Only the field that matches the type is carried over. The others become Uri.EMPTY,
            // 0, or an empty gradient, because no varargs are passed.
            switch (type) {
                case NONE:
                    return FillContent.NONE;

                case COLOR:
                    return new FillContent(type, Uri.EMPTY, color);

                case GRADIENT:
                    return new FillContent(type, Uri.EMPTY, 0, gradient);

                case IMAGE:
                    return new FillContent(type, image, 0);
            }

            // Fallback for any ContentType constant that the switch does not list.
            return FillContent.NONE;
        }

        /**
         * Sets the color to be displayed. Having call this will set the type accordingly unless the
         * specified color is 0.
         * @param color Color to be displayed.
         * @return This instance for chaining.
         */
        public Builder withColor(@ColorInt int color) {
            this.color = color;

            // A color of 0 keeps whatever type an earlier call set.
            if (color != 0)
                this.type = ContentType.COLOR;

            return this;
        }

        /**
         * @see #getGradient() Specifying more than one color will set the type accordingly.
         * @param gradient Varags of gradient colors to be displayed.
         * @return This instance for chaining.
         */
        public Builder withGradient(@ColorInt int... gradient) {
            // Copied so later changes to the caller's array do not reach the builder. A null array
            // throws NullPointerException here.
            this.gradient = gradient.clone();

            // Zero or one color does not switch to GRADIENT. For example, withGradient(0xFFFF0000)
            // leaves the type unchanged.
            if (gradient.length > 1)
                this.type = ContentType.GRADIENT;

            return this;
        }

        /**
         * Sets the image to be displayed. Having call this will set the type accordingly unless the
         * specified image is empty.
         * @param image Image to be displayed.
         * @return This instance for chaining.
         */
        public Builder withImage(Uri image) {
            this.image = image;

            // Passing Uri.EMPTY keeps whatever type an earlier call set.
            if (!Uri.EMPTY.equals(image))
                this.type = ContentType.IMAGE;

            return this;
        }
    }

    /**
     * Type of content being drawn.
     * @return The type of content.
     */
    @NonNull
    public ContentType getType() {
        return type;
    }

    /**
     * Image to be drawn according to the {@link #getType() type}. Empty for other types.
     * @return The image to be drawn or an empty Uri.
     */
    @Nullable
    public Uri getImage() {
        return image;
    }

    /**
     * Color to be drawn according to the {@link #getType() type}. 0 for other types.
     * @return The color to be drawn or 0.
     */
    @ColorInt
    public int getColor() {
        return color;
    }

    /**
     * @see #getColor() Gradient to be drawn according to the {@link #getType() type}. Empty for
     * other types.
     * @return A copy of the gradient to be drawn or an empty array.
     */
    public int[] getGradient() {
        // Returns a copy so callers cannot change this instance's colors, which equals and
        // hashCode depend on.
        return gradient.clone();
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

        final FillContent that = (FillContent) o;
        // Arrays.equals compares gradient contents. Plain equals on arrays compares identity.
        return type.equals(that.type) &&
                Objects.equals(image, that.image) &&
                Objects.equals(color, that.color) &&
                Arrays.equals(gradient, that.gradient);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode keeps the hash consistent with the content-based equals.
        return Objects.hash(type, image, color, Arrays.hashCode(gradient));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor. The type is written as its ordinal, so
        // reordering ContentType changes the meaning of parceled data.
        dest.writeInt(type.ordinal());
        image.writeToParcel(dest, flags);
        dest.writeInt(color);
        dest.writeIntArray(gradient);
    }

    public static final Creator<FillContent> CREATOR = new Creator<>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public FillContent createFromParcel(Parcel source) {
            return new FillContent(source);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public FillContent[] newArray(int size) {
            return new FillContent[size];
        }
    };

    @JsonProperty("type")
    private final ContentType type;

    @JsonSerialize(using = UriSerializer.class)
    @JsonDeserialize(using = UriDeserializer.class)
    @JsonProperty("image")
    private final Uri image;

    @JsonSerialize(using = ColorSerializer.class)
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonProperty("color")
    private final int color;

    @JsonSerialize(using = IntArraySerializer.class)
    @JsonDeserialize(using = IntArrayDeserializer.class)
    @JsonProperty("gradient")
    private final int[] gradient;

    /**
     * Backs NONE. Also supplies the starting values when an instance is created without the
     * builder.
     */
    private FillContent() {
        this(ContentType.NONE, Uri.EMPTY, 0);
    }

    /**
     * The varargs are cloned, so callers that pass no gradient get an empty array rather than
     * null.
     */
    private FillContent(ContentType type, Uri image, @ColorInt int color, @ColorInt int... gradient) {
        this.type = type;
        this.image = image;
        this.color = color;
        this.gradient = gradient.clone();
    }

    private FillContent(Parcel source) {
        this.type = readEnum(source, ContentType.values());
        this.image = readParcelableNonNull(source, Uri.CREATOR);
        this.color = source.readInt();

        final int[] parcelableGradient = source.createIntArray();
        // A null array is rejected so that getGradient's clone always has an array to copy.
        Objects.requireNonNull(parcelableGradient);
        this.gradient = parcelableGradient;
    }
}
