/*
 * Records a reservation of seats between two stops, with JSON fields seats, fromStop and toStop
 * and a Parcel form. Stops are accepted as Stop but stored as Poi, and the getters return them
 * only when the stored value is a Stop. The seat list is copied in and exposed read-only. The
 * Parcel holds seats, then fromStop, then toStop, and the Parcel constructor reads them back in
 * that order.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.routing.Stop;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A reservation for one or more specific seats on a carrier
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class VibeSeatReservation implements Parcelable {

    public static final Creator<VibeSeatReservation> CREATOR = new Creator<>() {
        public VibeSeatReservation createFromParcel(Parcel source) {return new VibeSeatReservation(source);}

        public VibeSeatReservation[] newArray(int size) {return new VibeSeatReservation[size];}
    };
    /**
     * Never null, because both the public and Parcel constructors start with a fresh ArrayList.
     */
    @NonNull
    @SerializedName("seats")
    @JsonProperty("seats")
    private final List<VibeSeat> seats;
    @Nullable
    @SerializedName("fromStop")
    @JsonProperty("fromStop")
    private final Poi fromStop;
    @Nullable
    @SerializedName("toStop")
    @JsonProperty("toStop")
    private final Poi toStop;

    /**
     * JsonProperty constructor.
     */
    @SuppressWarnings("unused")
    private VibeSeatReservation() {
        // Gives an empty seat list and no stops until Jackson sets the fields.
        this(null, null, null);
    }

    private VibeSeatReservation(Parcel source) {
        this.seats = new ArrayList<>();

        // Mirrors writeToParcel: the typed seat list first, then the two stops.
        source.readTypedList(this.seats, VibeSeat.CREATOR);
        this.fromStop = ParcelUtils.readParcelable(source, Poi.class);
        this.toStop = ParcelUtils.readParcelable(source, Poi.class);
    }

    /**
     * Constructor of {@link VibeSeatReservation}
     *
     * @param fromStop Reservation departure stop
     * @param toStop   Reservation destination stop
     * @param seats    Individually reserved seats
     */
    public VibeSeatReservation(@Nullable Stop fromStop, @Nullable Stop toStop, @Nullable List<VibeSeat> seats) {
        // Copying keeps later changes to the caller's list out of this object, and a null list
        // leaves it empty.
        this.seats = new ArrayList<>();

        // Stop is stored in the wider Poi field, which is what JSON and the Parcel fill.
        this.fromStop = fromStop;
        this.toStop = toStop;

        if (seats != null) {
            this.seats.addAll(seats);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VibeSeatReservation that)) return false;
        // List comparison is order-sensitive, so the same seats in a different order are not
        // equal.
        return seats.equals(that.seats) &&
            Objects.equals(fromStop, that.fromStop) &&
            Objects.equals(toStop, that.toStop);
    }

    /**
     * @return Reservation departure stop
     */
    @Nullable
    public Stop getFromStop() {
        // When the stored Poi is not a Stop, null is returned even though a value is held.
        return fromStop instanceof Stop ? (Stop) fromStop : null;
    }

    /**
     * @return Individually reserved seats
     */
    @NonNull
    public List<VibeSeat> getSeats() {
        // Read-only view over the internal list, not a copy.
        return Collections.unmodifiableList(seats);
    }

    /**
     * @return Reservation destination stop
     */
    @Nullable
    public Stop getToStop() {
        return toStop instanceof Stop ? (Stop) toStop : null;
    }

    @Override
    public int hashCode() {
        return Objects.hash(seats, fromStop, toStop);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(seats);
        // writeParcelable records the object's class, so the reader can rebuild the concrete Poi
        // type; a null stop is written as null.
        dest.writeParcelable(fromStop, flags);
        dest.writeParcelable(toStop, flags);
    }
}
