package com.cyletec.model.domain.mobility;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The current status of a {@link MobilityStation}, with information about tariffs, available vehicles and capacity of the station.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class MobilityStationStatus implements Parcelable {

    /**
     * The tariffs available for the station
     */
    @JsonProperty("tariffCategories")
    @SerializedName("tariffCategories")
    private final List<TariffCategory> tariffCategories = new ArrayList<>();
    /**
     * A list of the available vehicles
     */
    @JsonProperty("availableVehicles")
    @SerializedName("availableVehicles")
    private final List<SharedVehicle> availableVehicles = new ArrayList<>();

    /**
     * The number of vehicles available at this station.
     */
    @JsonProperty("numVehiclesAvailable")
    @SerializedName("numVehiclesAvailable")
    private final Integer numberOfAvailableVehicles;
    /**
     * The number of available slots in the station. Null if not available
     */
    @JsonProperty("numSlotsAvailable")
    @SerializedName("numSlotsAvailable")
    private final Integer numberOfAvailableSlots;
    /**
     * The total number of slots in the station. Null if not available
     */
    @JsonProperty("numSlotsTotal")
    @SerializedName("numSlotsTotal")
    private final Integer numberOfTotalSlots;
    /**
     * Whether this station is disabled.
     */
    @JsonProperty("isDisabled")
    @JsonAlias({
        "disabled"
    })
    @SerializedName(value = "isDisabled", alternate = {
        "disabled"
    })
    private final boolean disabled;

    /**
     * No-argument constructor for deserializers: counts are null, lists empty and disabled false.
     * Under class-level NON_DEFAULT, Jackson compares against these values, so nulls, empty lists
     * and disabled=false are left out of JSON.
     */
    private MobilityStationStatus() {
        this(null, null, null, null, false, null);
    }

    /**
     * Parcel entry point. The private Parcel constructor reads in writeToParcel order.
     */
    public static final Parcelable.Creator<MobilityStationStatus> CREATOR = new Parcelable.Creator<>() {
        @Override
        public MobilityStationStatus createFromParcel(Parcel in) {
            return new MobilityStationStatus(in);
        }

        @Override
        public MobilityStationStatus[] newArray(int size) {
            return new MobilityStationStatus[size];
        }
    };

    /**
     * Creates a new status object with the current station information
     *
     * @param numberOfAvailableVehicles the number of available vehicles in the station, or <code>null</code> if unavailable
     * @param numberOfAvailableSlots the number of available slots to hold a vehicle, or <code>null</code> when not available
     * @param numberOfTotalSlots the estimate of the station capacity, or <code>null</code> if not available
     * @param tariffCategories the pricing tariffs available for this station. Empty if no available information
     * @param disabled whether the station is disabled
     * @param availableVehicles a list of vehicles available in the station. Use <code>null</code>, or an empty list if no information is
     *         available
     */
    public MobilityStationStatus(
            Integer numberOfAvailableVehicles, Integer numberOfAvailableSlots, Integer numberOfTotalSlots, List<TariffCategory> tariffCategories,
            boolean disabled, List<SharedVehicle> availableVehicles) {
        this.numberOfAvailableVehicles = numberOfAvailableVehicles;
        this.numberOfAvailableSlots = numberOfAvailableSlots;
        this.numberOfTotalSlots = numberOfTotalSlots;
        // A null list leaves the field empty, and the elements are copied.
        if (tariffCategories != null) {
            this.tariffCategories.addAll(tariffCategories);
        }
        this.disabled = disabled;
        // Same rule as for tariffs: null gives an empty list, and the elements are copied.
        if (availableVehicles != null) {
            this.availableVehicles.addAll(availableVehicles);
        }
    }

    /**
     * Reads in the same order writeToParcel writes: three nullable counts, the disabled byte, then
     * the tariff list and the vehicle list. A reorder on one side must be mirrored on the other.
     */
    private MobilityStationStatus(Parcel in) {
        numberOfAvailableVehicles = ParcelUtils.readNullableInt(in);
        numberOfAvailableSlots = ParcelUtils.readNullableInt(in);
        numberOfTotalSlots = ParcelUtils.readNullableInt(in);
        // Only a byte of exactly 1 reads as true; any other value reads as false.
        disabled = in.readByte() == 1;
        in.readTypedList(tariffCategories, TariffCategory.CREATOR);
        in.readTypedList(availableVehicles, SharedVehicle.CREATOR);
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
        MobilityStationStatus that = (MobilityStationStatus) o;
        // List comparisons are order-sensitive. Counts are compared by value through
        // Objects.equals, so null equals only null.
        return disabled == that.disabled && Objects.equals(numberOfAvailableVehicles, that.numberOfAvailableVehicles) &&
                Objects.equals(numberOfAvailableSlots, that.numberOfAvailableSlots) &&
                Objects.equals(numberOfTotalSlots, that.numberOfTotalSlots) && tariffCategories.equals(that.tariffCategories) &&
                availableVehicles.equals(that.availableVehicles);
    }

    /**
     * Returns a list of vehicles available at the station.
     * @return the list of available vehicles, empty list if no information is available.
     */
    public List<SharedVehicle> getAvailableVehicles() {
        // Read-only view over the live list, not a snapshot.
        return Collections.unmodifiableList(availableVehicles);
    }

    /**
     * The number of slots available at the station.
     *
     * @return the number of available slots, or null if not available
     */
    public Integer getNumberOfAvailableSlots() {
        return numberOfAvailableSlots;
    }

    /**
     * The number of vehicles available at the station.
     *
     * @return the number of available vehicles, or null if not available
     */
    public Integer getNumberOfAvailableVehicles() {
        return numberOfAvailableVehicles;
    }

    /**
     * The total number of slots defined at the station.
     *
     * @return the total number of slots, or null if not available
     */
    public Integer getNumberOfTotalSlots() {
        return numberOfTotalSlots;
    }

    /**
     * The current tariff categories for this station. An empty list indicates that no tariff categories are available.
     *
     * @return the list of tariff categories, or an empty list if they are not defined
     */
    public List<TariffCategory> getTariffCategories() {
        return Collections.unmodifiableList(tariffCategories);
    }

    @Override
    public int hashCode() {
        return Objects.hash(numberOfAvailableVehicles, numberOfAvailableSlots, numberOfTotalSlots, tariffCategories, disabled,
                availableVehicles);
    }

    /**
     * Defines whether this station is disabled.
     *
     * @return whether the station is disabled or not
     */
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeNullableInt(out, numberOfAvailableVehicles);
        ParcelUtils.writeNullableInt(out, numberOfAvailableSlots);
        ParcelUtils.writeNullableInt(out, numberOfTotalSlots);
        out.writeByte((byte) (disabled ? 1 : 0));
        // Pairs with the readTypedList calls at the end of the Parcel constructor and must keep
        // the same order to match them.
        out.writeTypedList(tariffCategories);
        out.writeTypedList(availableVehicles);
    }
}
