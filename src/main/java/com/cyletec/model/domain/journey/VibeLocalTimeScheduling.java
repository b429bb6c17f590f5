/*
 * Holds the time of day a schedule fires at, tied to a zone through the Scheduling base with type
 * LOCAL_TIME. JSON (Gson and Jackson) carries the time under "localTime". The Parcel form writes
 * the base fields first and then the time as nanoseconds of the day. The deprecated Joda-Time
 * bridges convert at whole-second precision.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.LocalTimeAdapter;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Objects;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName("LOCAL_TIME")
public class VibeLocalTimeScheduling extends Scheduling {

    /**
     * Delegates to the private Parcel constructor, which must read in the same order writeToParcel
     * writes.
     */
    public static final Parcelable.Creator<VibeLocalTimeScheduling> CREATOR = new Parcelable.Creator<>() {

        @Override
        public VibeLocalTimeScheduling createFromParcel(Parcel source) {
            return new VibeLocalTimeScheduling(source);
        }

        @Override
        public VibeLocalTimeScheduling[] newArray(int size) {
            return new VibeLocalTimeScheduling[size];
        }
    };
    @NonNull
    @SerializedName("localTime")
    @JsonProperty("localTime")
    @JsonAdapter(LocalTimeAdapter.class)
    private final LocalTime localTime;

    /**
     * Jackson constructor.
     */
    @SuppressWarnings("unused")
    private VibeLocalTimeScheduling() {
        // Placeholder for Jackson: midnight in the system default zone stays only until the mapper
        // sets the field from "localTime".
        this(LocalTime.MIDNIGHT);
    }

    private VibeLocalTimeScheduling(@NonNull Parcel source) {
        super(source);
        // Read after super(source) has consumed the base fields; 08:30 arrives as
        // 30,600,000,000,000 nanoseconds and restores exactly, fractional seconds included.
        localTime = LocalTime.ofNanoOfDay(source.readLong());
    }

    public VibeLocalTimeScheduling(@NonNull LocalTime localTime) {
        this(localTime, ZoneId.systemDefault());
    }

    public VibeLocalTimeScheduling(@NonNull LocalTime localTime, @NonNull ZoneId zoneId) {
        super(SchedulingType.LOCAL_TIME, zoneId);
        this.localTime = localTime;
    }

    @Deprecated
    public VibeLocalTimeScheduling(@NonNull org.joda.time.LocalTime localTime, @NonNull TimeZone zone) {
        // Only hour, minute and second are copied, so Joda milliseconds are dropped; the zone is
        // resolved from the TimeZone ID string.
        this(LocalTime.of(localTime.getHourOfDay(), localTime.getMinuteOfHour(), localTime.getSecondOfMinute()), ZoneId.of(zone.getID()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        VibeLocalTimeScheduling that = (VibeLocalTimeScheduling) obj;
        // The getClass check keeps subclasses from comparing equal, and super.equals compares the
        // base fields.
        return super.equals(obj) && localTime.equals(that.localTime);
    }

    @Deprecated
    @NonNull
    public org.joda.time.LocalTime getLocalTime() {
        // Any fraction of a second in localTime is not carried into the Joda value.
        return new org.joda.time.LocalTime(localTime.getHour(), localTime.getMinute(), localTime.getSecond());
    }

    @JsonGetter("localTime")
    @NonNull
    public LocalTime getTimeOfDay() {
        return localTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), localTime);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields so it matches the Parcel constructor's read order.
        dest.writeLong(localTime.toNanoOfDay());
    }
}
