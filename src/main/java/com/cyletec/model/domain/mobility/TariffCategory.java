/*
 * Immutable value holding a tariff category's name, icon, vehicle counts, pricing, rental and
 * return instructions and vehicles; Jackson and Gson map it to and from JSON through the annotated
 * field names. The same fields travel through an Android Parcel: writeToParcel writes them in one
 * fixed order, and the Parcel constructor, reached through CREATOR, must read them back in exactly
 * that order. equals and hashCode compare every field, including the vehicle list's contents.
 */
package com.cyletec.model.domain.mobility;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class TariffCategory implements Parcelable {

    @JsonProperty("icon")
    @SerializedName("icon")
    private final String icon;

    @JsonProperty("name")
    @SerializedName("name")
    private final String name;

    @JsonProperty("numVehiclesAvailable")
    @SerializedName("numVehiclesAvailable")
    private final int numVehiclesAvailable;

    @JsonProperty("numVehiclesTotal")
    @SerializedName("numVehiclesTotal")
    private final int numVehiclesTotal;

    @JsonProperty("pricing")
    @SerializedName("pricing")
    private final Pricing pricing;

    @JsonProperty("rentalInstructions")
    @SerializedName("rentalInstructions")
    private final String rentalInstructions;

    @JsonProperty("returnInstructions")
    @SerializedName("returnInstructions")
    private final String returnInstructions;

    @JsonProperty("vehicles")
    @SerializedName("vehicles")
    private final List<SharedVehicle> vehicles = new ArrayList<>();

    /**
     * No-argument constructor that reflective JSON libraries such as Gson and Jackson can call
     * before filling the fields.
     */
    private TariffCategory() {
        this(null, null, 0, 0, null, null, null, null);
    }

    public TariffCategory(final String name, final String icon, final int numVehiclesAvailable, final int numVehiclesTotal,
        final Pricing pricing, final String rentalInstructions, final String returnInstructions,
        final List<SharedVehicle> vehicles) {
        this.name = name;
        this.icon = icon;
        this.numVehiclesAvailable = numVehiclesAvailable;
        this.numVehiclesTotal = numVehiclesTotal;
        this.pricing = pricing;
        this.rentalInstructions = rentalInstructions;
        this.returnInstructions = returnInstructions;
        // The caller's elements are copied into this object's own list, so later changes to the
        // passed list don't reach it; null gives an empty list.
        if (vehicles != null) {
            this.vehicles.addAll(vehicles);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, icon, the two counts, pricing, both
     * instruction strings, then vehicles; any mismatch shifts every following read.
     */
    private TariffCategory(final Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.numVehiclesAvailable = in.readInt();
        this.numVehiclesTotal = in.readInt();
        // Pricing is written with ParcelUtils.writeNullableParcelable and read back here with the
        // matching ParcelUtils helper and Pricing.CREATOR.
        this.pricing = ParcelUtils.readParcelableWithCreator(in, Pricing.CREATOR);
        this.rentalInstructions = in.readString();
        this.returnInstructions = in.readString();
        // Appends the parcelled vehicles to the already empty field list instead of assigning a
        // new list, because the field is final.
        in.readTypedList(vehicles, SharedVehicle.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TariffCategory that = (TariffCategory) o;
        // Compares with Objects.equals so null fields match each other; vehicles are compared
        // element by element in list order.
        return Objects.equals(name, that.name) &&
            Objects.equals(icon, that.icon) &&
            numVehiclesAvailable == that.numVehiclesAvailable &&
            numVehiclesTotal == that.numVehiclesTotal &&
            Objects.equals(pricing, that.pricing) &&
            Objects.equals(rentalInstructions, that.rentalInstructions) &&
            Objects.equals(returnInstructions, that.returnInstructions) &&
            Objects.equals(vehicles, that.vehicles);
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getNumVehiclesAvailable() {
        return numVehiclesAvailable;
    }

    public int getNumVehiclesTotal() {
        return numVehiclesTotal;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public String getRentalInstructions() {
        return rentalInstructions;
    }

    public String getReturnInstructions() {
        return returnInstructions;
    }

    /**
     * Returns a read-only view, so callers can't change the internal list, but the view reflects
     * this object's list.
     */
    public List<SharedVehicle> getVehicles() {
        return Collections.unmodifiableList(vehicles);
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal objects produce equal hashes.
        return Objects.hash(name, icon, numVehiclesAvailable, numVehiclesTotal, pricing, rentalInstructions, returnInstructions, vehicles);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(numVehiclesAvailable);
        dest.writeInt(numVehiclesTotal);
        ParcelUtils.writeNullableParcelable(dest, flags, pricing);
        dest.writeString(rentalInstructions);
        dest.writeString(returnInstructions);
        // The vehicle list goes last, and the Parcel constructor reads it with
        // SharedVehicle.CREATOR.
        dest.writeTypedList(vehicles);
    }

    /**
     * Android uses this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<TariffCategory> CREATOR = new Creator<TariffCategory>() {
        @Override
        public TariffCategory createFromParcel(final Parcel in) {
            return new TariffCategory(in);
        }

        @Override
        public TariffCategory[] newArray(final int size) {
            return new TariffCategory[size];
        }
    };
}
