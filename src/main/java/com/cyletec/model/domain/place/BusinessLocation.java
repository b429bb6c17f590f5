/*
 * Adds an optional business chain to a point of interest and fixes the place type to
 * BUSINESS_LOCATION, matching the Jackson type name. Construction, parcelling, equality and
 * hashing each hand the shared fields to Poi first and then deal with the chain. The chain is
 * therefore the last item in the parcel and the last thing equals checks.
 */
package com.cyletec.model.domain.place;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Represents a business location, an {@link Poi} with {@link BusinessChain}.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeName(value = "BUSINESS_LOCATION")
public class BusinessLocation extends Poi {
    public static final Creator<BusinessLocation> CREATOR = new Creator<>() {
        @Override
        public BusinessLocation createFromParcel(Parcel in) {
            return new BusinessLocation(in);
        }

        @Override
        public BusinessLocation[] newArray(int size) {
            return new BusinessLocation[size];
        }
    };

    @SerializedName("businessChain")
    @JsonProperty(value = "businessChain")
    private final BusinessChain businessChain;

    /**
     * Starts from an empty id, GeoCoordinates.MISSING and null for every optional field, so the
     * result has no business chain.
     */
    private BusinessLocation() {
        this("", GeoCoordinates.MISSING, "", null, "", "", null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * super(in) must read exactly what Poi.writeToParcel wrote before the chain is read, mirroring
     * the order in writeToParcel below.
     */
    private BusinessLocation(Parcel in) {
        super(in);
        this.businessChain = ParcelUtils.readParcelableWithCreator(in, BusinessChain.CREATOR);
    }

    /**
     * Reads the business location from the parcel; the int argument is not used.
     */
    public BusinessLocation(Parcel in, int flags) {
        this(in);
    }

    public BusinessLocation(
            @NonNull String id,
            @NonNull GeoCoordinates coordinates,
            @Nullable String name,
            @Nullable String phone,
            @Nullable String web,
            @Nullable String email,
            @Nullable Address address,
            @Nullable List<OpenPeriod> openingHours,
            @Nullable String description,
            @Nullable Uri image,
            @Nullable Uri thumbnail,
            @Nullable List<PoiCategory> poiCategories,
            @Nullable Map<String, String> attributes,
            @Nullable String communityCategory,
            @Nullable ParentPoi parent,
            @Nullable BusinessChain businessChain) {
        // Poi's constructor takes communityCategory and parent before attributes, so the arguments
        // here are in a different order from this constructor's own parameter list.
        super(id,
                PlaceType.BUSINESS_LOCATION,
                coordinates,
                name,
                phone,
                web,
                email,
                address,
                openingHours,
                description,
                image,
                thumbnail,
                poiCategories,
                communityCategory,
                parent,
                attributes);
        this.businessChain = businessChain;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Matching exact classes means a BusinessLocation never equals a plain Poi, even when
        // every shared field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // super.equals compares the shared Poi fields; only when they all match does the chain
        // decide the result.
        if (!super.equals(o)) {
            return false;
        }
        final BusinessLocation that = (BusinessLocation) o;
        return Objects.equals(businessChain, that.businessChain);
    }

    /**
     * Returns the associated businessChain details for this business location.
     *
     * @return The business chain to which the business location belongs
     */
    @Nullable
    public BusinessChain getBusinessChain() {
        return businessChain;
    }

    @Override
    public int hashCode() {
        // Combines the Poi hash with the chain's, so the hash covers every field that equals
        // compares.
        return Objects.hash(super.hashCode(), businessChain);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The chain follows the Poi data in the parcel, which is the order the Parcel constructor
        // reads them in.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeNullableParcelable(dest, flags, this.businessChain);
    }
}
