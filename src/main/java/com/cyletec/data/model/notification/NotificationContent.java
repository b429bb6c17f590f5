/*
 * Immutable, Parcelable content of a mobile notification: a Builder collects a key and channel
 * plus optional action, image, sound, text, title and progress, and build copies them into final
 * fields. The Parcel constructor and writeToParcel must keep the same field order, because a
 * parcel carries no field names; nullable Uris go through ParcelUtils helpers, while key and
 * channel must be present when reading. equals and hashCode cover all ten fields, so two contents
 * are equal only when every value matches.
 */
package com.cyletec.data.model.notification;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;

import java.util.Objects;

/**
 * Model of the content of a mobile notification.
 */
@SuppressWarnings("java:S2160")
public class NotificationContent implements Parcelable {

    public static class Builder {

        private final String channel;

        private final String key;

        private Uri action;

        private Uri img;

        private int maxProgress;

        private int progress;

        private Uri sound;

        private String text;

        private String title;

        public Builder(String key, String channel) {
            this.key = key;
            this.channel = channel;
        }

        /**
         * Each call makes a new instance from the builder's current values, so the builder can be
         * changed and built again.
         */
        public NotificationContent build() {
            return new NotificationContent(this);
        }

        /**
         * Sets title together with the image; it returns void, so it cannot sit inside a call
         * chain, unlike setAction and setProgress.
         */
        public void setImage(String title, Uri img) {
            this.img = img;
            this.title = title;
        }

        public void setSound(Uri sound) {
            this.sound = sound;
        }

        /**
         * Sets the action target; without a text, the last path segment of the uri is used.
         */
        public Builder setAction(String text, Uri uri) {
            this.action = uri;
            this.text = text == null ? uri.getLastPathSegment() : text;
            return this;
        }

        /**
         * Nothing checks that value lies within 0..max; both are stored as given, and a builder
         * that never calls this leaves both at 0.
         */
        public Builder setProgress(int value, int max) {
            this.progress = value;
            this.maxProgress = max;
            return this;
        }
    }

    public static final Creator<NotificationContent> CREATOR = new Creator<>() {

        @Override
        public NotificationContent createFromParcel(Parcel in) {
            return new NotificationContent(in);
        }

        @Override
        public NotificationContent[] newArray(int size) {
            return new NotificationContent[size];
        }
    };

    private final String channel;

    private final String key;

    private final Uri action;

    private final Uri img;

    private final int maxProgress;

    private final int progress;

    private final Uri sound;

    private final String text;

    private final String title;

    private final Uri largeIcon;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a parcel whose key or channel
     * string is null fails here with NullPointerException.
     */
    public NotificationContent(Parcel in) {
        key = Objects.requireNonNull(in.readString());
        channel = Objects.requireNonNull(in.readString());
        progress = in.readInt();
        maxProgress = in.readInt();
        // Each nullable Uri read here must match a writeNullableParcelable call at the same
        // position in writeToParcel.
        largeIcon = ParcelUtils.readParcelableWithCreator(in, Uri.CREATOR);
        img = ParcelUtils.readParcelableWithCreator(in, Uri.CREATOR);
        title = in.readString();
        action = ParcelUtils.readParcelableWithCreator(in, Uri.CREATOR);
        text = in.readString();
        sound = ParcelUtils.readParcelableWithCreator(in, Uri.CREATOR);
    }

    private NotificationContent(Builder builder) {
        this.key = builder.key;
        this.channel = builder.channel;
        this.progress = builder.progress;
        // The builder offers no setter for largeIcon, so only a parcel can carry a non-null value.
        this.largeIcon = null;
        this.maxProgress = builder.maxProgress;
        this.img = builder.img;
        this.title = builder.title;
        this.action = builder.action;
        this.text = builder.text;
        this.sound = builder.sound;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Uri getAction() {
        return action;
    }

    public String getChannel() {
        return channel;
    }

    public Uri getImage() {
        return img;
    }

    public Uri getSound() {
        return sound;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public Uri getLargeIcon() {
        return largeIcon;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // base-class instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NotificationContent that = (NotificationContent) o;
        return key.equals(that.key)
                && channel.equals(that.channel)
                && progress == that.progress
                && maxProgress == that.maxProgress
                && Objects.equals(largeIcon, that.largeIcon)
                && Objects.equals(img, that.img)
                && Objects.equals(title, that.title)
                && Objects.equals(action, that.action)
                && Objects.equals(text, that.text)
                && Objects.equals(sound, that.sound);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal objects always produce equal
        // hashes.
        return Objects.hash(key, channel, progress, maxProgress,
                largeIcon, img, title, action, text, sound);
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay in step with the Parcel constructor; a new field has to be added at the
        // same position in both.
        dest.writeString(key);
        dest.writeString(channel);
        dest.writeInt(progress);
        dest.writeInt(maxProgress);
        ParcelUtils.writeNullableParcelable(dest, flags, largeIcon);
        ParcelUtils.writeNullableParcelable(dest, flags, img);
        dest.writeString(title);
        ParcelUtils.writeNullableParcelable(dest, flags, action);
        dest.writeString(text);
        ParcelUtils.writeNullableParcelable(dest, flags, sound);
    }
}
