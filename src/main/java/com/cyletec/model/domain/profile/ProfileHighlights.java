/*
 * Groups three lists (statistics, frequent journeys and frequent stations) into one value that
 * Jackson, Gson and Android Parcel can carry. Each list is created once at its field and is only
 * ever filled, either by the list constructor or by the Parcel constructor. The getters hand out
 * read-only views of those same lists. The Parcel path writes and reads the lists in one fixed
 * order, each with its element type's CREATOR.
 */
package com.cyletec.model.domain.profile;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ProfileStatisticListDeserializer;
import com.cyletec.internal.ProfileStatisticsDeserializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * @deprecated {@link ProfileHighlights} will be removed.
 */
@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class ProfileHighlights implements Parcelable {
  /**
   * Statistics decode through separate custom deserializers for Jackson and for Gson, while the
   * other two lists use the default handling.
   */
  @NonNull @JsonProperty("stats")
  @JsonDeserialize(using = ProfileStatisticListDeserializer.class)
  @JsonAdapter(ProfileStatisticsDeserializer.class)
  @SerializedName("stats")
  private final List<ProfileStatistic> stats = new ArrayList<>();
  @NonNull @JsonProperty("frequentJourneys") @SerializedName("frequentJourneys")
  private final List<FrequentJourney> frequentJourneys = new ArrayList<>();
  @NonNull @JsonProperty("frequentStations") @SerializedName("frequentStations")
  private final List<FrequentStation> frequentStations = new ArrayList<>();

  /**
   * Passing nulls leaves all three lists empty.
   */
  private ProfileHighlights() {
    this(null, null, null);
  }

  /**
   * The field initializers have already created the lists, so readTypedList fills them in place.
   * The order stats, journeys, stations must match writeToParcel.
   */
  private ProfileHighlights(@NonNull final Parcel in) {
    in.readTypedList(this.stats, ProfileStatistic.CREATOR);
    in.readTypedList(this.frequentJourneys, FrequentJourney.CREATOR);
    in.readTypedList(this.frequentStations, FrequentStation.CREATOR);
  }

  public ProfileHighlights(@NonNull final Parcel in, final int flags) {
    this(in);
  }

  public ProfileHighlights(@Nullable final List<ProfileStatistic> stats,
                           @Nullable final List<FrequentJourney> frequentJourneys,
                           @Nullable final List<FrequentStation> frequentStations) {
    // Copies the elements into this object's own lists, so later changes to the caller's lists do
    // not show here. A null argument leaves that list empty.
    if (stats != null) this.stats.addAll(stats);
    if (frequentJourneys != null) this.frequentJourneys.addAll(frequentJourneys);
    if (frequentStations != null) this.frequentStations.addAll(frequentStations);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ProfileHighlights that = (ProfileHighlights) o;
    // List equality is order-sensitive, so the same journeys in a different order make two
    // highlights unequal.
    return stats.equals(that.stats) &&
        frequentJourneys.equals(that.frequentJourneys) &&
        frequentStations.equals(that.frequentStations);
  }

  @NonNull
  public List<FrequentJourney> getFrequentJourneys() {
    // The view is read-only but live: it reflects the underlying list, not a snapshot of it.
    return Collections.unmodifiableList(frequentJourneys);
  }

  @NonNull
  public List<FrequentStation> getFrequentStations() {
    return Collections.unmodifiableList(frequentStations);
  }

  @NonNull
  public List<ProfileStatistic> getStats() {
    return Collections.unmodifiableList(stats);
  }

  @Override
  public int hashCode() {
    return Objects.hash(stats, frequentJourneys, frequentStations);
  }

  @Override
  public void writeToParcel(@NonNull final Parcel dest, final int flags) {
    dest.writeTypedList(this.stats);
    dest.writeTypedList(this.frequentJourneys);
    dest.writeTypedList(this.frequentStations);
  }

  public static final Parcelable.Creator<ProfileHighlights> CREATOR = new Parcelable.Creator<>() {
    @Override
    public ProfileHighlights createFromParcel(Parcel source) {
      return new ProfileHighlights(source);
    }

    @Override
    public ProfileHighlights[] newArray(int size) {
      return new ProfileHighlights[size];
    }
  };
}
