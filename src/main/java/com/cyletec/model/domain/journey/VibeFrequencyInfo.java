/*
 * Pairs a VibeFrequency level with a nullable Integer frequency for JSON and Android Parcels.
 * writeToParcel writes the level's ordinal and then the frequency through
 * ParcelUtils.writeNullableInt. The private Parcel constructor reads them back in that order with
 * ParcelUtils.readEnum and readNullableInt. writeToParcel needs a non-null level.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
public class VibeFrequencyInfo implements Parcelable {

  public static final Creator<VibeFrequencyInfo> CREATOR =
      new Creator<>() {

        @Override
        public VibeFrequencyInfo createFromParcel(Parcel source) {
          return new VibeFrequencyInfo(source, 0);
        }

        @Override
        public VibeFrequencyInfo[] newArray(int size) {
          return new VibeFrequencyInfo[size];
        }
      };

  @JsonProperty("frequencyType")
  @SerializedName("frequencyType")
  private final VibeFrequency frequencyType;

  @JsonProperty("frequency")
  @SerializedName("frequency")
  private final Integer frequency;

  /**
   * Jackson's class-level NON_DEFAULT compares output against this instance, so a LOW level and a
   * null frequency are left out of serialized JSON.
   */
  private VibeFrequencyInfo() {
    this(VibeFrequency.LOW, null);
  }

  private VibeFrequencyInfo(Parcel source) {
    frequencyType = ParcelUtils.readEnum(source, VibeFrequency.values());
    frequency = ParcelUtils.readNullableInt(source);
  }

  public VibeFrequencyInfo(Parcel source, int i) {
    this(source);
  }

  public VibeFrequencyInfo(VibeFrequency frequencyType, Integer frequency) {
    this.frequencyType = frequencyType;
    this.frequency = frequency;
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
    VibeFrequencyInfo that = (VibeFrequencyInfo) o;
    // The level compares by identity and the frequency with Objects.equals, so two null
    // frequencies count as equal.
    return this.frequencyType == that.frequencyType
        && Objects.equals(this.frequency, that.frequency);
  }

  public Integer getFrequency() {
    return frequency;
  }

  public VibeFrequency getFrequencyType() {
    return frequencyType;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.frequencyType, this.frequency);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Throws NullPointerException if frequencyType is null.
    dest.writeInt(this.frequencyType.ordinal());
    ParcelUtils.writeNullableInt(dest, this.frequency);
  }
}
