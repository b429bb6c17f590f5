package com.cyletec.model.domain.routing;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * This class is used to provide constraints to the service in order to compute routes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class RoutingConstraints implements Parcelable {

    @SerializedName("fromId")
    @JsonProperty("fromId")
    private final String fromId;

    @SerializedName("toId")
    @JsonProperty("toId")
    private final String toId;

    @SerializedName("departureTimestampPlanned")
    @JsonProperty("departureTimestampPlanned")
    private final long departureTimestampPlanned;

    @SerializedName("arrivalTimestampPlanned")
    @JsonProperty("arrivalTimestampPlanned")
    private final long arrivalTimestampPlanned;

    /**
     * Gives the ids non-null defaults and zero timestamps.
     */
    private RoutingConstraints() {
        this("", "", 0, 0);
    }

    /**
     * Restores routing constraints from a parcel.
     *
     * @see Parcelable
     */
    private RoutingConstraints(final Parcel in) {
        // A null id in the parcel is restored as null, just as it was written.
        this.fromId = in.readString();
        this.toId = in.readString();
        this.departureTimestampPlanned = in.readLong();
        this.arrivalTimestampPlanned = in.readLong();
    }

    /**
     * Constructor with given values.
     *
     * @param fromId                   The ID of the place we start from.
     * @param toId                     The ID of the place we go to.
     * @param departureTimestampPlanned The planned departure timestamp.
     * @param arrivalTimestampPlanned   The planned arrival timestamp.
     */
    public RoutingConstraints(final String fromId, final String toId, long departureTimestampPlanned,
        long arrivalTimestampPlanned) {
        this.fromId = fromId;
        this.toId = toId;
        this.departureTimestampPlanned = departureTimestampPlanned;
        this.arrivalTimestampPlanned = arrivalTimestampPlanned;
    }

    /**
     * Returns the arrival timestamp.
     *
     * @return The arrival timestamp.
     */
    public long getArrivalTimestampPlanned() {
        return arrivalTimestampPlanned;
    }

    /**
     * Returns the departure timestamp.
     *
     * @return The departure timestamp.
     */
    public long getDepartureTimestampPlanned() {
        return departureTimestampPlanned;
    }

    /**
     * Gets the id of the starting point.
     *
     * @return The ID of the place where we start.
     */
    public String getFromId() {
        return fromId;
    }

    /**
     * Gets the id of the destination.
     *
     * @return The ID of the place where we go to.
     */
    public String getToId() {
        return toId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order must match the parcel constructor: both ids first, then departure, then
        // arrival.
        dest.writeString(this.fromId);
        dest.writeString(this.toId);
        dest.writeLong(this.departureTimestampPlanned);
        dest.writeLong(this.arrivalTimestampPlanned);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final RoutingConstraints ownerClass = (RoutingConstraints) obj;

        // True only when both ids and both timestamps match, which is consistent with hashCode.
        return !(!Objects.equals(fromId, ownerClass.fromId) ||
            !Objects.equals(toId, ownerClass.toId) ||
            departureTimestampPlanned != ownerClass.departureTimestampPlanned ||
            arrivalTimestampPlanned != ownerClass.arrivalTimestampPlanned);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fromId, toId, departureTimestampPlanned, arrivalTimestampPlanned);
    }

    public static final Parcelable.Creator<RoutingConstraints> CREATOR =
        new Parcelable.Creator<>() {
            @Override
            public RoutingConstraints createFromParcel(final Parcel source) {
                return new RoutingConstraints(source);
            }

            @Override
            public RoutingConstraints[] newArray(final int size) {
                return new RoutingConstraints[size];
            }
        };
}
