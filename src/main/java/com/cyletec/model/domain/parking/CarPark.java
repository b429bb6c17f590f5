/*
 * Models a car park as a Poi whose place type is fixed to CAR_PARK, adding an optional operator
 * name and optional ParkingDetails. Jackson and Gson map these under the keys "operator" and
 * "parkingDetails". Parcelling writes the Poi fields first, then the operator string, then the
 * nullable details, and the Parcel constructor reads them back in that same order. equals and
 * hashCode combine the Poi comparison with both added fields.
 */
package com.cyletec.model.domain.parking;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.OpenPeriod;
import com.cyletec.model.domain.place.ParentPoi;
import com.cyletec.model.domain.place.PlaceType;
import com.cyletec.model.domain.place.Poi;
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
@JsonTypeName("CAR_PARK")
public class CarPark extends Poi {

    /**
     * Both creator methods delegate to the private Parcel constructor, so that constructor must
     * mirror writeToParcel field by field.
     */
    public static final Parcelable.Creator<CarPark> CREATOR = new Parcelable.Creator<CarPark>() {
        @Override
        public CarPark createFromParcel(@NonNull Parcel in) {
            return new CarPark(in);
        }

        @Override
        public CarPark[] newArray(int size) {
            return new CarPark[size];
        }
    };

    @JsonProperty("operator")
    @SerializedName("operator")
    private final String operatorName;

    @JsonProperty("parkingDetails")
    @SerializedName("parkingDetails")
    private final ParkingDetails parkingDetails;

    // No-arg constructor for deserialization, with non-null defaults for the required fields
    @SuppressWarnings("unused")
    private CarPark() {
        // The arguments map to the public constructor's order: id, coordinates, place name, short
        // name, phone and website, then eleven nulls for the remaining optional values.
        this("", GeoCoordinates.MISSING, "", null, "", "",
                null, null, null, null, null, null,
                null, null, null, null, null);
    }

    @SuppressWarnings("CastToConcreteClass")
    private CarPark(@NonNull final Parcel in) {
        // Poi's fields come first in the parcel, so super(in) must consume them before this class
        // reads its own two values.
        super(in);
        operatorName = in.readString();
        // Paired with writeNullableParcelable in writeToParcel, so a car park without details
        // round-trips with a null here.
        parkingDetails = ParcelUtils.readParcelableWithCreator(in, ParkingDetails.CREATOR);
    }

    @SuppressWarnings("unused")
    public CarPark(
            @NonNull final String id,
            @NonNull final GeoCoordinates coordinates,
            @NonNull final String placeName,
            @Nullable final String shortName,
            @Nullable final String phone,
            @Nullable final String website,
            @Nullable final Address address,
            @Nullable final List<OpenPeriod> openPeriods,
            @Nullable final String description,
            @Nullable final Uri imageUrl,
            @Nullable final Uri iconUrl,
            @Nullable final List<PoiCategory> categories,
            @Nullable final String accessCode,
            @Nullable final Map<String, String> tags,
            @Nullable final String operatorName,
            @Nullable final ParentPoi parent,
            @Nullable final ParkingDetails parkingDetails) {
        // The public signature takes tags before operatorName and parent, but Poi's constructor
        // expects parent before tags. Keep this order in mind when editing either list.
        super(id, PlaceType.CAR_PARK, coordinates, placeName, shortName, phone, website, address, openPeriods, description, imageUrl, iconUrl, categories, accessCode, parent, tags);
        this.operatorName = operatorName;
        this.parkingDetails = parkingDetails;
    }

    @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "CastToConcreteClass"})
    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) {
            return true;
        }

        // The exact class check means a CarPark never equals an instance of a subclass, even one
        // with identical fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final CarPark carPark = (CarPark) obj;

        // super.equals compares the inherited Poi fields. Both added fields may be null, so
        // Objects.equals is used for each.
        return super.equals(obj) && Objects.equals(operatorName, carPark.operatorName) && Objects.equals(parkingDetails, carPark.parkingDetails);
    }

    @SuppressWarnings("unused")
    @Nullable
    public String getOperatorName() {
        return operatorName;
    }

    @Nullable
    @SuppressWarnings("WeakerAccess")
    public ParkingDetails getParkingDetails() {
        return parkingDetails;
    }

    @Override
    public int hashCode() {
        // Folding in super.hashCode keeps the hash consistent with equals, which also checks the
        // Poi fields.
        return Objects.hash(super.hashCode(), operatorName, parkingDetails);
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The write order must stay super fields, operator, then details, or the Parcel
        // constructor will misread every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(operatorName);
        ParcelUtils.writeNullableParcelable(dest, flags, parkingDetails);
    }
}
