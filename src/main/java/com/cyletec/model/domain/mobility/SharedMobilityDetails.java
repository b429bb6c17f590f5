/*
 * Bundles a mobility service, a shared vehicle and pricing into one immutable value that can
 * travel through Android Parcels and be mapped to and from JSON by both Jackson and Gson under the
 * same property names. The Parcel constructor reads the three parts in exactly the order
 * writeToParcel writes them, each through paired ParcelUtils helpers. Equality and hashing cover
 * all three parts.
 */
package com.cyletec.model.domain.mobility;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Holds the mobility service, the shared vehicle and the pricing of a shared mobility offer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class SharedMobilityDetails implements Parcelable {
  /**
   * The {@link Creator} of the {@link SharedMobilityDetails} {@link Parcelable}.
   */
  public static final Creator<SharedMobilityDetails> CREATOR = new Creator<SharedMobilityDetails>() {
    @Override
    public SharedMobilityDetails createFromParcel(Parcel in) {
      return new SharedMobilityDetails(in);
    }

    @Override
    public SharedMobilityDetails[] newArray(int size) {
      return new SharedMobilityDetails[size];
    }
  };

  @JsonProperty(value = "mobilityService")
  @SerializedName("mobilityService")
  private final MobilityService mobilityService;
  @JsonProperty(value = "sharedVehicle")
  @SerializedName("sharedVehicle")
  private final SharedVehicle sharedVehicle;
  @JsonProperty(value = "pricing")
  @SerializedName("pricing")
  private final Pricing pricing;

  /**
   * Constructs a {@link SharedMobilityDetails} object from Parcel.
   *
   * @param parcel Parcel to read object from.
   */
  private SharedMobilityDetails(Parcel parcel) {
    // Reads must follow the write order in writeToParcel (mobility service, vehicle, pricing);
    // swapping two of them would hand one part's bytes to another part's Creator.
    mobilityService = ParcelUtils.readParcelableWithCreator(parcel, MobilityService.CREATOR);
    sharedVehicle = ParcelUtils.readParcelableWithCreator(parcel, SharedVehicle.CREATOR);
    pricing = ParcelUtils.readParcelableWithCreator(parcel, Pricing.CREATOR);
  }

  /**
   * Default constructor for {@link SharedMobilityDetails} object.
   */
  private SharedMobilityDetails() {
    // Leaves every part null, so reflective JSON deserializers have a no-argument constructor to
    // start from.
    this(null, null, null);
  }

  /**
   * Stores the given references as they are, without copying; null parts are allowed, and equals
   * and hashCode treat two nulls as matching through Objects.equals and Objects.hash.
   */
  public SharedMobilityDetails(MobilityService mobilityService, SharedVehicle sharedVehicle, Pricing pricing) {
    this.mobilityService = mobilityService;
    this.sharedVehicle = sharedVehicle;
    this.pricing = pricing;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SharedMobilityDetails)) {
      return false;
    }
    SharedMobilityDetails sharedMobilityDetails = (SharedMobilityDetails) other;
    // Two details are equal when each part is equal by its own equals or both are null; the
    // instanceof check lets subclass instances compare equal too.
    return Objects.equals(mobilityService, sharedMobilityDetails.mobilityService)
      && Objects.equals(sharedVehicle, sharedMobilityDetails.sharedVehicle)
      && Objects.equals(pricing, sharedMobilityDetails.pricing);
  }

  public MobilityService getMobilityService() {
    return mobilityService;
  }

  public Pricing getPricing() {
    return pricing;
  }

  public SharedVehicle getSharedVehicle() {
    return sharedVehicle;
  }

  @Override
  public int hashCode() {
    return Objects.hash(mobilityService, sharedVehicle, pricing);
  }

  @Override
  public void writeToParcel(Parcel destinationParcel, int flags) {
    // This write order defines the layout the Parcel constructor reads back, so a new part must be
    // added at the same position in both.
    ParcelUtils.writeNullableParcelable(destinationParcel, flags, mobilityService);
    ParcelUtils.writeNullableParcelable(destinationParcel, flags, sharedVehicle);
    ParcelUtils.writeNullableParcelable(destinationParcel, flags, pricing);
  }
}
