/*
 * Schedules by a daily window given as two LocalTime values, on top of the Scheduling base, which
 * is given the type TIME_WINDOW and a zone. Constructors lead to the (start, end, ZoneId) one:
 * they default to the system zone or convert Joda TimeOfDay and TimeZone. The deprecated getters
 * convert back to TimeOfDay at second precision. In a Parcel the base class state comes first,
 * then start and end as nanoseconds of day, and the Parcel constructor reads them in that order.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.cyletec.internal.LocalTimeAdapter;
import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.time.LocalTime;
import org.joda.time.TimeOfDay;
import java.time.ZoneId;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Scheduling by a time window with start and end time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName("TIME_WINDOW")
public class VibeTimeWindowScheduling extends Scheduling {

    /**
     * Delegates to the (Parcel, int) constructor with flags 0, which reads the layout that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<VibeTimeWindowScheduling> CREATOR = new Parcelable.Creator<VibeTimeWindowScheduling>() {
        @Override
        public VibeTimeWindowScheduling createFromParcel(Parcel source) {
            return new VibeTimeWindowScheduling(source, 0);
        }

        @Override
        public VibeTimeWindowScheduling[] newArray(int size) {
            return new VibeTimeWindowScheduling[size];
        }
    };

    /*
     * Instance Fields
     */

    @JsonProperty("timeWindowStart")
    @JsonAdapter(LocalTimeAdapter.class)
    @SerializedName("timeWindowStart")
    private final LocalTime timeWindowStart;
    @JsonProperty("timeWindowEnd")
    @JsonAdapter(LocalTimeAdapter.class)
    @SerializedName("timeWindowEnd")
    private final LocalTime timeWindowEnd;

    /*
     * Constructors
     */

    @SuppressWarnings("unused")
    private VibeTimeWindowScheduling() {
        // Both ends at midnight give a zero-length window in the system default zone.
        this(LocalTime.MIDNIGHT, LocalTime.MIDNIGHT);
    }

    public VibeTimeWindowScheduling(LocalTime start, LocalTime end) {
        // The system default zone is taken when the object is built, so it does not follow later
        // changes to the device zone.
        this(start, end, ZoneId.systemDefault());
    }

    public VibeTimeWindowScheduling(LocalTime start, LocalTime end, ZoneId zoneId) {
        super(SchedulingType.TIME_WINDOW, zoneId);
        this.timeWindowStart = start;
        this.timeWindowEnd = end;
    }

    @Deprecated
    public VibeTimeWindowScheduling(TimeOfDay start, TimeOfDay end, TimeZone timeZone) {
        // Only hour, minute and second are carried over, so 10:15:30.250 becomes 10:15:30. A
        // TimeZone ID that ZoneId cannot parse throws DateTimeException.
        this(
                LocalTime.of(start.getHourOfDay(), start.getMinuteOfHour(), start.getSecondOfMinute()),
                LocalTime.of(end.getHourOfDay(), end.getMinuteOfHour(), end.getSecondOfMinute()),
                ZoneId.of(timeZone.getID()));
    }

    private VibeTimeWindowScheduling(Parcel source) {
        super(source);
        // ofNanoOfDay inverts toNanoOfDay exactly, nanoseconds included. For example, 01:00
        // travels as 3,600,000,000,000. A value outside a single day throws DateTimeException.
        this.timeWindowStart = LocalTime.ofNanoOfDay(source.readLong());
        this.timeWindowEnd = LocalTime.ofNanoOfDay(source.readLong());
    }

    public VibeTimeWindowScheduling(Parcel source, int flags) {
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
        // The exact class must match, so a subclass instance never equals this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VibeTimeWindowScheduling that = (VibeTimeWindowScheduling) o;
        // Start and end are assumed non-null here: equals is called on them directly, so a null
        // field throws NullPointerException.
        return super.equals(o) &&
               timeWindowStart.equals(that.timeWindowStart) &&
               timeWindowEnd.equals(that.timeWindowEnd);

    }


    /**
     * End local time of the window.
     *
     * @return {@link LocalTime}
     */
    @NonNull
    @JsonGetter("timeWindowEnd")
    public LocalTime getLocalTimeWindowEnd() {
        return this.timeWindowEnd;
    }

    /**
     * Start local time of the window.
     *
     * @return {@link LocalTime}
     */
    @NonNull
    @JsonGetter("timeWindowStart")
    public LocalTime getLocalTimeWindowStart() {
        return this.timeWindowStart;
    }

    /**
     * End time of the window.
     *
     * @return {@link TimeOfDay}
     */
    @Deprecated
    @NonNull
    public TimeOfDay getTimeWindowEnd() {
        // Builds a new TimeOfDay on each call and drops any fraction of a second.
        return new TimeOfDay(
                timeWindowEnd.getHour(),
                timeWindowEnd.getMinute(),
                timeWindowEnd.getSecond()
        );
    }

    /**
     * Start time of the window.
     *
     * @return {@link TimeOfDay}
     */
    @Deprecated
    @NonNull
    public TimeOfDay getTimeWindowStart() {
        return new TimeOfDay(
                timeWindowStart.getHour(),
                timeWindowStart.getMinute(),
                timeWindowStart.getSecond()
        );
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), timeWindowStart, timeWindowEnd);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base state must be written first, because the Parcel constructor calls super(source)
        // before reading the two longs.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.timeWindowStart.toNanoOfDay());
        dest.writeLong(this.timeWindowEnd.toNanoOfDay());
    }
}
