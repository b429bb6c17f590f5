/*
 * Holds a station's id, name and link as an immutable value that Jackson, Gson and Android Parcel
 * can carry. The Parcel constructor reads the three strings in the order writeToParcel writes
 * them, and equals and hashCode cover all three.
 */
package com.cyletec.model.domain.profile;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * @deprecated {@link FrequentStation} will be removed.
 */
@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class FrequentStation implements Parcelable {
  @NonNull @JsonProperty("stationId") @SerializedName("stationId")
  private final String stationId;
  @NonNull @JsonProperty("stationName") @SerializedName("stationName")
  private final String stationName;
  /**
   * Jackson uses the key staticonUrl and also accepts stationURL and stationUrl on input. Gson uses
   * stationUrl and also accepts stationURL.
   */
  @NonNull @JsonAlias({"stationURL", "stationUrl"}) @JsonProperty("staticonUrl") @SerializedName(value = "stationUrl", alternate = "stationURL")
  private final String stationUrl;

  /**
   * Starts every field as null. Because equals and hashCode use the Objects methods, such an
   * instance still compares and hashes without throwing.
   */
  private FrequentStation() {
    this(null, null, null);
  }

  /**
   * The strings read back get no null checks, and the order stationId, stationName, stationUrl
   * must stay aligned with writeToParcel.
   */
  private FrequentStation(@NonNull final Parcel in) {
    this.stationId = in.readString();
    this.stationName = in.readString();
    this.stationUrl = in.readString();
  }

  /**
   * Flags are ignored, and the result is the same as from the private Parcel constructor.
   */
  public FrequentStation(@NonNull final Parcel in, final int flags) {
    this(in);
  }

  public FrequentStation(@NonNull final String stationId,
                         @NonNull final String stationName,
                         @NonNull final String stationUrl) {
    this.stationId = stationId;
    this.stationName = stationName;
    this.stationUrl = stationUrl;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    FrequentStation that = (FrequentStation) o;
    // Compares field by field with Objects.equals, so two stations with the same id and name but
    // different links are not equal.
    return Objects.equals(stationId, that.stationId) &&
        Objects.equals(stationName, that.stationName) &&
        Objects.equals(stationUrl, that.stationUrl);
  }

  @NonNull
  public String getStationId() {
    return stationId;
  }

  @NonNull
  public String getStationName() {
    return stationName;
  }

  @NonNull
  public String getStationUrl() {
    return stationUrl;
  }

  @Override
  public int hashCode() {
    return Objects.hash(stationId, stationName, stationUrl);
  }

  @Override
  public void writeToParcel(@NonNull final Parcel dest, final int flags) {
    dest.writeString(this.stationId);
    dest.writeString(this.stationName);
    dest.writeString(this.stationUrl);
  }

  /**
   * Android finds this creator by name to rebuild instances, and it routes each one to the private
   * Parcel constructor.
   */
  public static final Parcelable.Creator<FrequentStation> CREATOR = new Parcelable.Creator<>() {
    @Override
    public FrequentStation createFromParcel(Parcel source) {
      return new FrequentStation(source);
    }

    @Override
    public FrequentStation[] newArray(int size) {
      return new FrequentStation[size];
    }
  };
}
