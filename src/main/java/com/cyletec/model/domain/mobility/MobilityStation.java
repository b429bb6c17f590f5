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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * A mobility station.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName("MOBILITY_STATION")
public class MobilityStation extends MobilityServicePoint {

    /**
     * Final but filled only from inside this class. Constructors and the parcel reader append to
     * it, and the getter exposes it read-only.
     */
    @JsonProperty("vehicleCategories")
    @SerializedName("vehicleCategories")
    private final List<SharedVehicleCategory> vehicleCategories = new ArrayList<>();
    /**
     * May be null, and equals and hashCode accept a null status like any other value.
     */
    @JsonProperty("status")
    @SerializedName("status")
    private final MobilityStationStatus status;

    /**
     * No-argument constructor for deserializers. It fills placeholders and a non-null location, so
     * the Builder's location check never applies to it. Under class-level NON_DEFAULT, Jackson
     * compares each property with an instance built this way and leaves out of JSON any property
     * that matches.
     */
    private MobilityStation() {
        this("", GeoCoordinates.MISSING, "unknown", null, "unknown", "unknown", null, null, null, null, null, null, null, null, null, null, null,
                null, null);
    }

    /**
     * Parcel entry point. It delegates to the Parcel constructor, which must read fields in the
     * order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<MobilityStation> CREATOR = new Parcelable.Creator<>() {
        @Override
        public MobilityStation createFromParcel(Parcel in) {
            return new MobilityStation(in);
        }

        @Override
        public MobilityStation[] newArray(int size) {
            return new MobilityStation[size];
        }
    };

    /**
     * Creates a new mobility station.
     *
     * @param id a unique identifier for the station
     * @param latitude the latitude of the station
     * @param longitude the longitude of the station
     * @param name the station name
     * @param shortName the optional station short name
     * @param sourceName the name of the source used to get information about the station
     * @param sourceId the id of the station at the source
     * @param address the station address or part of
     * @param openPeriods the operating days and hours for the station
     * @param description the optional description for the station
     * @param icon the optional URL to an icon with station predefined styling
     * @param url a URL related with this station
     * @param categories the categories defined to this station
     * @param attributes a set of attributes that a station have (key, value)
     * @param externalId an identifier set by the user for this station
     * @param mobilityService the MobilityService that runs this station
     * @param status the status information for this station
     * @param vehicleCategories the list of vehicle categories
     * @deprecated use {@link #MobilityStation(String, GeoCoordinates, String, String, String, String, Address, List, String, Uri, Uri, List, Map, String, MobilityService, String, ParentPoi, MobilityStationStatus, List)} instead.
     */
    @Deprecated
    public MobilityStation(
            String id,
            double latitude,
            double longitude,
            String name,
            String shortName,
            String sourceName,
            String sourceId,
            Address address,
            List<OpenPeriod> openPeriods,
            BusinessChain businessChain,
            String description,
            Uri icon,
            Uri url,
            List<PoiCategory> categories,
            Map<String, String> attributes,
            String externalId,
            MobilityService mobilityService,
            MobilityStationStatus status,
            List<SharedVehicleCategory> vehicleCategories) {
        // Turns the two doubles into GeoCoordinates and passes phone and parent as null.
        this(id, new GeoCoordinates(latitude, longitude), name, shortName, sourceName, sourceId, address, openPeriods, description, icon, url,
                categories, attributes, externalId, mobilityService, null, null, status, vehicleCategories);
    }

    /**
     * Creates a new mobility station.
     *
     * @param id a unique identifier for the station
     * @param latitude the latitude of the station
     * @param longitude the longitude of the station
     * @param name the station name
     * @param shortName the optional station short name
     * @param sourceName the name of the source used to get information about the station
     * @param sourceId the id of the station at the source
     * @param address the station address or part of
     * @param openPeriods the operating days and hours for the station
     * @param description the optional description for the station
     * @param icon the optional URL to an icon with station predefined styling
     * @param url a URL related with this station
     * @param categories the categories defined to this station
     * @param attributes a set of attributes that a station have (key, value)
     * @param externalId an identifier set by the user for this station
     * @param mobilityService the MobilityService that runs this station
     * @param phone the phone number of the station
     * @param status the status information for this station
     * @param vehicleCategories the list of vehicle categories
     * @deprecated use {@link #MobilityStation(String, GeoCoordinates, String, String, String, String, Address, List, String, Uri, Uri, List, Map, String, MobilityService, String, ParentPoi, MobilityStationStatus, List)} instead.
     */
    @Deprecated
    public MobilityStation(
            String id,
            double latitude,
            double longitude,
            String name,
            String shortName,
            String sourceName,
            String sourceId,
            Address address,
            List<OpenPeriod> openPeriods,
            String description,
            Uri icon,
            Uri url,
            List<PoiCategory> categories,
            Map<String, String> attributes,
            String externalId,
            MobilityService mobilityService,
            String phone,
            MobilityStationStatus status,
            List<SharedVehicleCategory> vehicleCategories) {
        // Same conversion as above; only parent is passed as null.
        this(id, new GeoCoordinates(latitude, longitude), name, shortName, sourceName, sourceId, address, openPeriods, description, icon, url,
                categories, attributes, externalId, mobilityService, phone, null, status, vehicleCategories);
    }

    /**
     * Creates a new mobility station.
     *
     * @param internalId a unique identifier for the station
     * @param geoLocation the geographic location of the station
     * @param name the station name
     * @param shortName the optional station short name
     * @param sourceName the name of the source used to get information about the station
     * @param sourceId the id of the station at the source
     * @param address the station address or part of
     * @param openPeriods the operating days and hours for the station
     * @param description the optional description for the station
     * @param icon the optional URL to an icon with station predefined styling
     * @param url a URL related with this station
     * @param categories the categories defined to this station
     * @param attributes a set of attributes that a station have (key, value)
     * @param externalId an identifier set by the user for this station
     * @param mobilityService the MobilityService that runs this station
     * @param phone the phone number of the station
     * @param parent the parent point of interest of the station
     * @param status the status information for this station
     * @param vehicleCategories the list of vehicle categories
     */
    public MobilityStation(
            String internalId,
            GeoCoordinates geoLocation,
            String name,
            String shortName,
            String sourceName,
            String sourceId,
            Address address,
            List<OpenPeriod> openPeriods,
            String description,
            Uri icon,
            Uri url,
            List<PoiCategory> categories,
            Map<String, String> attributes,
            String externalId,
            MobilityService mobilityService,
            String phone,
            ParentPoi parent,
            MobilityStationStatus status,
            List<SharedVehicleCategory> vehicleCategories) {
        // The place type is fixed to MOBILITY_STATION here and callers cannot choose another.
        super(internalId, PlaceType.MOBILITY_STATION, geoLocation, name, shortName, sourceName, sourceId, address, openPeriods, description,
                icon, url, categories, phone, parent, attributes, externalId, mobilityService);
        this.status = status;
        // A null list leaves the field empty. The elements are copied, so later changes to the
        // caller's list do not reach this station.
        if (vehicleCategories != null) {
            this.vehicleCategories.addAll(vehicleCategories);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: superclass data, category count, the
     * categories, then status. Reordering one side without the other misreads every later field.
     */
    public MobilityStation(Parcel in) {
        super(in);
        // The count is read once as the range bound, so zero or a negative count adds no
        // categories.
        IntStream.range(0, in.readInt()).forEach(i -> readVehicleCategory(this, in, i));
        status = ParcelUtils.readParcelableWithCreator(in, MobilityStationStatus.CREATOR);
    }

    /**
     * Create a builder with the data of an existing mobility station
     *
     * @param mobilityStation an existing station.
     *
     * @return A {@link MobilityStation.Builder} with the data of the service point
     */
    @Deprecated(forRemoval = true)
    public static Builder copy(MobilityStation mobilityStation) {
        // Must set every field the main constructor takes, or that field is dropped from the copy.
        return new Builder().withId(mobilityStation.getId())
                .withCoordinates(mobilityStation.getLocation())
                .withName(mobilityStation.getName(), mobilityStation.getShortName())
                .withSource(mobilityStation.getSourceName(), mobilityStation.getSourceId())
                .withAddress(mobilityStation.getAddress())
                .withOpenPeriods(mobilityStation.getOpenPeriods())
                .withDescription(mobilityStation.getDescription())
                .withIcon(mobilityStation.getIcon())
                .withWebsite(mobilityStation.getUrl())
                .withCategories(mobilityStation.getCategories())
                .withAttributes(mobilityStation.getAttributes())
                .withExternalId(mobilityStation.getExternalId())
                .withMobilityService(mobilityStation.getMobilityService())
                .withPhoneNumber(mobilityStation.getPhoneNumber())
                .withParentPoi(mobilityStation.getParentPoi())
                .withMobilityStatusStatus(mobilityStation.getStatus())
                .withSharedVehicleCategories(mobilityStation.getVehicleCategories());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // MobilityStation.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MobilityStation that = (MobilityStation) o;
        // List equality is order-sensitive: the same categories in a different order make two
        // stations unequal.
        return super.equals(o) && vehicleCategories.equals(that.vehicleCategories) && Objects.equals(status, that.status);
    }

    /**
     * Gets the current status of the Station.
     *
     * @return the current status of the station, or <code>null</code> if the information is not available
     */
    public MobilityStationStatus getStatus() {
        return status;
    }

    /**
     * Gets a list of vehicle categories allowed in this station.
     *
     * @return the list of vehicle categories allowed, or an empty list if no information available
     */
    public List<SharedVehicleCategory> getVehicleCategories() {
        // Read-only view over the live list, not a snapshot.
        return Collections.unmodifiableList(vehicleCategories);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal stations get equal hash codes.
        return Objects.hash(super.hashCode(), vehicleCategories, status);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The size goes first so the reader knows how many ordinals follow.
        out.writeInt(vehicleCategories.size());
        vehicleCategories.forEach(vc -> writeVehicleCategory(out, vc));
        // Must stay paired with readParcelableWithCreator in the Parcel constructor; status may be
        // null.
        ParcelUtils.writeNullableParcelable(out, flags, status);
    }

    public static void writeVehicleCategory(Parcel out, SharedVehicleCategory vc) {
        // Writes the ordinal, so reordering or inserting SharedVehicleCategory constants changes
        // what existing parcels decode to.
        out.writeInt(vc.ordinal());
    }

    public static void readVehicleCategory(MobilityStation target, Parcel in, int index) {
        // An ordinal outside the range of values() throws ArrayIndexOutOfBoundsException.
        target.vehicleCategories.add(SharedVehicleCategory.values()[in.readInt()]);
    }

    /**
     * This class implements the builder pattern to create a new {@link MobilityStation}
     */
    public static final class Builder extends BaseMobilityServicePointBuilder<Builder> {

        /**
         * Never null: it starts empty, and withSharedVehicleCategories throws on null.
         */
        private List<SharedVehicleCategory> vehicleCategories;
        private MobilityStationStatus status;

        @Override
        public Builder getThis() {
            return this;
        }

        public Builder() {
            vehicleCategories = new ArrayList<>();
        }

        /**
         * Sets the {@link MobilityStationStatus}.
         *
         * @param status the status of this station
         *
         * @return The builder for chaining
         */
        public Builder withMobilityStatusStatus(MobilityStationStatus status) {
            this.status = status;
            return this;
        }

        /**
         * Sets a list with the allowed vehicle categories.
         *
         * @param vehicleCategories The vehicle categories of this station
         *
         * @return The builder for chaining
         */
        public Builder withSharedVehicleCategories(List<SharedVehicleCategory> vehicleCategories) {
            // Collections.unmodifiableList throws NullPointerException on null. The caller's list
            // is wrapped, not copied, but the station constructor copies its elements at build
            // time.
            this.vehicleCategories = Collections.unmodifiableList(vehicleCategories);
            return this;
        }

        @Override
        public MobilityStation build() {
            // Location is the only field checked here; every other field may be null.
            if (location == null) {
                throw new IllegalArgumentException("Mobile station must have a valid location");
            }
            return new MobilityStation(id, location, name, shortName, sourceName, sourceId, address, openPeriods, description, icon, url,
                    categories, attributes, externalId, mobilityService, phoneNumber, parentPoi, status, vehicleCategories);
        }
    }
}
