package com.cyletec.model.domain.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.LocalTimeAdapter;
import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.time.LocalTime;
import org.joda.time.TimeOfDay;
import java.util.Objects;

/**
 * Defines a period where a place is considered as "open".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OpenPeriod implements Parcelable {

  /**
   * Opens on day 1 at 00:00, with no closing day or time
   */
  public static final OpenPeriod ALWAYS_OPEN = new OpenPeriod(1, LocalTime.MIDNIGHT, null, null);

  /**
   * Close week day
   */
  @JsonProperty("closeDayOfWeek")
  @SerializedName("closeDayOfWeek")
  private final Integer closeDayOfWeek;

  /**
   * Close time
   */
  @JsonProperty("closeTime")
  @JsonAdapter(LocalTimeAdapter.class)
  @SerializedName("closeTime")
  private final LocalTime closeTime;

  /**
   * Open week day
   */
  @JsonProperty("openDayOfWeek")
  @SerializedName("openDayOfWeek")
  private final int openDayOfWeek;

  /**
   * Open Time
   */
  @JsonProperty("openTime")
  @JsonAdapter(LocalTimeAdapter.class)
  @SerializedName("openTime")
  private final LocalTime openTime;

  /**
   * Gives the same values as ALWAYS_OPEN: open from day 1 at 00:00, with no closing day or time.
   */
  private OpenPeriod() {
    this(1, LocalTime.MIDNIGHT, null, null);
  }

  /**
   * Constructor
   *
   * @param openDOW   The day of the week of opening
   * @param openTime  The time of day of opening
   * @param closeDOW  The day of the week of closing, or null
   * @param closeTime The time of day of closing, or null
   */
  public OpenPeriod(int openDOW, LocalTime openTime, Integer closeDOW, LocalTime closeTime) {
    this.openDayOfWeek = openDOW;
    this.openTime = openTime;
    this.closeDayOfWeek = closeDOW;
    this.closeTime = closeTime;
  }

  /**
   * Constructor
   *
   * @param openDOW   The day of the week of opening
   * @param openTime  The time of day of opening
   * @param closeDOW  The day of the week of closing, or null
   * @param closeTime The time of day of closing, or null
   * @deprecated Use {@link #OpenPeriod(int, LocalTime, Integer, LocalTime)}
   */
  @Deprecated
  public OpenPeriod(int openDOW, TimeOfDay openTime, Integer closeDOW, TimeOfDay closeTime) {
    this.openDayOfWeek = openDOW;
    // openTime must be non-null here, while closeTime may be null. Only hour, minute and second
    // are copied, so sub-second precision is never set by this constructor.
    this.openTime = LocalTime.of(openTime.getHourOfDay(), openTime.getMinuteOfHour(), openTime.getSecondOfMinute());
    this.closeDayOfWeek = closeDOW;
    this.closeTime = closeTime == null ? null : LocalTime.of(closeTime.getHourOfDay(), closeTime.getMinuteOfHour(),
      closeTime.getSecondOfMinute());
  }

  /**
   * Reads must mirror writeToParcel exactly: int open day, long open nano-of-day, nullable close
   * day, presence byte, then the optional close nano-of-day.
   */
  public OpenPeriod(Parcel in) {
    this.openDayOfWeek = in.readInt();
    // Times travel as nano-of-day, e.g. 08:30 is 8.5 h × 3600 s × 10^9 = 30,600,000,000,000.
    this.openTime = LocalTime.ofNanoOfDay(in.readLong());
    this.closeDayOfWeek = ParcelUtils.readNullableInt(in);
    // A zero byte means no closing time and no long follows. Any other value means a long follows.
    if (in.readByte() != 0) {
      this.closeTime = LocalTime.ofNanoOfDay(in.readLong());
    } else {
      this.closeTime = null;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    OpenPeriod that = (OpenPeriod) o;
    return Objects.equals(openDayOfWeek, that.openDayOfWeek) &&
      Objects.equals(openTime, that.openTime) &&
      Objects.equals(closeDayOfWeek, that.closeDayOfWeek) &&
      Objects.equals(closeTime, that.closeTime);
  }

  /**
   * @return The closing day, if any
   */
  public Integer getCloseDayOfWeek() {
    return closeDayOfWeek;
  }

  /**
   * @return The closing time, if any
   */
  public LocalTime getCloseLocalTime() {
    return closeTime;
  }

  /**
   * @return The closing time, if any
   * @deprecated Use {@link #getCloseLocalTime()}
   */
  @Deprecated
  public TimeOfDay getCloseTime() {
    // Converting to TimeOfDay drops any nanoseconds, so a LocalTime with fractional seconds does
    // not round-trip through this getter.
    return closeTime == null ? null : new TimeOfDay(closeTime.getHour(), closeTime.getMinute(), closeTime.getSecond());
  }

  /**
   * @return The opening day
   */
  public int getOpenDayOfWeek() {
    return openDayOfWeek;
  }

  /**
   * @return The opening time
   */
  public LocalTime getOpenLocalTime() {
    return openTime;
  }

  /**
   * @return The opening time
   * @deprecated Use {@link #getOpenLocalTime()}
   */
  @Deprecated
  public TimeOfDay getOpenTime() {
    // openTime is dereferenced here, so a null opening time fails in this getter.
    return new TimeOfDay(openTime.getHour(), openTime.getMinute(), openTime.getSecond());
  }

  @Override
  public int hashCode() {
    return Objects.hash(openDayOfWeek, openTime, closeDayOfWeek, closeTime);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(openDayOfWeek);
    // openTime is dereferenced, so a period with a null opening time cannot be parcelled.
    dest.writeLong(openTime.toNanoOfDay());
    ParcelUtils.writeNullableInt(dest, closeDayOfWeek);
    // The presence byte is written before the value so the reader knows whether to read a long.
    if (closeTime == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(closeTime.toNanoOfDay());
    }
  }

  public static final Parcelable.Creator<OpenPeriod> CREATOR = new Parcelable.Creator<>() {
    public OpenPeriod createFromParcel(Parcel in) {
      return new OpenPeriod(in);
    }

    public OpenPeriod[] newArray(int size) {
      return new OpenPeriod[size];
    }
  };

}
