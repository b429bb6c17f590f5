/*
 * Describes one recurring journey as an immutable value that Jackson, Gson and Android Parcel can
 * carry: a source, a departure instant and time zone, start and end stations with their ids, an
 * identifier, a provider and a mode of transport. writeToParcel and the private Parcel constructor
 * handle the eleven fields in one fixed order, and CREATOR routes parcel reads into that
 * constructor. equals and hashCode compare every field with null-tolerant checks, so an instance
 * from the no-argument path, whose time zone is null, still compares and hashes consistently.
 */
package com.cyletec.model.domain.profile;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.model.domain.ModeOfTransport;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * @deprecated {@link FrequentJourney} will be removed.
 */
@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class FrequentJourney implements Parcelable {
  @NonNull @JsonProperty("sourceId") @SerializedName("sourceId")
  private final String sourceId;
  @NonNull @JsonProperty("sourceName") @SerializedName("sourceName")
  private final String sourceName;
  /**
   * A primitive long, so the no-argument constructor or an absent JSON key leaves it at 0, never
   * null.
   */
  @JsonProperty("departureTimestamp") @SerializedName("departureTimestamp")
  private final long departureTimestamp;
  @JsonProperty("departureTimezone") @SerializedName("departureTimezone")
  private final String departureTimezone;
  @NonNull @JsonProperty("startStation") @SerializedName("startStation")
  private final String startStation;
  @NonNull @JsonProperty("startStationId") @SerializedName("startStationId")
  private final String startStationId;
  @NonNull @JsonProperty("endStation") @SerializedName("endStation")
  private final String endStation;
  @NonNull @JsonProperty("endStationId") @SerializedName("endStationId")
  private final String endStationId;
  @NonNull @JsonProperty("identifier") @SerializedName("identifier")
  private final String identifier;
  @NonNull @JsonProperty("provider") @SerializedName("provider")
  private final String provider;
  /**
   * The field is named mot, but it is exchanged under the JSON key transportType and returned by
   * getModeOfTransport.
   */
  @NonNull @JsonProperty("transportType") @SerializedName("transportType")
  private final ModeOfTransport mot;

  /**
   * Non-null strings start empty here and the timezone starts null; equals and hashCode use the
   * null-tolerant Objects methods.
   */
  private FrequentJourney() {
    this("", "", 0, null, "", "", "", "", "", "", ModeOfTransport.UNKNOWN);
  }

  /**
   * Unlike the reads in Community, these have no null checks, so a null written for any string
   * comes back as null. The read order must mirror writeToParcel exactly.
   */
  private FrequentJourney(@NonNull final Parcel in) {
    this.sourceId = in.readString();
    this.sourceName = in.readString();
    this.departureTimestamp = in.readLong();
    this.departureTimezone = in.readString();
    this.startStation = in.readString();
    this.startStationId = in.readString();
    this.endStation = in.readString();
    this.endStationId = in.readString();
    this.identifier = in.readString();
    this.provider = in.readString();
    // The mode is rebuilt from the ordinal written in writeToParcel. An index outside values()
    // throws ArrayIndexOutOfBoundsException, and reordering the ModeOfTransport constants remaps
    // stored parcels.
    this.mot = ModeOfTransport.values()[in.readInt()];
  }

  /**
   * Ignores flags and delegates to the private Parcel constructor.
   */
  public FrequentJourney(@NonNull final Parcel in, final int flags) {
    this(in);
  }

  public FrequentJourney(@NonNull final String sourceId,
                         @NonNull final String sourceName,
                         final long departureTimestamp,
                         @NonNull final String departureTimezone,
                         @NonNull final String startStation,
                         @NonNull final String startStationId,
                         @NonNull final String endStation,
                         @NonNull final String endStationId,
                         @NonNull final String identifier,
                         @NonNull final String provider,
                         @NonNull final ModeOfTransport mot) {
    this.sourceId = sourceId;
    this.sourceName = sourceName;
    this.departureTimestamp = departureTimestamp;
    this.departureTimezone = departureTimezone;
    this.startStation = startStation;
    this.startStationId = startStationId;
    this.endStation = endStation;
    this.endStationId = endStationId;
    this.identifier = identifier;
    this.provider = provider;
    this.mot = mot;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    FrequentJourney that = (FrequentJourney) o;
    // The primitive timestamp is compared first with ==. Every reference field goes through
    // Objects.equals, so two null time zones count as equal.
    return departureTimestamp == that.departureTimestamp &&
        Objects.equals(sourceId, that.sourceId) &&
        Objects.equals(sourceName, that.sourceName) &&
        Objects.equals(departureTimezone, that.departureTimezone) &&
        Objects.equals(startStation, that.startStation) &&
        Objects.equals(startStationId, that.startStationId) &&
        Objects.equals(endStation, that.endStation) &&
        Objects.equals(endStationId, that.endStationId) &&
        Objects.equals(identifier, that.identifier) &&
        Objects.equals(provider, that.provider) &&
        mot == that.mot;
  }

  public long getDepartureTimestamp() {
    return departureTimestamp;
  }

  @Nullable
  public String getDepartureTimezone() {
    return departureTimezone;
  }

  @NonNull
  public String getEndStation() {
    return endStation;
  }

  @NonNull
  public String getEndStationId() {
    return endStationId;
  }

  @NonNull
  public String getIdentifier() {
    return identifier;
  }

  @NonNull
  public ModeOfTransport getModeOfTransport() {
    return mot;
  }

  @NonNull
  public String getProvider() {
    return provider;
  }

  @NonNull
  public String getSourceId() {
    return sourceId;
  }

  @NonNull
  public String getSourceName() {
    return sourceName;
  }

  @NonNull
  public String getStartStation() {
    return startStation;
  }

  @NonNull
  public String getStartStationId() {
    return startStationId;
  }

  @Override
  public int hashCode() {
    // Mixes the same eleven values that equals compares, which keeps the hashes of equal objects
    // equal; Objects.hash boxes the timestamp to a Long.
    return Objects.hash(sourceId, sourceName, departureTimestamp, departureTimezone, startStation,
        startStationId, endStation, endStationId, identifier, provider, mot);
  }

  @Override
  public void writeToParcel(@NonNull final Parcel dest, final int flags) {
    dest.writeString(this.sourceId);
    dest.writeString(this.sourceName);
    dest.writeLong(this.departureTimestamp);
    dest.writeString(this.departureTimezone);
    dest.writeString(this.startStation);
    dest.writeString(this.startStationId);
    dest.writeString(this.endStation);
    dest.writeString(this.endStationId);
    dest.writeString(this.identifier);
    dest.writeString(this.provider);
    // Written last as an int ordinal, which the final read in the Parcel constructor matches.
    dest.writeInt(this.mot.ordinal());
  }

  /**
   * Android looks up this static creator to unparcel the type. It delegates to the private Parcel
   * constructor, and newArray returns an array of nulls.
   */
  public static final Parcelable.Creator<FrequentJourney> CREATOR = new Parcelable.Creator<>() {
    @Override
    public FrequentJourney createFromParcel(Parcel source) {
      return new FrequentJourney(source);
    }

    @Override
    public FrequentJourney[] newArray(int size) {
      return new FrequentJourney[size];
    }
  };
}
