/*
 * Schedules at one point in time, given as a long timestamp, on top of the Scheduling base, which
 * is given the type TIMESTAMP and a zone. Constructors lead to the (long, ZoneId) one, defaulting
 * to the system zone or converting a TimeZone. A Parcel holds the base state followed by the
 * timestamp, and it is read back in that order.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.gson.annotations.SerializedName;

import java.time.ZoneId;
import java.util.Objects;
import java.util.TimeZone;

/**
 * A specific moment for scheduling, given as a timestamp.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName(value = "TIMESTAMP")
public class VibeTimestampScheduling extends Scheduling {

    public static final Parcelable.Creator<VibeTimestampScheduling> CREATOR = new Parcelable.Creator<VibeTimestampScheduling>() {
        @Override
        public VibeTimestampScheduling createFromParcel(Parcel source) {
            return new VibeTimestampScheduling(source, 0);
        }

        @Override
        public VibeTimestampScheduling[] newArray(int size) {
            return new VibeTimestampScheduling[size];
        }
    };

    @JsonProperty("timestamp")
    @SerializedName("timestamp")
    private final long timestamp;

    @SuppressWarnings("unused")
    private VibeTimestampScheduling() {
        // Defaults to timestamp 0 in the system default zone.
        this(0L);
    }

    public VibeTimestampScheduling(long timestamp) {
        this(timestamp, ZoneId.systemDefault());
    }

    public VibeTimestampScheduling(long timestamp, ZoneId zoneId) {
        super(SchedulingType.TIMESTAMP, zoneId);
        this.timestamp = timestamp;
    }

    @Deprecated
    public VibeTimestampScheduling(long timestamp,
                                   TimeZone timeZone) {
        // Converts through the zone ID string. An ID that ZoneId cannot parse throws
        // DateTimeException.
        this(timestamp, ZoneId.of(timeZone.getID()));
    }

    private VibeTimestampScheduling(Parcel source) {
        super(source);
        // Read after super(source), matching writeToParcel, which writes the base state before the
        // timestamp.
        this.timestamp = source.readLong();
    }

    public VibeTimestampScheduling(Parcel source, int flags) {
        this(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VibeTimestampScheduling that = (VibeTimestampScheduling) o;
        // Equal only when the class is the same, the base state is equal and the timestamps are
        // identical. hashCode combines the same parts.
        return super.equals(o) &&
               timestamp == that.timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), timestamp);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel so that the Parcel constructor reads the fields in
        // the same order.
        dest.writeLong(this.timestamp);
    }
}
