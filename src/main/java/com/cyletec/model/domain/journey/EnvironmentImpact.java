/*
 * Holds one long value, named co2eGrams in both Jackson and Gson JSON, and carries it through an
 * Android Parcel as a single long. writeToParcel writes that long, the private Parcel constructor
 * reads it back, and CREATOR reaches that constructor through the public two-argument one.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnvironmentImpact implements Parcelable {

  public static final Creator<EnvironmentImpact> CREATOR =
      new Creator<>() {
        @Override
        public EnvironmentImpact createFromParcel(Parcel source) {
          return new EnvironmentImpact(source, 0);
        }

        @Override
        public EnvironmentImpact[] newArray(int size) {
          return new EnvironmentImpact[size];
        }
      };

  @JsonProperty("co2eGrams")
  @SerializedName("co2eGrams")
  private final long co2e;

  /**
   * Jackson's class-level NON_DEFAULT compares output against an instance built here, so a value
   * of 0 is left out of serialized JSON.
   */
  private EnvironmentImpact() {
    this(0);
  }

  public EnvironmentImpact(long co2e) {
    this.co2e = co2e;
  }

  private EnvironmentImpact(Parcel source) {
    this.co2e = source.readLong();
  }

  public EnvironmentImpact(Parcel source, int i) {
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
    if (!(o instanceof EnvironmentImpact)) {
      return false;
    }
    EnvironmentImpact that = (EnvironmentImpact) o;
    // Objects.equals boxes both longs, so two impacts are equal exactly when their values are
    // numerically equal.
    return Objects.equals(co2e, that.co2e);
  }

  public long getCo2e() {
    return co2e;
  }

  @Override
  public int hashCode() {
    return Objects.hash(co2e);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.co2e);
  }
}
