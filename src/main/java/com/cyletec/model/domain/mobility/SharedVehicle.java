/*
 * Describes one shared vehicle offered by a mobility source, with identity, category, media,
 * energy and range figures, pricing, instructions, booking links and geofence ids, and converts it
 * to and from JSON (Jackson and Gson, with matching names) and Android Parcels. writeToParcel and
 * the Parcel constructor walk the fields in one fixed order, using ParcelUtils helpers for enums,
 * Uris, boxed integers and pricing, a count-prefixed run of key/value strings for the booking map,
 * and single bytes for the three flags. The booking map and geofence list are created empty per
 * instance, filled only by constructors and exposed as read-only views, and getBookingDeepLink
 * picks one link from that map.
 */
package com.cyletec.model.domain.mobility;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.UriDeserializer;
import com.cyletec.internal.UriJsonAdapter;
import com.cyletec.internal.UriSerializer;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class SharedVehicle implements Parcelable {
  /**
   * Each Parcel is read by the private Parcel constructor; newArray only allocates an array of
   * nulls.
   */
  public static final Creator<SharedVehicle> CREATOR = new Creator<SharedVehicle>() {
    @Override
    public SharedVehicle createFromParcel(Parcel parcel) {
      return new SharedVehicle(parcel);
    }

    @Override
    public SharedVehicle[] newArray(int size) {
      return new SharedVehicle[size];
    }
  };

  @JsonProperty(value = "sourceId")
  @SerializedName("sourceId")
  private final String sourceId;
  @JsonProperty(value = "sourceName")
  @SerializedName("sourceName")
  private final String sourceName;
  @JsonProperty(value = "externalId")
  @SerializedName("externalId")
  private final String externalId;
  @JsonProperty(value = "category")
  @SerializedName("category")
  private final SharedVehicleCategory category;
  @JsonProperty(value = "name")
  @SerializedName("name")
  private final String name;
  @JsonProperty(value = "model")
  @SerializedName("model")
  private final String model;
  @JsonProperty(value = "description")
  @SerializedName("description")
  private final String description;
  /**
   * Both Uri fields go through dedicated converters in each library, UriSerializer and
   * UriDeserializer for Jackson and UriJsonAdapter for Gson, so a change to the JSON form of a Uri
   * has to be made in both sets.
   */
  @JsonDeserialize(using = UriDeserializer.class)
  @JsonSerialize(using = UriSerializer.class)
  @JsonAdapter(UriJsonAdapter.class)
  @JsonProperty(value = "icon")
  @SerializedName("icon")
  private final Uri icon;
  @JsonDeserialize(using = UriDeserializer.class)
  @JsonSerialize(using = UriSerializer.class)
  @JsonAdapter(UriJsonAdapter.class)
  @JsonProperty(value = "image")
  @SerializedName("image")
  private final Uri image;
  /**
   * Boxed so an unknown value stays null instead of reading as 0; equals uses Objects.equals, so
   * two nulls match. reach and maxSpeed are boxed the same way.
   */
  @JsonProperty(value = "energyLevelPercent")
  @SerializedName("energyLevelPercent")
  private final Integer energyLevelPercent;
  @JsonProperty(value = "reach")
  @SerializedName("reach")
  private final Integer reach;
  @JsonProperty(value = "fuelType")
  @SerializedName("fuelType")
  private final FuelType fuelType;
  @JsonProperty(value = "maxSpeed")
  @SerializedName("maxSpeed")
  private final Integer maxSpeed;
  @JsonProperty(value = "plateNumber")
  @SerializedName("plateNumber")
  private final String plateNumber;
  @JsonProperty(value = "pricing")
  @SerializedName("pricing")
  private final Pricing pricing;
  @JsonProperty(value = "rentalInstructions")
  @SerializedName("rentalInstructions")
  private final String rentalInstructions;
  @JsonProperty(value = "returnInstructions")
  @SerializedName("returnInstructions")
  private final String returnInstructions;
  /**
   * ConcurrentHashMap rejects null keys and values, so every booking type and link passed to the
   * constructor or read from a Parcel must be non-null, or a NullPointerException is thrown;
   * getBookingDeepLink looks up the ANDROID and WEB keys.
   */
  @JsonProperty(value = "bookingURLs")
  @SerializedName("bookingURLs")
  private final Map<String, String> bookingUrls = new ConcurrentHashMap<>();
  /**
   * Starts empty and only grows in constructors; order matters because equals compares lists
   * element by element.
   */
  @JsonProperty(value = "allowedGeofences")
  @SerializedName("allowedGeofences")
  private final List<String> allowedGeofences = new ArrayList<>();
  /**
   * Both libraries accept isBookable or bookable on input but write isBookable; reserved and
   * disabled follow the same pattern with their own names.
   */
  @JsonAlias("bookable")
  @JsonProperty(value = "isBookable")
  @SerializedName(value = "isBookable", alternate = {"bookable"})
  private final boolean bookable;
  @JsonAlias("reserved")
  @JsonProperty(value = "isReserved")
  @SerializedName(value = "isReserved", alternate = {"reserved"})
  private final boolean reserved;
  @JsonAlias("disabled")
  @JsonProperty(value = "isDisabled")
  @SerializedName(value = "isDisabled", alternate = {"disabled"})
  private final boolean disabled;

  /**
   * Reads fields in exactly the order writeToParcel writes them; a change to one method must be
   * mirrored in the other, or every later field is misread.
   */
  private SharedVehicle(Parcel parcel) {
    sourceId = parcel.readString();
    sourceName = parcel.readString();
    externalId = parcel.readString();
    category = ParcelUtils.readNullableEnum(parcel, SharedVehicleCategory.values());
    name = parcel.readString();
    model = parcel.readString();
    description = parcel.readString();
    icon = ParcelUtils.readParcelableWithCreator(parcel, Uri.CREATOR);
    image = ParcelUtils.readParcelableWithCreator(parcel, Uri.CREATOR);
    energyLevelPercent = ParcelUtils.readNullableInt(parcel);
    reach = ParcelUtils.readNullableInt(parcel);
    fuelType = ParcelUtils.readNullableEnum(parcel, FuelType.values());
    maxSpeed = ParcelUtils.readNullableInt(parcel);
    plateNumber = parcel.readString();
    pricing = ParcelUtils.readParcelableWithCreator(parcel, Pricing.CREATOR);
    rentalInstructions = parcel.readString();
    returnInstructions = parcel.readString();
    // Booking map layout: an int count, then that many type/link string pairs, each added by
    // readBookingUrl. For a count of 2 the next four strings are type1, link1, type2, link2; a
    // count of 0 or below makes IntStream.range empty, so no pair is read.
    final int bookingUrlsLength = parcel.readInt();
    IntStream.range(0, bookingUrlsLength).forEach(i -> readBookingUrl(parcel));
    // createStringArrayList returns null when a null list was written; the guard leaves the
    // geofence list empty in that case.
    final List<String> allowedGeofences = parcel.createStringArrayList();
    if (allowedGeofences != null) {
      this.allowedGeofences.addAll(allowedGeofences);
    }
    // Each flag is one byte, and any non-zero byte reads as true, matching the 1 or 0 that
    // writeToParcel writes.
    bookable = parcel.readByte() != 0;
    reserved = parcel.readByte() != 0;
    disabled = parcel.readByte() != 0;
  }

  /**
   * Passes 19 nulls and three false flags to the full constructor, leaving both collections empty,
   * so reflective JSON deserializers have a no-argument constructor.
   */
  private SharedVehicle() {
    this(null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null,
      null, null, null, null, false, false, false);
  }

  /**
   * Copies the entries of bookingUrls and allowedGeofenceIds into this object's own collections,
   * so later changes to the caller's map or list do not show here, and null for either leaves it
   * empty; all other references, such as pricing and the Uris, are stored as given.
   */
  public SharedVehicle(
    final String sourceId,
    final String sourceName,
    final String externalId,
    final SharedVehicleCategory category,
    final String name,
    final String model,
    final String description,
    final Uri icon,
    final Uri image,
    final Integer energyLevelPercent,
    final Integer reach,
    final FuelType fuelType,
    final Integer maxSpeed,
    final String plateNumber,
    final Pricing pricing,
    final String rentalInstructions,
    final String returnInstructions,
    final Map<String, String> bookingUrls,
    final List<String> allowedGeofenceIds,
    final boolean bookable,
    final boolean reserved,
    final boolean disabled) {
    this.sourceId = sourceId;
    this.sourceName = sourceName;
    this.externalId = externalId;
    this.category = category;
    this.name = name;
    this.model = model;
    this.description = description;
    this.icon = icon;
    this.image = image;
    this.energyLevelPercent = energyLevelPercent;
    this.reach = reach;
    this.fuelType = fuelType;
    this.maxSpeed = maxSpeed;
    this.plateNumber = plateNumber;
    this.pricing = pricing;
    this.rentalInstructions = rentalInstructions;
    this.returnInstructions = returnInstructions;
    if (bookingUrls != null) {
      this.bookingUrls.putAll(bookingUrls);
    }
    if (allowedGeofenceIds !=  null) {
      allowedGeofences.addAll(allowedGeofenceIds);
    }
    this.bookable = bookable;
    this.reserved = reserved;
    this.disabled = disabled;
  }

  /**
   * Called by the Parcel constructor once per counted pair; a later pair with the same type
   * replaces the earlier link, and a null string from the Parcel makes ConcurrentHashMap.put throw
   * NullPointerException.
   */
  public void readBookingUrl(Parcel source) {
    final String type = source.readString();
    final String bookingDeepLink = source.readString();
    bookingUrls.put(type, bookingDeepLink);
  }

  /**
   * Writes two strings back to back; writeToParcel calls it for each booking entry, producing the
   * pairs readBookingUrl consumes.
   */
  public static void writeStringPairValues(Parcel destinationParcel, final String first, final String second) {
    destinationParcel.writeString(first);
    destinationParcel.writeString(second);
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
    if (!(other instanceof SharedVehicle)) {
      return false;
    }
    SharedVehicle sharedVehicle = (SharedVehicle) other;
    // Booleans and enums are compared with ==, everything else with Objects.equals or equals;
    // bookingUrls equality ignores entry order, whereas allowedGeofences must match in order.
    return bookable == sharedVehicle.bookable
      && reserved == sharedVehicle.reserved
      && disabled == sharedVehicle.disabled
      && Objects.equals(sourceId, sharedVehicle.sourceId)
      && Objects.equals(sourceName, sharedVehicle.sourceName)
      && Objects.equals(externalId, sharedVehicle.externalId)
      && category == sharedVehicle.category
      && Objects.equals(name, sharedVehicle.name)
      && Objects.equals(model, sharedVehicle.model)
      && Objects.equals(description, sharedVehicle.description)
      && Objects.equals(icon, sharedVehicle.icon)
      && Objects.equals(image, sharedVehicle.image)
      && Objects.equals(energyLevelPercent, sharedVehicle.energyLevelPercent)
      && Objects.equals(reach, sharedVehicle.reach)
      && fuelType == sharedVehicle.fuelType
      && Objects.equals(maxSpeed, sharedVehicle.maxSpeed)
      && Objects.equals(plateNumber, sharedVehicle.plateNumber)
      && Objects.equals(pricing, sharedVehicle.pricing)
      && Objects.equals(rentalInstructions, sharedVehicle.rentalInstructions)
      && Objects.equals(returnInstructions, sharedVehicle.returnInstructions)
      && bookingUrls.equals(sharedVehicle.bookingUrls)
      && allowedGeofences.equals(sharedVehicle.allowedGeofences);
  }

  public List<String> getAllowedGeofences() {
    // Read-only view backed by the internal list; add or remove calls on it throw
    // UnsupportedOperationException.
    return Collections.unmodifiableList(allowedGeofences);
  }

  /**
   * Retrieves the booking deep link, preferring the Android link over the web link.
   *
   * @return The booking URI for the shared vehicle if available, null otherwise.
   */
  public Uri getBookingDeepLink() {
    // ANDROID wins when both keys are present and WEB is the fallback; keys match exactly, so an
    // entry keyed android in lowercase is ignored. For a map holding only a WEB entry, the result
    // is Uri.parse of that entry's value.
    final String deepLink = bookingUrls.get("ANDROID");
    if (deepLink == null) {
      final String webDeepLink = bookingUrls.get("WEB");
      if (webDeepLink == null) {
        return null;
      }
      return Uri.parse(webDeepLink);
    }
    return Uri.parse(deepLink);
  }

  public Map<String, String> getBookingUrls() {
    // Read-only view of the live map; iteration follows ConcurrentHashMap's own order, not
    // insertion order.
    return Collections.unmodifiableMap(bookingUrls);
  }

  public SharedVehicleCategory getCategory() {
    return category;
  }

  public String getDescription() {
    return description;
  }

  public Integer getEnergyLevelPercent() {
    return energyLevelPercent;
  }

  public String getExternalId() {
    return externalId;
  }

  public FuelType getFuelType() {
    return fuelType;
  }

  public Uri getIcon() {
    return icon;
  }

  public Uri getImage() {
    return image;
  }

  public Integer getMaxSpeed() {
    return maxSpeed;
  }

  public String getModel() {
    return model;
  }

  public String getName() {
    return name;
  }

  public String getPlateNumber() {
    return plateNumber;
  }

  public Pricing getPricing() {
    return pricing;
  }

  public Integer getReach() {
    return reach;
  }

  public String getRentalInstructions() {
    return rentalInstructions;
  }

  public String getReturnInstructions() {
    return returnInstructions;
  }

  public String getSourceId() {
    return sourceId;
  }

  public String getSourceName() {
    return sourceName;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal vehicles always produce equal hashes;
    // the map's hash does not depend on entry order.
    return Objects.hash(sourceId, sourceName, externalId, category, name, model, description, icon,
      image, energyLevelPercent, reach, fuelType, maxSpeed, plateNumber, pricing, rentalInstructions,
      returnInstructions, bookingUrls, allowedGeofences, bookable, reserved, disabled);
  }

  /**
   * Indicates whether this shared vehicle is bookable.
   *
   * @return True if shared vehicle is bookable, false otherwise.
   */
  public boolean isBookable() {
    return bookable;
  }

  /**
   * Retrieves if vehicle is disabled or not.
   *
   * @return True if the vehicle is disabled, false otherwise.
   */
  public boolean isDisabled() {
    return disabled;
  }

  /**
   * Retrieves if vehicle is reserved or not.
   *
   * @return True if the vehicle is reserved, false otherwise.
   */
  public boolean isReserved() {
    return reserved;
  }

  @Override
  public void writeToParcel(Parcel destinationParcel, int flags) {
    // This sequence is the layout the Parcel constructor reads, so a new field must be inserted at
    // the same position in both methods.
    destinationParcel.writeString(sourceId);
    destinationParcel.writeString(sourceName);
    destinationParcel.writeString(externalId);
    ParcelUtils.writeEnum(destinationParcel, category);
    destinationParcel.writeString(name);
    destinationParcel.writeString(model);
    destinationParcel.writeString(description);
    ParcelUtils.writeNullableParcelable(destinationParcel, flags, icon);
    ParcelUtils.writeNullableParcelable(destinationParcel, flags, image);
    ParcelUtils.writeNullableInt(destinationParcel, energyLevelPercent);
    ParcelUtils.writeNullableInt(destinationParcel, reach);
    ParcelUtils.writeEnum(destinationParcel, fuelType);
    ParcelUtils.writeNullableInt(destinationParcel, maxSpeed);
    destinationParcel.writeString(plateNumber);
    ParcelUtils.writeNullableParcelable(destinationParcel, flags, pricing);
    destinationParcel.writeString(rentalInstructions);
    destinationParcel.writeString(returnInstructions);
    // Count first, then each entry as a type/link pair; pair order follows map iteration, but
    // reading puts the pairs back into a map, so the content comes back unchanged.
    destinationParcel.writeInt(bookingUrls.size());
    bookingUrls.forEach((key, value) -> writeStringPairValues(destinationParcel, key, value));
    // Geofence ids are written in list order, so the read side restores the order that equals
    // depends on.
    destinationParcel.writeStringList(allowedGeofences);
    // Flags are written as 1 or 0 in the order bookable, reserved, disabled, matching the three
    // readByte calls.
    destinationParcel.writeByte((byte) (bookable ? 1 : 0));
    destinationParcel.writeByte((byte) (reserved ? 1 : 0));
    destinationParcel.writeByte((byte) (disabled ? 1 : 0));
  }
}
