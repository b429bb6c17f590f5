/*
 * Describes a recurring pattern made of an optional inclusive date window and a set of weekdays,
 * and answers whether a given date falls in it. Instances come from java.time values, from
 * Joda-Time values through deprecated bridges, from JSON (startDate, endDate, activeDays) or from
 * a Parcel. The Parcel form is a presence byte and an epoch-day long for each date, then a day
 * count and one ordinal per day. writeToParcel and the Parcel constructor must keep that same
 * order.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.LocalDateAdapter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class VibeRepeating implements Parcelable {

    public static final Creator<VibeRepeating> CREATOR = new Creator<>() {
        @Override
        public VibeRepeating createFromParcel(Parcel source) {
            return new VibeRepeating(source);
        }

        @Override
        public VibeRepeating[] newArray(int size) {
            return new VibeRepeating[size];
        }
    };
    /**
     * Null means no lower bound, so isActiveOnDate accepts any earlier date; localEndDate works
     * the same way for the upper bound.
     */
    @Nullable
    @SerializedName("startDate")
    @JsonProperty("startDate")
    @JsonAdapter(LocalDateAdapter.class)
    private final LocalDate localStartDate;
    @Nullable
    @SerializedName("endDate")
    @JsonProperty("endDate")
    @JsonAdapter(LocalDateAdapter.class)
    private final LocalDate localEndDate;
    /**
     * Never null: each constructor builds its own HashSet and copies input into it, so later
     * changes to a caller's set do not reach this object.
     */
    @NonNull
    @SerializedName("activeDays")
    @JsonProperty("activeDays")
    private final Set<java.time.DayOfWeek> activeDaysOfWeek;

    /**
     * Jackson constructor.
     */
    @SuppressWarnings("unused")
    private VibeRepeating() {
        // Both dates are null and there are no active days, so isActiveOnDate returns false for
        // every date until Jackson fills the fields.
        this(null, null, new java.time.DayOfWeek[0]);
    }

    private VibeRepeating(@NonNull final Parcel source) {
        activeDaysOfWeek = new HashSet<>();

        // Presence flag from writeToParcel: 0x00 means null, and any other value means an
        // epoch-day long follows.
        if (source.readByte() == 0x00) {
            localStartDate = null;
        } else {
            localStartDate = LocalDate.ofEpochDay(source.readLong());
        }
        if (source.readByte() == 0x00) {
            localEndDate = null;
        } else {
            localEndDate = LocalDate.ofEpochDay(source.readLong());
        }

        // The count is read first, and each addActiveDay call reads one ordinal, so exactly that
        // many ints are consumed.
        IntStream.range(0, source.readInt()).forEach(i -> addActiveDay(source, i));
    }

    public VibeRepeating(@Nullable LocalDate localStartDate, @Nullable LocalDate localEndDate, @Nullable Set<java.time.DayOfWeek> activeDays) {
        activeDaysOfWeek = new HashSet<>();

        this.localStartDate = localStartDate;
        this.localEndDate = localEndDate;

        if (activeDays != null) {
            activeDaysOfWeek.addAll(activeDays);
        }
    }

    public VibeRepeating(@Nullable LocalDate localStartDate, @Nullable LocalDate localEndDate, java.time.DayOfWeek... activeDays) {
        // Duplicates collapse in the set, so passing MONDAY twice stores one day.
        this(localStartDate, localEndDate, Arrays.stream(activeDays).collect(Collectors.toSet()));
    }

    @Deprecated(forRemoval = true)
    public VibeRepeating(@Nullable Set<DayOfWeek> activeDaysOfWeek, @Nullable org.joda.time.LocalDate localStartDate, @Nullable org.joda.time.LocalDate localEndDate) {
        this(convert(localStartDate), convert(localEndDate), convert(activeDaysOfWeek));
    }

    @Deprecated(forRemoval = true)
    public VibeRepeating(@Nullable org.joda.time.LocalDate localStartDate, @Nullable org.joda.time.LocalDate localEndDate, DayOfWeek... activeDaysOfWeek) {
        this(Arrays.stream(activeDaysOfWeek).collect(Collectors.toSet()), localStartDate, localEndDate);
    }

    @Deprecated
    @NonNull
    private static DayOfWeek convert(@NonNull java.time.DayOfWeek day) {
        // Maps by ISO number (getValue, 1 for Monday to 7 for Sunday), not by ordinal.
        return DayOfWeek.of(day.getValue());
    }

    @Nullable
    private static LocalDate convert(@Nullable org.joda.time.LocalDate date) {
        if (date != null) {
            // Copies year, month and day field by field; null passes through as null.
            return LocalDate.of(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
        } else {
            return null;
        }
    }

    @Deprecated
    private static Set<java.time.DayOfWeek> convert(@Nullable Collection<DayOfWeek> days) {
        // A null collection yields null, which the main constructor treats as no active days.
        return days == null ? null : days.stream().map(VibeRepeating::javaDayOfWeekOf).collect(Collectors.toSet());
    }

    @Deprecated(forRemoval = true)
    public boolean isActiveOnDate(@NonNull org.joda.time.LocalDate date) {
        return isActiveOnDate(convert(date));
    }

    /**
     * Both bounds are inclusive, so a date equal to either bound passes the range checks. For
     * example, with only a start date and days {MONDAY}, a Monday before the start returns false,
     * a Monday on or after it returns true, and a Tuesday returns false.
     */
    public boolean isActiveOnDate(@NonNull LocalDate date) {
        if (localStartDate != null) {
            if (date.isBefore(localStartDate)) return false;
        }
        if (localEndDate != null) {
            if (date.isAfter(localEndDate)) return false;
        }

        return activeDaysOfWeek.contains(date.getDayOfWeek());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        var that = (VibeRepeating) obj;
        // Days compare as sets, so the order in which they were supplied does not matter.
        return Objects.equals(localStartDate, that.localStartDate) &&
            Objects.equals(localEndDate, that.localEndDate) &&
            activeDaysOfWeek.equals(that.activeDaysOfWeek);
    }

    @Deprecated(forRemoval = true)
    @NonNull
    public Set<DayOfWeek> getActiveDays() {
        // Builds a new converted set on each call, so the result does not follow later additions.
        return Collections.unmodifiableSet(activeDaysOfWeek.stream()
            .map(day -> convert(day))
            .collect(Collectors.toSet())
        );
    }

    @NonNull
    public Set<java.time.DayOfWeek> getActiveDaysOfWeek() {
        // Read-only view backed by the internal set, not a copy.
        return Collections.unmodifiableSet(activeDaysOfWeek);
    }

    @Deprecated(forRemoval = true)
    @Nullable
    public org.joda.time.LocalDate getEndDate() {
        // Built from year, month and day; null stays null.
        return localEndDate == null ? null : new org.joda.time.LocalDate(localEndDate.getYear(), localEndDate.getMonthValue(), localEndDate.getDayOfMonth());
    }

    @Nullable
    public LocalDate getLocalEndDate() {
        return localEndDate;
    }

    @Nullable
    public LocalDate getLocalStartDate() {
        return localStartDate;
    }

    @Deprecated(forRemoval = true)
    @Nullable
    public org.joda.time.LocalDate getStartDate() {
        return localStartDate == null ? null : new org.joda.time.LocalDate(localStartDate.getYear(), localStartDate.getMonthValue(), localStartDate.getDayOfMonth());
    }

    @Override
    public int hashCode() {
        return Objects.hash(localStartDate, localEndDate, activeDaysOfWeek);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (localStartDate == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(localStartDate.toEpochDay());
        }
        if (localEndDate == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeLong(localEndDate.toEpochDay());
        }

        // The count goes first so the reader knows how many ordinals follow.
        dest.writeInt(activeDaysOfWeek.size());
        activeDaysOfWeek.forEach(d -> writeDayOfWeek(dest, d));
    }

    @NonNull
    private static java.time.DayOfWeek javaDayOfWeekOf(@NonNull DayOfWeek activeDay) {
        return java.time.DayOfWeek.of(activeDay.getValue());
    }

    public void addActiveDay(@NonNull Parcel source, int index) {
        // Ordinal index into values(): 0 is MONDAY and 6 is SUNDAY, unlike the 1-based getValue
        // numbering used by the Joda bridges.
        activeDaysOfWeek.add(java.time.DayOfWeek.values()[source.readInt()]);
    }

    public static void writeDayOfWeek(@NonNull Parcel dest, @NonNull java.time.DayOfWeek dayOfWeek) {
        // Writes the ordinal, which addActiveDay reads back through values().
        dest.writeInt(dayOfWeek.ordinal());
    }
}
