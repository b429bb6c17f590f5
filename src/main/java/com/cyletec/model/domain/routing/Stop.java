package com.cyletec.model.domain.routing;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeAccessibility;
import com.cyletec.model.domain.journey.VibeServiceDetails;
import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.BusinessChain;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.OpenPeriod;
import com.cyletec.model.domain.place.ParentPoi;
import com.cyletec.model.domain.place.PlaceType;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.place.PoiCategory;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * Domain object class describing a stop to be used by journeys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName("STOP")
public class Stop extends Poi {
    /**
     * An android framework class that must be implemented for a {@link Parcelable} class.
     */
    public static final Parcelable.Creator<Stop> CREATOR = new Parcelable.Creator<>() {
        @Override
        public Stop createFromParcel(final Parcel source) {
            return new Stop(source);
        }

        @Override
        public Stop[] newArray(final int size) {
            return new Stop[size];
        }
    };
    @JsonProperty("supportedTransitModes")
    @SerializedName("supportedTransitModes")
    private final List<ModeOfTransport> transitModes = new ArrayList<>();

    @JsonProperty("supportedServices")
    @SerializedName("supportedServices")
    private final List<VibeServiceDetails> supportedServices = new ArrayList<>();

    @JsonProperty("stopType")
    @SerializedName("stopType")
    private final StopType stopType;

    @JsonProperty("parentId")
    @SerializedName("parentId")
    private final String parentId;

    @JsonProperty("platformCode")
    @SerializedName("platformCode")
    private final String platformCode;

    @JsonProperty("accessibility")
    @SerializedName("accessibility")
    private final VibeAccessibility accessibility;

    @JsonProperty("uic")
    @JsonAlias("uicId")
    @SerializedName(alternate = "uicId", value = "uic")
    private final String uicId;

    @JsonProperty("stopRank")
    @SerializedName("stopRank")
    private final Double stopRank;

    /**
     * Poi's part of the parcel comes first, so super(parcel) must run before any Stop field is
     * read. After that, the order mirrors writeToParcel.
     */
    private Stop(final Parcel parcel) {
        super(parcel);
        // Reads what ParcelUtils.writeEnum wrote, resolving against StopType.values().
        stopType = ParcelUtils.readNullableEnum(parcel, StopType.values());
        parentId = parcel.readString();
        platformCode = parcel.readString();
        accessibility = ParcelUtils.readNullableEnum(parcel, VibeAccessibility.values());
        uicId = parcel.readString();
        // readValue restores a null rank as null rather than 0.0.
        stopRank = (Double) parcel.readValue(Double.class.getClassLoader());
        parcel.readTypedList(supportedServices, VibeServiceDetails.CREATOR);
        // transit modes are stored as a count followed by their ordinals
        IntStream.range(0, parcel.readInt())
                .forEach(index -> transitModes.add(ModeOfTransport.values()[parcel.readInt()]));
    }

    /**
     * Every default here is non-null where the base class is handed a required value: an empty id,
     * the MISSING coordinates, empty names and empty collections. Accessibility starts as
     * NO_INFORMATION.
     */
    private Stop() {
        this("", GeoCoordinates.MISSING, "", null, "", "", null, null, null, null, null, null, null, null,
                Collections.emptyMap(), null, null, null, null, VibeAccessibility.NO_INFORMATION, null,
                Collections.emptyList(), Collections.emptyList());
    }

    /**
     * @param id Unique identifier for stop.
     * @param latitude Latitude coordinate.
     * @param longitude Longitude coordinate.
     * @param name Pure name common for this stop.
     * @param shortName Shorten possible version of this stop's name, if available.
     * @param sourceName Name of data provider for this stop's information.
     * @param sourceId Identifier of source for this stop.
     * @param address An address bounded to this stop, if available.
     * @param openPeriods Business opening periods bounded to stop, if available.
     * @param businessChain Ignored.
     * @param description Short description regarding this stop.
     * @param icon Url of icon representing this stop.
     * @param url Url of stop detail page, if exists.
     * @param categories A list of categories that binds this stop.
     * @param attributes Key-value attributes bound to this stop.
     * @param stopType The type of discriminator describing this stop.
     * @param parentId Higher-level access point identifier that this stop can be assigned to.
     * @param platformCode Code for access point available for specific operation.
     * @param stopRank Rank of stop.
     * @param accessibility Value commonly describing stop accessibility.
     * @param uicId UIC identifier of stop, if available.
     * @param transitModes A list of transit modes that are supported by specific operation.
     * @param supportedServices A list of services that are provided by specific operation.
     * @deprecated Use {@link Builder} instead.
     */
    @Deprecated
    public Stop(final String id, final double latitude, final double longitude, @Nullable final String name,
                @Nullable final String shortName, @NonNull final String sourceName,
                @NonNull final String sourceId, @Nullable final Address address,
                @Nullable final List<OpenPeriod> openPeriods,
                @Nullable final BusinessChain businessChain,
                @Nullable final String description, @Nullable final Uri icon,
                @Nullable final Uri url,
                @Nullable final List<PoiCategory> categories, @Nullable final Map<String, String> attributes,
                @Nullable final StopType stopType, @Nullable final String parentId,
                @Nullable final String platformCode, @Nullable final Double stopRank,
                @Nullable final VibeAccessibility accessibility, @Nullable final String uicId,
                @Nullable final List<ModeOfTransport> transitModes,
                @Nullable final List<VibeServiceDetails> supportedServices) {
        // The business chain is dropped and no phone number is set.
        this(id, latitude, longitude, name, shortName, sourceName, sourceId, address, openPeriods, description,
                icon, url, categories, attributes, null, stopType, parentId, platformCode, stopRank, accessibility,
                uicId, transitModes, supportedServices);
    }

    /**
     * @param id       Unique identifier of POI.
     * @param latitude Latitude coordinate.
     * @param longitude Longitude coordinate.
     * @param name Pure name common for this POI.
     * @param shortName Shorten possible version of this POI's name, if available.
     * @param sourceName Name of data provider for this POI's information.
     * @param sourcePoiId Original POI identifier, if known.
     * @param address An address bounded to this POI, if available.
     * @param openPeriods Business opening periods bounded to POI, if available.
     * @param description Short description regarding this POI.
     * @param icon Url of icon representing this POI.
     * @param url Url of POI detail page, if exists.
     * @param categories A list of categories that binds this POI.
     * @param attributes Key-value attributes bound to this POI.
     * @param phoneNumber Phone number for POI.
     * @param stopType The type of discriminator describing this stop.
     * @param parentId Higher-level access point identifier that this stop can be assigned to.
     * @param platformCode Code for access point available for specific operation.
     * @param stopRank Rank of stop.
     * @param accessibility Value commonly describing stop accessibility.
     * @param uicId UIC identifier of stop, if available.
     * @param transitModes A list of transit modes that are supported by specific operation.
     * @param supportedServices A list of services that are provided by specific operation.
     * @deprecated Use {@link Builder} instead.
     */
    @Deprecated
    public Stop(final String id, final double latitude, final double longitude,
                @Nullable final String name, @Nullable final String shortName,
                @NonNull final String sourceName,
                @NonNull final String sourcePoiId, @Nullable final Address address,
                @Nullable final List<OpenPeriod> openPeriods,
                final String description, @Nullable final Uri icon, @Nullable final Uri url,
                @Nullable final List<PoiCategory> categories, @Nullable final Map<String, String> attributes,
                @Nullable final String phoneNumber, @Nullable final StopType stopType,
                @Nullable final String parentId,
                @Nullable final String platformCode, @Nullable final Double stopRank,
                @Nullable final VibeAccessibility accessibility, @Nullable final String uicId,
                @Nullable final List<ModeOfTransport> transitModes,
                @Nullable final List<VibeServiceDetails> supportedServices) {
        // Note that parentPoi and attributes swap places between this signature and the private
        // one. The parent POI is always null on this path.
        this(id, new GeoCoordinates(latitude, longitude), name, shortName, sourceName, sourcePoiId, address, openPeriods,
                description, icon, url, categories, phoneNumber, null, attributes, stopType, parentId, platformCode,
                stopRank, accessibility, uicId, transitModes, supportedServices);
    }

    private Stop(@NonNull final String id, @NonNull final GeoCoordinates geoCoordinates, final String name,
                 @Nullable final String shortName, @NonNull final String sourceName,
                 @NonNull final String sourcePoiId, @Nullable final Address address,
                 @Nullable final List<OpenPeriod> openPeriods, final String description,
                 @Nullable final Uri icon, @Nullable final Uri url,
                 @Nullable final List<PoiCategory> categories, @Nullable final String phoneNumber,
                 @Nullable final ParentPoi parentPoi,
                 @Nullable final Map<String, String> attributes, @Nullable final StopType stopType,
                 @Nullable final String parentId,
                 @Nullable final String platformCode, @Nullable final Double stopRank,
                 @Nullable final VibeAccessibility accessibility, @Nullable final String uicId,
                 @Nullable final List<ModeOfTransport> transitModes,
                 @Nullable final List<VibeServiceDetails> supportedServices) {
        // The place type is fixed to STOP whatever the caller passes.
        super(id, PlaceType.STOP, geoCoordinates, name, shortName, sourceName, sourcePoiId, address, openPeriods,
                description, icon, url, categories, phoneNumber, parentPoi, attributes);
        this.stopType = stopType;
        this.parentId = parentId;
        this.platformCode = platformCode;
        this.stopRank = stopRank;
        this.accessibility = accessibility;
        this.uicId = uicId;
        // The lists are copied, so later changes to the caller's lists or to a builder's lists do
        // not reach this stop. A null list leaves the field empty.
        if (transitModes != null) {
            this.transitModes.addAll(transitModes);
        }
        if (supportedServices != null) {
            this.supportedServices.addAll(supportedServices);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Stop stop = (Stop) obj;
        // Accessibility is compared through the getter, so a null value equals NO_INFORMATION.
        // hashCode uses the getter too, keeping the two consistent.
        return super.equals(obj) && stopType == stop.stopType && Objects.equals(parentId, stop.parentId) &&
                Objects.equals(platformCode, stop.platformCode) && Objects.equals(stopRank, stop.stopRank) &&
                getAccessibility() == stop.getAccessibility() && Objects.equals(uicId, stop.uicId) &&
                transitModes.equals(stop.transitModes) && supportedServices.equals(stop.supportedServices);
    }

    /**
     * @return accessibility level for stop.
     */
    @NonNull
    public VibeAccessibility getAccessibility() {
        // A null stored value is reported as NO_INFORMATION, so callers never see null.
        return accessibility == null ? VibeAccessibility.NO_INFORMATION : accessibility;
    }

    /**
     * @return value previously passed as parent identifier.
     */
    @Nullable
    public String getParentId() {
        return parentId;
    }

    /**
     * @return value previously passed as platform code.
     */
    @Nullable
    public String getPlatformCode() {
        return platformCode;
    }

    /**
     * @return value previously passed as stop's rank.
     */
    @Nullable
    public Double getStopRank() {
        return stopRank;
    }

    /**
     * @return value previously passed as the type of discriminator describing this stop.
     */
    @Nullable
    public StopType getStopType() {
        return stopType;
    }

    /**
     * @return an immutable list of services, previously passed as supported services.
     */
    @NonNull
    public List<VibeServiceDetails> getSupportedServices() {
        return Collections.unmodifiableList(supportedServices);
    }

    /**
     * @return an immutable list of transit modes, previously passed as supported transit modes.
     */
    @NonNull
    public List<ModeOfTransport> getTransitModes() {
        return Collections.unmodifiableList(transitModes);
    }

    /**
     * @return value previously passed as UIC identifier.
     */
    @Nullable
    public String getUicId() {
        return uicId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), stopType, parentId, platformCode, stopRank, getAccessibility(),
                uicId, transitModes, supportedServices);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Read back by ParcelUtils.readNullableEnum in the parcel constructor.
        ParcelUtils.writeEnum(dest, stopType);
        dest.writeString(parentId);
        dest.writeString(platformCode);
        // The raw field is written, so a null accessibility stays null after a parcel round trip.
        // Equality is unaffected.
        ParcelUtils.writeEnum(dest, accessibility);
        dest.writeString(uicId);
        // writeValue tags the type, which lets a null rank come back as null.
        dest.writeValue(stopRank);
        dest.writeTypedList(supportedServices);
        // The count goes first so the reader knows how many ordinals follow. Ordinals tie parceled
        // data to the current order of ModeOfTransport constants. Reordering them changes which
        // modes come back, and an unknown ordinal throws ArrayIndexOutOfBoundsException on read.
        dest.writeInt(transitModes.size());
        transitModes.forEach(mode -> dest.writeInt(mode.ordinal()));
    }

    /**
     * A builder of journey stop.
     */
    public static final class Builder extends Poi.BasePoiBuilder<Stop.Builder> {
        private final List<ModeOfTransport> transitModes = new ArrayList<>();
        private final List<VibeServiceDetails> supportedServices = new ArrayList<>();
        private StopType stopType;
        private String parentId;
        private String platformCode;
        /**
         * Defaults to NO_INFORMATION. withAccessibility(null) still stores null, which the getter
         * reports as NO_INFORMATION.
         */
        private VibeAccessibility accessibility = VibeAccessibility.NO_INFORMATION;
        private String uicId;
        private Double stopRank;

        @Override
        public Stop build() {
            // A builder with no location is rejected with IllegalArgumentException instead of
            // producing a stop without coordinates.
            if (location == null) {
                throw new IllegalArgumentException("Stop must have a valid location");
            }
            // The builder's own lists are passed in and copied by the constructor. Adding to the
            // builder after build() does not change stops already built.
            return new Stop(id, location, name, shortName, sourceName, sourceId, address, openPeriods,
                    description, icon, url, categories, phoneNumber, parentPoi, attributes, stopType,
                    parentId, platformCode, stopRank, accessibility, uicId, transitModes, supportedServices);
        }

        @Override
        public Stop.Builder getThis() {
            return this;
        }

        /**
         * @param services supported services for stop.
         * @return this builder with supported services added.
         */
        public Stop.Builder addSupportedServices(@NonNull final VibeServiceDetails... services) {
            // Appends to any services added earlier; repeated calls accumulate. A null array makes
            // Arrays.asList throw NullPointerException.
            this.supportedServices.addAll(Arrays.asList(services));
            return this;
        }

        /**
         * @param transitModes supported transit modes for stop.
         * @return this builder with supported transit modes added.
         */
        public Stop.Builder addTransitModes(@NonNull final ModeOfTransport... transitModes) {
            // Appends to modes added earlier, keeping duplicates and order, both of which affect
            // equals.
            this.transitModes.addAll(Arrays.asList(transitModes));
            return this;
        }

        /**
         * @param accessibility accessibility level for stop.
         * @return this builder with set value.
         */
        public Stop.Builder withAccessibility(@Nullable final VibeAccessibility accessibility) {
            this.accessibility = accessibility;
            return this;
        }

        /**
         * @param parentId parent identifier for stop.
         * @return this builder with set value.
         */
        public Stop.Builder withParentId(@Nullable final String parentId) {
            this.parentId = parentId;
            return this;
        }

        /**
         * @param platformCode platform code for stop.
         * @return this builder with set value.
         */
        public Stop.Builder withPlatformCode(@Nullable final String platformCode) {
            this.platformCode = platformCode;
            return this;
        }

        /**
         * @param stopRank stop's rank.
         * @return this builder with set value.
         */
        public Stop.Builder withStopRank(final double stopRank) {
            // Takes a primitive, so once a rank is set it cannot be reset to null through this
            // builder.
            this.stopRank = stopRank;
            return this;
        }

        /**
         * @param stopType the kind of stop.
         * @return this builder with set value.
         */
        public Stop.Builder withStopType(@Nullable final StopType stopType) {
            this.stopType = stopType;
            return this;
        }

        /**
         * @param uicId uic identifier for stop.
         * @return this builder with set value.
         */
        public Stop.Builder withUicId(@Nullable final String uicId) {
            this.uicId = uicId;
            return this;
        }
    }

    /** Reads one parcel entry of the count-prefixed list, as the parcel constructor does. */
    public static void readEntry(Stop target, Parcel in, int index) {
        target.transitModes.add(ModeOfTransport.values()[in.readInt()]);
    }
}
