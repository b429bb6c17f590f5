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
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.place.PoiCategory;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Generic Mobility service point. Can be for example a parking, a charging location or a car sharing
 * location.
 * <p>This model contains the majority of the attributes common to all service points.</p>
 * <p>Instances of this class are immutable</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    defaultImpl = MobilityServicePoint.class
)
@JsonTypeName("MOBILITY_SERVICE_POINT")
@JsonSubTypes({ @JsonSubTypes.Type(MobilityStation.class),
    @JsonSubTypes.Type(SharedVehicleLocation.class) })
public class MobilityServicePoint extends Poi {

  // Unlike the other models here, this CREATOR uses the one-argument parcel constructor directly.
  public static final Parcelable.Creator<MobilityServicePoint> CREATOR =
      new Parcelable.Creator<MobilityServicePoint>() {

        @Override
        public MobilityServicePoint createFromParcel(final Parcel parcel) {
          return new MobilityServicePoint(parcel);
        }

        @Override
        public MobilityServicePoint[] newArray(final int size) {
          return new MobilityServicePoint[size];
        }
      };

  @JsonProperty("externalId")
  @SerializedName("externalId")
  private final String externalId;

  @JsonProperty("mobilityService")
  @SerializedName("mobilityService")
  private final MobilityService mobilityService;

  /**
   * The empty constructor. This will be called by reflection. Do not use.
   */
  private MobilityServicePoint() {
    // The values are placeholders: an empty id and names, type MOBILITY_SERVICE_POINT and
    // GeoCoordinates.MISSING for the location. Everything from address on is null.
    this("", PlaceType.MOBILITY_SERVICE_POINT, GeoCoordinates.MISSING, "", null, "", "", null, null,
        null, null, null, null, null, null, null, null, null
    );
  }

  /**
   * Creates an instance from a Parcel.
   *
   * @param parcel The parcel that transports the object.
   */
  public MobilityServicePoint(final Parcel parcel) {
    // The Poi fields come first in the parcel, followed by externalId and then mobilityService.
    // writeToParcel uses the same order.
    super(parcel);
    externalId = parcel.readString();
    // This is paired with writeNullableParcelable, so a point without a mobility service unparcels
    // with null.
    mobilityService = ParcelUtils.readParcelableWithCreator(parcel, MobilityService.CREATOR);
  }

  /**
   * Complete constructor.
   *
   * @param id The unique identifier of the point.
   * @param latitude The latitude of the point coordinates.
   * @param longitude The longitude of the point coordinates.
   * @param fullName The full name of the point.
   * @param shortName The short name of the point. Not to be used for masking full name. May be null.
   * @param sourceName The name of the data source that
   * provided the point.
   * @param sourceId The ID of the data source that provided the point.
   * @param address The full address of the point.
   * @param openPeriods The business hours of the point. May be null if not known.
   * @param chain The business chain. May be null.
   * @param description The description of the point. May be null.
   * @param icon The icon representing the point. May be null.
   * @param url The website of the point, if available. May be null.
   * @param categories The business categories to which this point belongs.
   * @param attributes The list of custom attributes.
   * @param externalId The external id.
   * @param mobilityService The details about relevant mobility service provider.
   * @deprecated Use the complete builder instead
   */
  @Deprecated
  public MobilityServicePoint(final String id,
      final double latitude,
      final double longitude,
      final String fullName,
      final String shortName,
      final String sourceName,
      final String sourceId,
      final Address address,
      final List<OpenPeriod> openPeriods,
      final BusinessChain chain,
      final String description,
      final Uri icon,
      final Uri url,
      final List<PoiCategory> categories,
      final Map<String, String> attributes,
      final String externalId,
      final MobilityService mobilityService
  ) {
    // Latitude and longitude are wrapped into GeoCoordinates. The phone number and parent POI are
    // passed as null.
    this(id, PlaceType.MOBILITY_SERVICE_POINT, new GeoCoordinates(latitude, longitude), fullName,
        shortName, sourceName, sourceId, address, openPeriods, description, icon, url, categories,
        null, null, attributes, externalId, mobilityService
    );
  }

  /**
   * Complete constructor.
   *
   * @param id The unique identifier of the point
   * @param latitude The latitude of the point coordinates.
   * @param longitude The longitude of the point coordinates.
   * @param fullName The full name of the point.
   * @param shortName The short name of the point. Not to be used for masking full name. May be null.
   * @param sourceName The name of the data source that
   * provided the point.
   * @param sourceId The ID of the data source that provided the point.
   * @param address The full address of the point.
   * @param openPeriods The business hours of the point. May be null if not known.
   * @param description The description of the point. May be null.
   * @param icon The icon representing the point. May be null.
   * @param url The website of the point, if available. May be null.
   * @param categories The business categories to which this point belongs.
   * @param phoneNumber The phone number of the POI. May be null.
   * @param attributes The list of custom attributes.
   * @param externalId The external id.
   * @param mobilityService The details about relevant mobility service provider.
   * @deprecated Use the complete builder instead
   */
  @Deprecated
  public MobilityServicePoint(final String id,
      final double latitude,
      final double longitude,
      final String fullName,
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
      final Map<String, String> attributes,
      final String externalId,
      final MobilityService mobilityService
  ) {
    // Latitude and longitude are wrapped into GeoCoordinates. The parent POI is passed as null.
    this(id, PlaceType.MOBILITY_SERVICE_POINT, new GeoCoordinates(latitude, longitude), fullName,
        shortName, sourceName, sourceId, address, openPeriods, description, icon, url, categories,
        phoneNumber, null, attributes, externalId, mobilityService
    );
  }

  /**
   * Complete constructor.
   *
   * @param id The unique identifier of the point
   * @param type The type of the place. Cannot be NULL.
   * @param location The coordinates of the point.
   * @param fullName The full name of the point.
   * @param shortName The short name of the point. Not to be used for masking full name. May be null.
   * @param sourceName The name of the data source that
   * provided the point.
   * @param sourceId The ID of the data source that provided the point.
   * @param address The full address of the point.
   * @param openPeriods The business hours of the point. May be null if not known.
   * @param description The description of the point. May be null.
   * @param icon The icon representing the point. May be null.
   * @param url The website of the point, if available. May be null.
   * @param categories The business categories to which this point belongs.
   * @param phoneNumber The phone number of the POI. May be null.
   * @param parentPoi The parent POI. May be null.
   * @param externalId The external id.
   * @param mobilityService The details about relevant mobility service provider.
   * @param attributes The list of custom attributes.
   */
  public MobilityServicePoint(final String id,
      final PlaceType type,
      final GeoCoordinates location,
      final String fullName,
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
      final MobilityService mobilityService
  ) {
    // The type is passed through unchanged, which lets subclasses supply their own PlaceType. Only
    // the builder fixes it to MOBILITY_SERVICE_POINT.
    super(id, type, location, fullName, shortName, sourceName, sourceId, address, openPeriods,
        description, icon, url, categories, phoneNumber, parentPoi, attributes
    );
    this.externalId = externalId;
    this.mobilityService = mobilityService;
  }

  /**
   * Returns a builder to create new points based on this one's attributes.
   *
   * @param other the point whose data will be transferred to the resulting POI.
   * @return a builder ready to be further completed with any additional data.
   * @deprecated Use
   * {@link MobilityServicePoint#MobilityServicePoint(String, PlaceType, GeoCoordinates, String, String, String, String, Address, List, String, Uri, Uri,
   * List, String, ParentPoi, Map, String, MobilityService)} constructor instead.
   */
  @Deprecated(forRemoval = true)
  public static Builder copy(final MobilityServicePoint other) {
    // Every value exposed by the getters is copied, including location, so build() succeeds
    // whenever the source point had one. The type is not copied, because build() always sets
    // MOBILITY_SERVICE_POINT.
    return new Builder().withId(other.getId())
        .withCoordinates(other.getLocation())
        .withName(other.getName(), other.getShortName())
        .withSource(other.getSourceName(), other.getSourceId())
        .withAddress(other.getAddress())
        .withOpenPeriods(other.getOpenPeriods())
        .withDescription(other.getDescription())
        .withIcon(other.getIcon())
        .withWebsite(other.getUrl())
        .withCategories(other.getCategories())
        .withPhoneNumber(other.getPhoneNumber())
        .withParentPoi(other.getParentPoi())
        .withAttributes(other.getAttributes())
        .withExternalId(other.getExternalId())
        .withMobilityService(other.getMobilityService());
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }

    // Because this uses instanceof, a subclass such as MobilityStation can reach the field
    // comparison. The result then depends on super.equals as well.
    if (!(obj instanceof MobilityServicePoint)) {
      return false;
    }

    final MobilityServicePoint other = (MobilityServicePoint) obj;

    // Both extra fields may be null, so they are compared with Objects.equals.
    return super.equals(obj)
        && Objects.equals(externalId, other.externalId)
        && Objects.equals(mobilityService, other.mobilityService)
        ;
  }

  /**
   * Returns the external ID.
   *
   * @return the external ID. Can be NULL or empty.
   */
  public String getExternalId() {
    return externalId;
  }

  /**
   * Returns the relevant mobility service provider.
   *
   * @return the relevant mobility service provider. Can be NULL.
   */
  public MobilityService getMobilityService() {
    return mobilityService;
  }

  /**
   * Returns the source ID of the data source that provided the relevant mobility service.
   *
   * @return the source ID of the data source that provided the relevant mobility service. Can be NULL.
   */
  @Deprecated(forRemoval = true)
  public String getMobilityServiceSourceId() {
    // A missing mobility service yields null instead of throwing.
    return mobilityService == null ? null : mobilityService.getSourceId();
  }

  /**
   * Returns the source name of the data source that provided the relevant mobility service.
   *
   * @return the source name of the data source that provided the relevant mobility service. Can be NULL.
   */
  @Deprecated(forRemoval = true)
  public String getMobilityServiceSourceName() {
    // A missing mobility service yields null instead of throwing.
    return mobilityService == null ? null : mobilityService.getSourceName();
  }

  @Override
  public int hashCode() {
    // The hash folds in the Poi hash so it stays consistent with equals, which also delegates to
    // super.
    return Objects.hash(super.hashCode(), externalId, mobilityService);
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int flags) {
    // The superclass data must be written first, because the parcel constructor calls
    // super(parcel) before reading the two extra fields.
    super.writeToParcel(parcel, flags);
    parcel.writeString(externalId);
    ParcelUtils.writeNullableParcelable(parcel, flags, mobilityService);
  }

  /**
   * Builder for {@link MobilityServicePoint} objects.
   */
  public static final class Builder extends BaseMobilityServicePointBuilder<Builder> {

    /**
     * Returning this gives the inherited with- methods the concrete builder type for chaining.
     */
    @Override
    public Builder getThis() {
      return this;
    }
  }

  /**
   * Base builder for {@link MobilityServicePoint} objects that can be extended fluently
   * by concrete builders to generate new domain objects inheriting from {@link MobilityServicePoint}.
   * The order in which each of the {@code with-} methods to define any attribute of the resulting
   * POI is not relevant. In case a value is not set, its default value will be left in the built POI.
   * <p>Valid {@link #withCoordinates(GeoCoordinates) coordinates} must be provided before invoking
   * {@link #build()}.</p>
   *
   * @param <T> the type of the child builder inheriting from this.
   */
  @SuppressWarnings("unchecked")
  public abstract static class BaseMobilityServicePointBuilder<T extends BaseMobilityServicePointBuilder<T>>
      extends Poi.BasePoiBuilder<T> {

    protected String externalId;
    protected MobilityService mobilityService;

    @Override
    public MobilityServicePoint build() {
      // Location is the only value checked. Every other builder field may still be null or unset.
      if (location == null) {
        throw new IllegalArgumentException(
            "Mobility service point must have a valid location");
      }
      // The type is always MOBILITY_SERVICE_POINT. Subclass builders that need another type must
      // override build().
      return new MobilityServicePoint(id, PlaceType.MOBILITY_SERVICE_POINT, location, name,
          shortName, sourceName, sourceId, address, openPeriods, description, icon, url, categories,
          phoneNumber, parentPoi, attributes, externalId, mobilityService
      );
    }

    /**
     * Adds an external ID to the MobilityServicePoint. This may be useful in case the model needs
     * to be mapped to an external representation.
     *
     * @param externalId the external ID. Can be null or empty
     * @return the builder for fluent chaining.
     */
    public T withExternalId(final String externalId) {
      this.externalId = externalId;
      return getThis();
    }

    /**
     * Adds the relevant mobility service provider to the MobilityServicePoint.
     *
     * @param mobilityService the relevant mobility service provider. Can be null
     * @return the builder for fluent chaining.
     */
    public T withMobilityService(final MobilityService mobilityService) {
      this.mobilityService = mobilityService;
      return getThis();
    }
  }
}
