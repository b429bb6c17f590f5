package com.cyletec.data.model.notification;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.ServiceType;

import java.util.Objects;

/**
 * Parcelable model of a device notification, wrapping its {@link NotificationContent}. Instances
 * are created with a {@link Builder}.
 */
public class DeviceNotification implements Parcelable {

    /**
     * Creator for the Parcelable pattern.
     */
    public static final Creator<DeviceNotification> CREATOR = new Creator<>() {

        @Override
        public DeviceNotification createFromParcel(Parcel in) {
            return new DeviceNotification(in);
        }

        @Override
        public DeviceNotification[] newArray(int size) {
            return new DeviceNotification[size];
        }
    };

    public static class Builder {

        private final ServiceType category;

        private final int id;

        private NotificationContent content;

        private boolean ongoing;

        private boolean silent;

        private String tag;

        /**
         * Construct a builder for this class.
         */
        public Builder(ServiceType category, int id) {
            this.category = category;
            this.id = id;
        }

        /**
         * Build the internal representation of a notification.
         * @return the notification
         */
        @SuppressWarnings("java:S112")
        public DeviceNotification build() {
            // Throws IllegalArgumentException when setContent was never called or was given null.
            if (content == null) {
                throw new IllegalArgumentException("Must provide a notification content");
            }
            return new DeviceNotification(this);
        }

        public Builder setContent(NotificationContent content) {
            this.content = content;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        /**
         * Tag to be used for this notification.
         * @param tag
         * @return builder
         */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * There is no way to clear this flag once it is set.
         */
        public Builder setSilent() {
            this.silent = true;
            return this;
        }
    }

    private final ServiceType category;

    private final NotificationContent content;

    private final String key;

    private final int id;

    private final String tag;

    private final Bundle extras;

    private final DeviceNotification next;

    private final long timeout;

    private final boolean ongoing;

    private final boolean silent;

    /**
     * Construct the notification from a parcel.
     * @param in
     */
    private DeviceNotification(Parcel in) {
        id = in.readInt();
        // Category travels as its ordinal, so reordering or inserting ServiceType constants
        // changes the meaning of parceled data. An unknown ordinal throws
        // ArrayIndexOutOfBoundsException.
        category = ServiceType.values()[in.readInt()];
        // Content is written by its own writeToParcel without a null marker, so it is read back
        // with the non-null reader.
        content = ParcelUtils.readParcelableNonNull(in, NotificationContent.CREATOR);
        tag = in.readString();
        key = in.readString();
        timeout = in.readLong();
        // Uses this class's class loader to unpack the Bundle contents.
        extras = in.readBundle(getClass().getClassLoader());
        // The next notification is nested in the same parcel. Each link in the chain is written
        // and read recursively.
        next = ParcelUtils.readParcelableWithCreator(in, DeviceNotification.CREATOR);
        // Only the byte 1 reads as true; any other byte reads as false.
        ongoing = in.readByte() == 1;
        silent = in.readByte() == 1;
    }

    /**
     * The notification uses the Builder pattern for its construction.
     * @param bld the builder with all the needed params for the notification
     */
    private DeviceNotification(Builder bld) {
        id = bld.id;
        category = bld.category;
        content = Objects.requireNonNull(bld.content);
        tag = bld.tag;
        // Built instances have no key, extras or next notification, and a timeout of 0, so
        // hasTimeout() returns false. Only instances read from a Parcel can carry these values.
        key = null;
        timeout = 0;
        extras = null;
        next = null;
        ongoing = bld.ongoing;
        silent = bld.silent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ServiceType getCategory() {
        return category;
    }

    public long getTimeout() {
        return timeout;
    }

    public DeviceNotification getNext() {
        return next;
    }

    public NotificationContent getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    /**
     * Tag associated with this notification.
     * @return tag
     */
    public String getTag() {
        return tag;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    /**
     * True when timeout has been set.
     * @return yes/no
     */
    public boolean hasTimeout() {
        // Both zero and negative values count as no timeout.
        return timeout > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Category must be non-null here, or ordinal() throws NullPointerException.
        dest.writeInt(category.ordinal());
        content.writeToParcel(dest, flags);
        dest.writeString(tag);
        dest.writeString(key);
        dest.writeLong(timeout);
        dest.writeBundle(extras);
        // Nullable, matched by readParcelableWithCreator in the Parcel constructor.
        ParcelUtils.writeNullableParcelable(dest, flags, next);
        dest.writeByte((byte) (ongoing ? 1 : 0));
        dest.writeByte((byte) (silent ? 1 : 0));
    }
}
