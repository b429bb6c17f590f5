/*
 * Records one numeric profile statistic: a time-window category string, a Type naming the measure,
 * and a double value. The CATEGORY_ constants give the known category strings, but the field
 * accepts any string. The Parcel constructor and writeToParcel move the category, the type's
 * ordinal and the value in one order, and equals and hashCode use all three.
 */
package com.cyletec.model.domain.profile;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * @deprecated {@link ProfileStatistic} will be removed.
 */
@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ProfileStatistic implements Parcelable {
  public static final String CATEGORY_ALL_TIME = "allTime";
  public static final String CATEGORY_SINCE_MIDNIGHT = "sinceMidnight";
  public static final String CATEGORY_LAST_24_HOURS = "last24Hours";
  public static final String CATEGORY_LAST_7_DAYS = "lastSevenDays";
  public static final String CATEGORY_LAST_30_DAYS = "lastThirtyDays";
  @NonNull @JsonProperty("category") @SerializedName("category")
  private final String category;
  /**
   * The JSON key is name, not type, and its value is one of the strings declared on the Type
   * constants, such as energySaved.
   */
  @NonNull @JsonProperty("name") @SerializedName("name")
  private final Type type;
  @JsonProperty("value") @SerializedName("value")
  private final double value;

  /**
   * Defaults to allTime, PRODUCTIVITY and 0.0.
   */
  private ProfileStatistic() {
    this(CATEGORY_ALL_TIME, Type.PRODUCTIVITY, 0.0);
  }

  private ProfileStatistic(@NonNull final Parcel in) {
    this.category = Objects.requireNonNull(in.readString());
    // Rebuilt from the ordinal written by writeToParcel. An index outside Type.values() throws,
    // and adding a Type anywhere but the end shifts what stored parcels decode to.
    this.type = Type.values()[in.readInt()];
    this.value = in.readDouble();
  }

  public ProfileStatistic(@NonNull final Parcel in, final int flags) {
    this(in);
  }

  public ProfileStatistic(@NonNull final String category,
                          @NonNull final Type type,
                          final double value) {
    this.category = category;
    this.type = type;
    this.value = value;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ProfileStatistic that = (ProfileStatistic) o;
    // Double.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart, which matches how
    // hashCode hashes the boxed Double.
    return Double.compare(that.value, value) == 0 &&
        Objects.equals(category, that.category) &&
        type == that.type;
  }

  @NonNull
  public String getCategory() {
    return category;
  }

  @NonNull
  public Type getType() {
    return type;
  }

  public double getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    return Objects.hash(category, type, value);
  }

  @Override
  public void writeToParcel(@NonNull final Parcel dest, final int flags) {
    dest.writeString(this.category);
    dest.writeInt(this.type.ordinal());
    dest.writeDouble(this.value);
  }

  /**
   * Android looks up this creator to rebuild statistics, including the list entries that
   * ProfileHighlights reads with readTypedList.
   */
  public static final Parcelable.Creator<ProfileStatistic> CREATOR = new Parcelable.Creator<>() {
    @Override
    public ProfileStatistic createFromParcel(Parcel source) {
      return new ProfileStatistic(source);
    }

    @Override
    public ProfileStatistic[] newArray(int size) {
      return new ProfileStatistic[size];
    }
  };

  /**
   * Each constant maps to the camel-case string shown, for both Jackson and Gson, and its ordinal
   * is what the Parcel carries.
   */
  public enum Type {
    @JsonProperty("productivity") @SerializedName("productivity") PRODUCTIVITY,
    @JsonProperty("energySaved") @SerializedName("energySaved") ENERGY_SAVED,
    @JsonProperty("carbonSaved") @SerializedName("carbonSaved") CARBON_SAVED,
    @JsonProperty("averageWaitTime") @SerializedName("averageWaitTime") AVERAGE_WAIT_TIME,
    @JsonProperty("punctuality") @SerializedName("punctuality") PUNCTUALITY,
    @JsonProperty("vehicleDistance") @SerializedName("vehicleDistance") VEHICLE_DISTANCE,
    @JsonProperty("trainDistance") @SerializedName("trainDistance") TRAIN_DISTANCE,
    @JsonProperty("walkingDistance") @SerializedName("walkingDistance") WALKING_DISTANCE,
    @JsonProperty("offPeakPercentage") @SerializedName("offPeakPercentage") OFF_PEAK_PERCENTAGE
  }
}
