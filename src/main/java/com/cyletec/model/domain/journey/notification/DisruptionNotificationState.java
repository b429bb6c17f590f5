/*
 * Records whether disruption notifications are muted and, optionally, until which local date-time.
 * MUTED and NOT_MUTED are shared constants with no end time, while both public constructors
 * produce a muted state bounded by a time. The end time is a LocalDateTime tied to the device's
 * default zone; Jackson handles it with custom serializer and deserializer classes, and parceling
 * converts it to epoch milliseconds in that same zone and back.
 */
package com.cyletec.model.domain.journey.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.data.json.LocalDateTimeDeserializer;
import com.cyletec.internal.LocalDateTimeSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Objects;

/**
 * Represents the mute state of disruption notifications.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DisruptionNotificationState implements Parcelable {

    /**
     * equals compares values, so a parceled copy of MUTED, which comes back as muted with a null
     * time, still equals MUTED.
     */
    public static final DisruptionNotificationState MUTED = new DisruptionNotificationState(true, null);
    public static final DisruptionNotificationState NOT_MUTED = new DisruptionNotificationState(false, null);

    @JsonProperty("muted")
    private final boolean muted;

    @JsonProperty("mutedUntil")
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    @JsonSerialize(using = LocalDateTimeSerializer.class)
    private final LocalDateTime mutedUntil;

    /**
     * A muted state that lasts until the given time.
     *
     * @param mutedUntil Epoch milliseconds until which the state is muted.
     */
    public DisruptionNotificationState(final long mutedUntil) {
        // Converts through the system default zone: epoch 0 with a default zone of UTC+1 becomes
        // 01:00 on the epoch day, so changing the zone later changes which instant the stored time
        // means.
        this(true, LocalDateTime.ofInstant(Instant.ofEpochMilli(mutedUntil), ZoneId.systemDefault()));
    }

    /**
     * A muted state that lasts until the given time.
     *
     * @param mutedUntil Local date time until which the state is muted.
     */
    public DisruptionNotificationState(final LocalDateTime mutedUntil) {
        this(true, mutedUntil);
    }

    private DisruptionNotificationState(final boolean muted, final LocalDateTime mutedUntil) {
        this.muted = muted;
        this.mutedUntil = mutedUntil;
    }

    @SuppressWarnings("unused")
    private DisruptionNotificationState() {
        // Same field values as NOT_MUTED, so a Jackson read that supplies neither key yields an
        // instance equal to it.
        this(false, null);
    }

    /**
     * @return True if the state is muted.
     */
    public boolean isMuted() {
        return muted;
    }

    /**
     * @return The time until which the state is muted, or null if it is not muted.
     */
    public LocalDateTime getMutedUntil() {
        // Returns null whenever muted is false, whatever mutedUntil holds; equals and hashCode
        // still use the raw field.
        return this.muted ? this.mutedUntil : null;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final DisruptionNotificationState that = (DisruptionNotificationState) o;
        return this.muted == that.muted && Objects.equals(this.mutedUntil, that.mutedUntil);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.muted, this.mutedUntil);
    }

    private DisruptionNotificationState(final Parcel input) {
        // Reads the muted byte, then a presence byte, and the epoch milliseconds only when that
        // byte is non-zero, mirroring writeToParcel; the millisecond round trip drops any
        // sub-millisecond part, so 10:00:00.0015 comes back as 10:00:00.001.
        this.muted = input.readByte() != 0;
        this.mutedUntil = input.readByte() == 0
                          ? null
                          : LocalDateTime.ofInstant(
                              Instant.ofEpochMilli(input.readLong()), ZoneId.systemDefault());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel output, final int flags) {
        // The boolean goes out as a single byte, 1 for muted and 0 otherwise.
        output.writeByte((byte) (this.muted ? 1 : 0));
        // The presence byte lets the reader tell a null time from a real one, since writeLong
        // alone cannot carry a null.
        if (this.mutedUntil == null) {
            output.writeByte((byte) 0);
        } else {
            output.writeByte((byte) 1);
            // atZone picks a single offset for a local time that falls in a clock-change gap or
            // overlap, so such a value may read back shifted, for example a time in a skipped hour
            // moves forward by the gap.
            output.writeLong(this.mutedUntil.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
    }

    /**
     * Android looks up this public static field by name to rebuild parceled instances; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<DisruptionNotificationState> CREATOR = new Creator<>() {
        @Override
        public DisruptionNotificationState createFromParcel(final Parcel parcel) {
            return new DisruptionNotificationState(parcel);
        }

        @Override
        public DisruptionNotificationState[] newArray(final int size) {
            return new DisruptionNotificationState[size];
        }
    };
}
