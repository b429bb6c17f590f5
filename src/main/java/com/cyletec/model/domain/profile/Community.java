/*
 * Holds one community's identifier, optional active window, texts and subscription state as an
 * immutable value that Jackson, Gson and Android's Parcel can all carry. The field-wise
 * constructor is the general entry point, and the private no-argument constructor supplies
 * defaults. The Parcel constructor rebuilds an instance from what writeToParcel wrote, reading the
 * same fields in the same order. equals and hashCode cover all seven fields, so instances built
 * through any of these paths compare equal when every value matches.
 */
package com.cyletec.model.domain.profile;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * @deprecated {@link Community} will be removed.
 */
@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Community implements Parcelable {
  @NonNull @JsonProperty("communityId") @SerializedName("communityId")
  private final String communityId;
  /**
   * Nullable, unlike the string fields, so the Parcel code pairs ParcelUtils.writeNullableLong
   * with readNullableLong for this field and for activeTo.
   */
  @Nullable @JsonProperty("activeFrom") @SerializedName("activeFrom")
  private final Long activeFrom;
  @Nullable @JsonProperty("activeTo") @SerializedName("activeTo")
  private final Long activeTo;
  @NonNull @JsonProperty("name") @SerializedName("name")
  private final String name;
  @NonNull @JsonProperty("description") @SerializedName("description")
  private final String description;
  @NonNull @JsonProperty("terms") @SerializedName("terms")
  private final String terms;
  @NonNull @JsonProperty("subscriptionStatus") @SerializedName("subscriptionStatus")
  private final SubscriptionStatus subscriptionStatus;

  /**
   * Defaults are empty strings, null times and UNKNOWN. Because the class carries NON_DEFAULT,
   * Jackson compares properties against an instance built here when writing, so a community with
   * null times and UNKNOWN status leaves those keys out of its output.
   */
  private Community() {
    this("", null, null, "", "", "", SubscriptionStatus.UNKNOWN);
  }

  /**
   * Reads must match writeToParcel field for field, since adding or reordering a field on only one
   * side shifts every later read. requireNonNull turns a null string in the parcel into a
   * NullPointerException, which keeps the non-null fields non-null.
   */
  private Community(@NonNull final Parcel in) {
    this.communityId = Objects.requireNonNull(in.readString());
    this.activeFrom = ParcelUtils.readNullableLong(in);
    this.activeTo = ParcelUtils.readNullableLong(in);
    this.name = Objects.requireNonNull(in.readString());
    this.description = Objects.requireNonNull(in.readString());
    this.terms = Objects.requireNonNull(in.readString());
    // The status was written as its ordinal in writeToParcel, so reordering the SubscriptionStatus
    // constants changes which status a stored parcel maps to.
    this.subscriptionStatus = ParcelUtils.readEnum(in, SubscriptionStatus.values());
  }

  /**
   * The flags argument is ignored, and the result is the same as from the private Parcel
   * constructor.
   */
  public Community(@NonNull final Parcel in, final int flags) {
    this(in);
  }

  public Community(@NonNull final String communityId,
                   @Nullable final Long activeFrom,
                   @Nullable final Long activeTo,
                   @NonNull final String name,
                   @NonNull final String description,
                   @NonNull final String terms,
                   @NonNull final SubscriptionStatus subscriptionStatus) {
    this.communityId = communityId;
    this.activeFrom = activeFrom;
    this.activeTo = activeTo;
    this.name = name;
    this.description = description;
    this.terms = terms;
    this.subscriptionStatus = subscriptionStatus;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Community community = (Community) o;
    // Only the two times go through Objects.equals; the other fields are dereferenced directly, so
    // equals relies on them being non-null as their annotations require.
    return communityId.equals(community.communityId) &&
        Objects.equals(activeFrom, community.activeFrom) &&
        Objects.equals(activeTo, community.activeTo) &&
        name.equals(community.name) &&
        description.equals(community.description) &&
        terms.equals(community.terms) &&
        subscriptionStatus == community.subscriptionStatus;
  }

  @Nullable
  public Long getActiveFrom() {
    return activeFrom;
  }

  @Nullable
  public Long getActiveTo() {
    return activeTo;
  }

  @NonNull
  public String getCommunityId() {
    return communityId;
  }

  @NonNull
  public String getDescription() {
    return description;
  }

  @NonNull
  public String getName() {
    return name;
  }

  @NonNull
  public SubscriptionStatus getSubscriptionStatus() {
    return subscriptionStatus;
  }

  @NonNull
  public String getTerms() {
    return terms;
  }

  @Override
  public int hashCode() {
    return Objects.hash(communityId, activeFrom, activeTo, name, description, terms,
        subscriptionStatus);
  }

  @Override
  public void writeToParcel(@NonNull final Parcel dest, final int flags) {
    dest.writeString(this.communityId);
    ParcelUtils.writeNullableLong(dest, this.activeFrom);
    ParcelUtils.writeNullableLong(dest, this.activeTo);
    dest.writeString(this.name);
    dest.writeString(this.description);
    dest.writeString(this.terms);
    dest.writeInt(this.subscriptionStatus.ordinal());
  }

  public static final Parcelable.Creator<Community> CREATOR = new Parcelable.Creator<>() {
    @Override
    public Community createFromParcel(Parcel source) {
      return new Community(source);
    }

    @Override
    public Community[] newArray(int size) {
      return new Community[size];
    }
  };
}
