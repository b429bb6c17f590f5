package com.cyletec.model.domain.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.EmptyStringJsonAdapter;
import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Defines a place.
 *
 * <p>Subtypes are {@link Poi} and {@link UserPlace}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonSubTypes({
  @JsonSubTypes.Type(UserPlace.class),
  @JsonSubTypes.Type(Poi.class)
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
  property = "type", defaultImpl = Place.class)
@JsonTypeName("PLACE")
public class Place implements Parcelable {
  
  // transient keeps this field out of Gson, which skips transient fields by default. Jackson still
  // reads and writes it through the explicit property, and "type" also picks the subclass.
  @JsonInclude(JsonInclude.Include.NON_ABSENT)
  @JsonProperty("type")
  private final transient PlaceType placeType;

  @JsonProperty("id")
  @JsonAdapter(EmptyStringJsonAdapter.class)
  @SerializedName("id")
  private final String id;

  @JsonProperty("name")
  @SerializedName("name")
  private final String name;

  // Jackson also accepts "latitude". Gson accepts only "lat".
  @JsonAlias("latitude")
  @JsonProperty("lat")
  @SerializedName("lat")
  private final double lat;

  // Jackson accepts "lng" and "longitude", Gson accepts only "lng", and both write "lon".
  @JsonAlias({"lng", "longitude"})
  @JsonProperty("lon")
  @SerializedName(value = "lon", alternate = "lng")
  private final double lon;

  @JsonProperty("address")
  @SerializedName("address")
  private final Address address;

  // Cache of lat/lon built lazily by getLocation(). It takes no part in equals, hashCode or
  // parcelling.
  private transient GeoCoordinates location;

  // Defaults are an empty id and name, MISSING coordinates, PLACE type and no address.
  private Place() {
    this("", PlaceType.PLACE, GeoCoordinates.MISSING, "", null);
  }

  /**
   * Constructor
   *
   * @param id        The unique identifier of the place
   * @param placeType The type of the place
   * @param location  The geographical coordinates of the place
   * @param name      The name of the place
   * @param address   The place address, or null if unknown
   */
  public Place(String id, PlaceType placeType, GeoCoordinates location, String name, Address address) {
    this.id = id;
    this.placeType = placeType;
    // location must be non-null. Only its lat and lon are kept, and the cached location stays
    // unset until getLocation().
    this.lat = location.getLat();
    this.lon = location.getLon();
    this.name = name;
    this.address = address;
  }

  public Place(Parcel in) {
    // Read order must mirror writeToParcel: id, type ordinal, lat, lon, name, nullable address.
    this.id = Objects.requireNonNull(in.readString());
    this.placeType = ParcelUtils.readEnum(in, PlaceType.values());
    this.lat = in.readDouble();
    this.lon = in.readDouble();
    this.location = new GeoCoordinates(lat, lon);
    this.name = Objects.requireNonNull(in.readString());
    this.address = ParcelUtils.readParcelableWithCreator(in, Address.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // instanceof rather than getClass lets a subclass instance equal a Place with the same fields
    // unless the subclass overrides this.
    if (!(o instanceof Place)) return false;
    Place place = (Place) o;
    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which is
    // consistent with the boxed hashes in hashCode.
    return Double.compare(place.lat, lat) == 0
      && Double.compare(place.lon, lon) == 0
      && id.equals(place.id)
      && name.equals(place.name)
      && Objects.equals(address, place.address)
      && placeType == place.placeType;
  }

  /**
   * Accessor
   *
   * @return The address of the place
   */
  public Address getAddress() {
    return address;
  }

  /**
   * Accessor
   *
   * @return The ID of the place
   */
  public String getId() {
    return id;
  }

  /**
   * Accessor
   *
   * @return The latitude of the place
   */
  public double getLat() {
    return lat;
  }

  /**
   * Accessor
   *
   * @return The geographical coordinates of the place
   */
  public GeoCoordinates getLocation() {
    if (this.location == null) {
      this.location = new GeoCoordinates(this.lat, this.lon);
    }
    return this.location;
  }

  /**
   * Accessor
   *
   * @return The longitude of the place
   */
  public double getLon() {
    return lon;
  }

  /**
   * Accessor
   *
   * @return The name of the place
   */
  public String getName() {
    return this.name;
  }

  /**
   * Accessor
   *
   * @return The type of the place
   */
  public PlaceType getPlaceType() {
    return placeType;
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, lat, lon, name, address, placeType);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    // The ordinal ties parcelled data to the PlaceType declaration order, and a null placeType
    // throws here.
    dest.writeInt(placeType.ordinal());
    dest.writeDouble(this.lat);
    dest.writeDouble(this.lon);
    dest.writeString(this.name);
    ParcelUtils.writeNullableParcelable(dest, flags, this.address);
  }

  public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<>() {
    public Place createFromParcel(Parcel in) {
      return new Place(in);
    }

    public Place[] newArray(int size) {
      return new Place[size];
    }
  };

}
