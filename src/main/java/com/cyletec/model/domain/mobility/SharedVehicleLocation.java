/*
 * Models a mobility service point whose place is a single shared vehicle: it extends
 * MobilityServicePoint with one SharedVehicle and fixes the place type to SHARED_VEHICLE_LOCATION.
 * The deprecated latitude/longitude constructors, the no-argument constructor and the nested
 * Builder all end in the full constructor, and the Builder refuses to build without a location.
 * Parceling writes the parent's fields first and the vehicle last, and the Parcel constructor
 * reads them back in that order. Equality requires exactly this class, the parent's equality and
 * an equal vehicle.
 */
package com.cyletec.model.domain.mobility;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.BusinessChain;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.OpenPeriod;
import com.cyletec.model.domain.place.ParentPoi;
import com.cyletec.model.domain.place.PlaceType;
import com.cyletec.model.domain.place.PoiCategory;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName("SHARED_VEHICLE_LOCATION")
public class SharedVehicleLocation extends MobilityServicePoint {
  /**
   * Creator for Parcels produced by writeToParcel; the private Parcel constructor does the
   * reading.
   */
  public static final Parcelable.Creator<SharedVehicleLocation> CREATOR = new Parcelable.Creator<SharedVehicleLocation>() {
    @Override
    public SharedVehicleLocation createFromParcel(Parcel in) {
      return new SharedVehicleLocation(in);
    }

    @Override
    public SharedVehicleLocation[] newArray(int size) {
      return new SharedVehicleLocation[size];
    }
  };

  @JsonProperty(value = "vehicle") @SerializedName("vehicle") private final SharedVehicle vehicle;

  private SharedVehicleLocation(Parcel in) {
    // super(in) must run first because the parent's fields come before the vehicle in the Parcel,
    // matching writeToParcel.
    super(in);
    vehicle = ParcelUtils.readParcelableWithCreator(in, SharedVehicle.CREATOR);
  }

  private SharedVehicleLocation() {
    // Sets id, name, sourceName and sourceId to empty strings, location to GeoCoordinates.MISSING
    // and everything else to null, giving reflective deserializers a no-argument constructor whose
    // placeholders stay until JSON values replace them.
    this("", GeoCoordinates.MISSING, "", null, "", "", null, null, null, null,
      null, null, null, null, null, null, null, null);
  }

  /**
   * Constructs a {@link SharedVehicleLocation}.
   *
   * @deprecated Use {@link SharedVehicleLocation.Builder} instead.
   */
  @Deprecated
  public SharedVehicleLocation(final String id,
    double latitude,
    double longitude,
    final String name,
    final String shortName,
    final String sourceName,
    final String sourceId,
    final Address address,
    final List<OpenPeriod> openPeriods,
    final BusinessChain businessChain,
    final String description,
    final Uri icon,
    final Uri url,
    final List<PoiCategory> categories,
    final Map<String, String> attributes,
    final String externalId,
    final MobilityService mobilityService,
    final SharedVehicle vehicle) {
    // Wraps latitude and longitude in a new GeoCoordinates and forwards to the full constructor
    // with phoneNumber and parentPoi set to null.
    this(id, new GeoCoordinates(latitude, longitude), name, shortName, sourceName, sourceId, address, openPeriods, description, icon, url, categories, null, null, attributes, externalId, mobilityService, vehicle);
  }

  /**
   * Constructs a {@link SharedVehicleLocation}.
   *
   * @deprecated Use {@link SharedVehicleLocation.Builder} instead.
   */
  @Deprecated
  public SharedVehicleLocation(final String id,
    double latitude,
    double longitude,
    final String name,
    final String shortName,
    final String sourceName,
    final String sourceId,
    final Address address,
    final List<OpenPeriod> openPeriods,
    final String description,
    final Uri icon,
    final Uri url,
    final List<PoiCategory> categories,
    final Map<String, String> attributes,
    final String externalId,
    final MobilityService mobilityService,
    final String phoneNumber,
    final SharedVehicle vehicle) {
    // Same wrapping as the other deprecated form, but forwards the given phoneNumber; parentPoi
    // stays null.
    this(id, new GeoCoordinates(latitude, longitude), name, shortName, sourceName, sourceId, address, openPeriods, description, icon, url, categories, phoneNumber, null, attributes, externalId, mobilityService, vehicle);
  }

  /**
   * Constructs a {@link SharedVehicleLocation}.
   */
  public SharedVehicleLocation(final String id,
    final GeoCoordinates location,
    final String name,
    final String shortName,
    final String sourceName,
    final String sourceId,
    final Address address,
    final List<OpenPeriod> openPeriods,
    final String description,
    final Uri icon,
    final Uri url,
    final List<PoiCategory> categories,
    final String phoneNumber,
    final ParentPoi parentPoi,
    final Map<String, String> attributes,
    final String externalId,
    final MobilityService mobilityService,
    final SharedVehicle vehicle) {
    // Whatever the caller passes, the place type is always SHARED_VEHICLE_LOCATION; the vehicle is
    // stored as given and may be null.
    super(id, PlaceType.SHARED_VEHICLE_LOCATION, location, name, shortName, sourceName, sourceId, address, openPeriods, description, icon, url, categories, phoneNumber, parentPoi, attributes, externalId, mobilityService);
    this.vehicle = vehicle;
  }

  @Deprecated(forRemoval = true)
  public static SharedVehicleLocation.Builder copy(final SharedVehicleLocation copy) {
    // Pre-fills a new Builder with every field read through the instance's getters, including the
    // vehicle, so callers can change some fields before calling build().
    return new SharedVehicleLocation.Builder()
      .withId(copy.getId())
      .withCoordinates(copy.getLocation())
      .withName(copy.getName(), copy.getShortName())
      .withSource(copy.getSourceName(), copy.getSourceId())
      .withAddress(copy.getAddress())
      .withOpenPeriods(copy.getOpenPeriods())
      .withDescription(copy.getDescription())
      .withIcon(copy.getIcon())
      .withWebsite(copy.getUrl())
      .withCategories(copy.getCategories())
      .withAttributes(copy.getAttributes())
      .withExternalId(copy.getExternalId())
      .withMobilityService(copy.getMobilityService())
      .withPhoneNumber(copy.getPhoneNumber())
      .withParentPoi(copy.getParentPoi())
      .withSharedVehicle(copy.getVehicle());
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    // Comparing getClass means an instance only equals another of exactly this class; the parent's
    // equals then compares the inherited fields before the vehicle is checked.
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    if (!super.equals(other)) {
      return false;
    }
    final SharedVehicleLocation that = (SharedVehicleLocation) other;
    return Objects.equals(vehicle, that.vehicle);
  }

  public SharedVehicle getVehicle() {
    return vehicle;
  }

  @Override
  public int hashCode() {
    // Combines the parent's hash with the vehicle's, the same fields equals checks.
    return Objects.hash(super.hashCode(), vehicle);
  }

  @Override
  public void writeToParcel(Parcel destinationParcel, int flags) {
    // Parent data goes first; the Parcel constructor relies on this order.
    super.writeToParcel(destinationParcel, flags);
    ParcelUtils.writeNullableParcelable(destinationParcel, flags, vehicle);
  }

  public static final class Builder extends BaseMobilityServicePointBuilder<SharedVehicleLocation.Builder> {
    /**
     * Stays null unless withSharedVehicle is called; build() accepts a null vehicle.
     */
    private SharedVehicle vehicle;

    @Override
    public SharedVehicleLocation.Builder getThis() {
      return this;
    }

    @Override
    public SharedVehicleLocation build() {
      // location is the only field checked here; a missing location throws
      // IllegalArgumentException, while any other field, id and name included, may be null.
      if (location == null) {
        throw new IllegalArgumentException("Shared vehicle location must have a valid location");
      }
      return new SharedVehicleLocation(id, location, name, shortName, sourceName, sourceId,
        address, openPeriods, description, icon, url, categories, phoneNumber, parentPoi, attributes, externalId, mobilityService, vehicle);
    }

    public SharedVehicleLocation.Builder withSharedVehicle(final SharedVehicle vehicle) {
      // Replaces any vehicle set earlier, including one copied in by copy().
      this.vehicle = vehicle;
      return this;
    }
  }
}
