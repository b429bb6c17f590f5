/*
 * Holds one stop of a trip's journey as an immutable value: its index, the stop place, planned and
 * actual arrival and departure timestamps, time zones and platforms, occupancy for two classes, a
 * headsign and a status. Each field carries the same key for Jackson and Gson, so JSON read or
 * written by either library uses identical names, with the place under "stop". Android parceling
 * goes through writeToParcel and the private Parcel constructor reached via CREATOR, which must
 * read the fields in exactly the order they are written. Equality and hashing cover all sixteen
 * fields, so two stops that differ only in the actual departure platform are not equal.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.routing.Stop;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

/**
 * Represents a stop of the trip's journey.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class VibeTripStop implements Parcelable {

    /**
     * With class-level NON_DEFAULT inclusion, Jackson leaves out any property whose value matches
     * what the no-argument constructor sets, so a stopIndex of 0 and null fields are not written.
     */
    @JsonProperty(value = "stopIndex")
    @SerializedName("stopIndex")
    private final int stopIndex;

    /**
     * Declared as Poi although the public constructor takes only a Stop; the Parcel constructor
     * reads any Poi, which is why getStop checks the type before casting.
     */
    @JsonProperty(value = "stop")
    @SerializedName("stop")
    private final Poi poi;

    /**
     * Boxed Long so a time can be absent; the no-argument constructor leaves all four timestamps
     * null, and equals and hashCode handle those nulls.
     */
    @JsonProperty(value = "arrivalTimestampPlanned")
    @SerializedName("arrivalTimestampPlanned")
    private final Long arrivalTimestampPlanned;

    @JsonProperty(value = "arrivalTimestampActual")
    @SerializedName("arrivalTimestampActual")
    private final Long arrivalTimestampActual;

    @JsonProperty(value = "arrivalTimezone")
    @SerializedName("arrivalTimezone")
    private final String arrivalTimezone;

    @JsonProperty(value = "arrivalPlatformPlanned")
    @SerializedName("arrivalPlatformPlanned")
    private final String arrivalPlatformPlanned;

    @JsonProperty(value = "arrivalPlatformActual")
    @SerializedName("arrivalPlatformActual")
    private final String arrivalPlatformActual;

    @JsonProperty(value = "departureTimestampPlanned")
    @SerializedName("departureTimestampPlanned")
    private final Long departureTimestampPlanned;

    @JsonProperty(value = "departureTimestampActual")
    @SerializedName("departureTimestampActual")
    private final Long departureTimestampActual;

    @JsonProperty(value = "departureTimezone")
    @SerializedName("departureTimezone")
    private final String departureTimezone;

    @JsonProperty(value = "departurePlatformPlanned")
    @SerializedName("departurePlatformPlanned")
    private final String departurePlatformPlanned;

    @JsonProperty(value = "departurePlatformActual")
    @SerializedName("departurePlatformActual")
    private final String departurePlatformActual;

    /**
     * Enum value compared with == in equals, which is exact for constants; it is parceled with
     * ParcelUtils.writeEnum and read back with readNullableEnum against
     * VibeTransitOccupancy.values().
     */
    @JsonProperty(value = "firstClassOccupancy")
    @SerializedName("firstClassOccupancy")
    private final VibeTransitOccupancy firstClassOccupancy;

    @JsonProperty(value = "secondClassOccupancy")
    @SerializedName("secondClassOccupancy")
    private final VibeTransitOccupancy secondClassOccupancy;

    @JsonProperty(value = "headsign")
    @SerializedName("headsign")
    private final String headsign;

    /**
     * VibeTripStopStatus marks UNPLANNED as Jackson's fallback for unknown status text, which
     * applies only when the mapper enables reading unknown enum values as the default.
     */
    @JsonProperty(value = "status")
    @SerializedName("status")
    private final VibeTripStopStatus status;

    /**
     * Stores each argument as given, with no null checks or copies; the Stop lands in the
     * Poi-typed field.
     */
    public VibeTripStop(int stopIndex, Stop stop, Long arrivalTimestampPlanned, Long arrivalTimestampActual,
                        String arrivalTimezone, String arrivalPlatformPlanned, String arrivalPlatformActual,
                        Long departureTimestampPlanned, Long departureTimestampActual, String departureTimezone,
                        String departurePlatformPlanned, String departurePlatformActual,
                        VibeTransitOccupancy firstClassOccupancy, VibeTransitOccupancy secondClassOccupancy,
                        String headsign, VibeTripStopStatus status) {
        this.stopIndex = stopIndex;
        this.poi = stop;
        this.arrivalTimestampPlanned = arrivalTimestampPlanned;
        this.arrivalTimestampActual = arrivalTimestampActual;
        this.arrivalTimezone = arrivalTimezone;
        this.arrivalPlatformPlanned = arrivalPlatformPlanned;
        this.arrivalPlatformActual = arrivalPlatformActual;
        this.departureTimestampPlanned = departureTimestampPlanned;
        this.departureTimestampActual = departureTimestampActual;
        this.departureTimezone = departureTimezone;
        this.departurePlatformPlanned = departurePlatformPlanned;
        this.departurePlatformActual = departurePlatformActual;
        this.firstClassOccupancy = firstClassOccupancy;
        this.secondClassOccupancy = secondClassOccupancy;
        this.headsign = headsign;
        this.status = status;
    }

    public String getArrivalPlatformActual() {
        return arrivalPlatformActual;
    }

    public String getArrivalPlatformPlanned() {
        return arrivalPlatformPlanned;
    }

    public Long getArrivalTimestampActual() {
        return arrivalTimestampActual;
    }

    public Long getArrivalTimestampPlanned() {
        return arrivalTimestampPlanned;
    }

    public String getArrivalTimezone() {
        return arrivalTimezone;
    }

    public String getDeparturePlatformActual() {
        return departurePlatformActual;
    }

    public String getDeparturePlatformPlanned() {
        return departurePlatformPlanned;
    }

    public Long getDepartureTimestampActual() {
        return departureTimestampActual;
    }

    public Long getDepartureTimestampPlanned() {
        return departureTimestampPlanned;
    }

    public String getDepartureTimezone() {
        return departureTimezone;
    }

    public VibeTransitOccupancy getFirstClassOccupancy() {
        return firstClassOccupancy;
    }

    public String getHeadsign() {
        return headsign;
    }

    public VibeTransitOccupancy getSecondClassOccupancy() {
        return secondClassOccupancy;
    }

    public VibeTripStopStatus getStatus() {
        return status;
    }

    @SuppressFBWarnings(value = "BC_VACUOUS_INSTANCEOF", justification = "False positive, poi can be an instance of "
                                                                         + "other classes that extends it")
    public Stop getStop() {
        // The check is needed because parceling can restore any Poi subclass; when poi is not a
        // Stop, throw null raises a NullPointerException instead of returning a value.
        if (poi instanceof Stop) {
            return (Stop) poi;
        } else {
            throw null;
        }
    }

    public int getStopIndex() {
        return stopIndex;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // VibeTripStop, even with identical fields.
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        VibeTripStop vibeTripStop = (VibeTripStop) that;
        // The three enum fields use ==, and the rest go through Objects.equals, so two nulls in
        // the same field count as equal.
        return stopIndex == vibeTripStop.stopIndex
               && Objects.equals(poi, vibeTripStop.poi)
               && Objects.equals(arrivalTimestampPlanned, vibeTripStop.arrivalTimestampPlanned)
               && Objects.equals(arrivalTimestampActual, vibeTripStop.arrivalTimestampActual)
               && Objects.equals(arrivalTimezone, vibeTripStop.arrivalTimezone)
               && Objects.equals(arrivalPlatformPlanned, vibeTripStop.arrivalPlatformPlanned)
               && Objects.equals(arrivalPlatformActual, vibeTripStop.arrivalPlatformActual)
               && Objects.equals(departureTimestampPlanned, vibeTripStop.departureTimestampPlanned)
               && Objects.equals(departureTimestampActual, vibeTripStop.departureTimestampActual)
               && Objects.equals(departureTimezone, vibeTripStop.departureTimezone)
               && Objects.equals(departurePlatformPlanned, vibeTripStop.departurePlatformPlanned)
               && Objects.equals(departurePlatformActual, vibeTripStop.departurePlatformActual)
               && firstClassOccupancy == vibeTripStop.firstClassOccupancy
               && secondClassOccupancy == vibeTripStop.secondClassOccupancy
               && Objects.equals(headsign, vibeTripStop.headsign)
               && status == vibeTripStop.status;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the sixteen fields equals compares, so equal stops always produce the
        // same hash.
        return Objects.hash(stopIndex, poi, arrivalTimestampPlanned, arrivalTimestampActual, arrivalTimezone,
            arrivalPlatformPlanned, arrivalPlatformActual, departureTimestampPlanned, departureTimestampActual,
            departureTimezone, departurePlatformPlanned, departurePlatformActual, firstClassOccupancy,
            secondClassOccupancy, headsign, status);
    }

    @SuppressWarnings("unused")
    private VibeTripStop() {
        // Gives index 0, a Stop whose coordinates are GeoCoordinates.MISSING, and null for every
        // other field; with no direct callers, it is available to libraries that create objects by
        // reflection before filling fields.
        this(0, new Stop.Builder().withCoordinates(GeoCoordinates.MISSING).build(), null, null, null, null, null, null,
            null, null, null, null, null, null, null, null);
    }

    private VibeTripStop(final Parcel input) {
        // Reads in exactly the writeToParcel order; moving, adding or removing a field on only one
        // side makes every later read decode the wrong bytes.
        this.stopIndex = input.readInt();
        // requireNonNull turns a null place read back from the parcel into a NullPointerException
        // at creation, rather than a stop without a place.
        this.poi = Objects.requireNonNull(ParcelUtils.readParcelable(input, Poi.class));
        this.arrivalTimestampPlanned = ParcelUtils.readNullableLong(input);
        this.arrivalTimestampActual = ParcelUtils.readNullableLong(input);
        this.arrivalTimezone = input.readString();
        this.arrivalPlatformPlanned = input.readString();
        this.arrivalPlatformActual = input.readString();
        this.departureTimestampPlanned = ParcelUtils.readNullableLong(input);
        this.departureTimestampActual = ParcelUtils.readNullableLong(input);
        this.departureTimezone = input.readString();
        this.departurePlatformPlanned = input.readString();
        this.departurePlatformActual = input.readString();
        // Reading against values() maps the stored value back to a constant of the right enum;
        // status below uses the same scheme with VibeTripStopStatus.
        this.firstClassOccupancy = ParcelUtils.readNullableEnum(input, VibeTransitOccupancy.values());
        this.secondClassOccupancy = ParcelUtils.readNullableEnum(input, VibeTransitOccupancy.values());
        this.headsign = input.readString();
        this.status = ParcelUtils.readNullableEnum(input, VibeTripStopStatus.values());
    }

    @Override
    public int describeContents() {
        // No written field is a file descriptor or other special object, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel output, final int flags) {
        output.writeInt(this.stopIndex);
        // writeParcelable also records the concrete class, letting the reader rebuild whichever
        // Poi subclass poi actually is; flags pass through unchanged.
        output.writeParcelable(this.poi, flags);
        ParcelUtils.writeNullableLong(output, this.arrivalTimestampPlanned);
        ParcelUtils.writeNullableLong(output, this.arrivalTimestampActual);
        output.writeString(this.arrivalTimezone);
        output.writeString(this.arrivalPlatformPlanned);
        output.writeString(this.arrivalPlatformActual);
        ParcelUtils.writeNullableLong(output, this.departureTimestampPlanned);
        ParcelUtils.writeNullableLong(output, this.departureTimestampActual);
        output.writeString(this.departureTimezone);
        output.writeString(this.departurePlatformPlanned);
        output.writeString(this.departurePlatformActual);
        ParcelUtils.writeEnum(output, this.firstClassOccupancy);
        ParcelUtils.writeEnum(output, this.secondClassOccupancy);
        output.writeString(this.headsign);
        ParcelUtils.writeEnum(output, this.status);
    }

    /**
     * Android looks up this public static field by name to rebuild parceled instances; newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Creator<VibeTripStop> CREATOR = new Creator<>() {
        @Override
        public VibeTripStop createFromParcel(final Parcel parcel) {
            return new VibeTripStop(parcel);
        }

        @Override
        public VibeTripStop[] newArray(final int size) {
            return new VibeTripStop[size];
        }
    };
}
