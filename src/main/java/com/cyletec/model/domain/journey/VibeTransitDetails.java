/*
 * Holds the details of one transit service: headsigns, service and operator identifiers, planned
 * and actual platforms, display colors and icons, frequency, per-class occupancy, warning and
 * cancelled flags, and lists of sections, service messages and seat reservations. Values come from
 * JSON (Jackson and Gson mappings, with unknown keys ignored), from the public constructor or from
 * an Android Parcel. Every field is final, and the three lists are created empty and filled only
 * inside constructors. writeToParcel and the Parcel constructor must keep one field order, and
 * equals and hashCode cover the same 25 fields.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Represents detailed information about transit (schedule, platform, etc.).
 */
@JsonIgnoreProperties (ignoreUnknown = true)
@JsonInclude (JsonInclude.Include.NON_DEFAULT)
public class VibeTransitDetails implements Parcelable {

    // Android rebuilds instances through this public static field. createFromParcel hands the
    // parcel to the private constructor, which reads values back in writeToParcel's order.
    // newArray returns an array whose slots are all null.
    @NonNull
    public static final Parcelable.Creator<VibeTransitDetails> CREATOR =
        new Creator<VibeTransitDetails> () {
            @Override
            public VibeTransitDetails createFromParcel (Parcel parcel) {
                return new VibeTransitDetails (parcel);
            }

            @Override
            public VibeTransitDetails[] newArray (int size) {
                return new VibeTransitDetails[size];
            }
        };

    // Created empty at declaration and never reassigned. Constructors fill it in place, so a
    // missing input leaves it empty rather than null.
    @JsonProperty ("sections")
    @SerializedName ("sections")
    @NonNull
    private final List<VibeSection> sections = new ArrayList<> ();

    @JsonProperty ("serviceMessages")
    @SerializedName ("serviceMessages")
    @NonNull
    private final List<VibeServiceMessage> serviceMessages = new ArrayList<> ();

    @JsonProperty ("seatReservations")
    @SerializedName ("seatReservations")
    @NonNull
    private final List<VibeSeatReservation> seatReservations = new ArrayList<> ();

    @JsonProperty ("headsign")
    @SerializedName ("headsign")
    @Nullable
    private final String headsign;

    @JsonProperty ("tripHeadsign")
    @SerializedName ("tripHeadsign")
    @Nullable
    private final String tripHeadsign;

    @JsonProperty ("serviceType")
    @SerializedName ("serviceType")
    @Nullable
    private final String serviceType;

    @JsonProperty ("serviceName")
    @SerializedName ("serviceName")
    @Nullable
    private final String serviceName;

    @JsonProperty ("serviceShortName")
    @SerializedName ("serviceShortName")
    @Nullable
    private final String serviceShortName;

    @JsonProperty ("transportId")
    @SerializedName ("transportId")
    @Nullable
    private final String transportId;

    @JsonProperty ("operatorCode")
    @SerializedName ("operatorCode")
    @Nullable
    private final String operatorCode;

    @JsonProperty ("operatorName")
    @SerializedName ("operatorName")
    @Nullable
    private final String operatorName;

    @JsonProperty ("departurePlatformPlanned")
    @SerializedName ("departurePlatformPlanned")
    @Nullable
    private final String departurePlatformPlanned;

    // Real-time value; getDeparturePlatform returns it instead of the planned platform whenever it
    // is non-null.
    @JsonProperty ("departurePlatformActual")
    @SerializedName ("departurePlatformActual")
    @Nullable
    private final String departurePlatformActual;

    @JsonProperty ("arrivalPlatformPlanned")
    @SerializedName ("arrivalPlatformPlanned")
    @Nullable
    private final String arrivalPlatformPlanned;

    // Real-time value; getArrivalPlatform returns it instead of the planned platform whenever it
    // is non-null.
    @JsonProperty ("arrivalPlatformActual")
    @SerializedName ("arrivalPlatformActual")
    @Nullable
    private final String arrivalPlatformActual;

    @JsonProperty ("color")
    @SerializedName ("color")
    @Nullable
    private final String color;

    @JsonProperty ("textColor")
    @SerializedName ("textColor")
    @Nullable
    private final String textColor;

    @JsonProperty ("icon")
    @SerializedName ("icon")
    @Nullable
    private final String icon;

    @JsonProperty ("iconShape")
    @SerializedName ("iconShape")
    @Nullable
    private final String iconShape;

    // Boxed, so a missing frequency stays null instead of reading as 0. Both parcel directions go
    // through ParcelUtils nullable-int helpers.
    @JsonProperty ("frequency")
    @SerializedName ("frequency")
    @Nullable
    private final Integer frequency;

    // Null here means no value was supplied, which is separate from the UNKNOWN constant of
    // VibeTransitOccupancy.
    @JsonProperty ("firstClassOccupancy")
    @SerializedName ("firstClassOccupancy")
    @Nullable
    private final VibeTransitOccupancy firstClassOccupancy;

    @JsonProperty ("secondClassOccupancy")
    @SerializedName ("secondClassOccupancy")
    @Nullable
    private final VibeTransitOccupancy secondClassOccupancy;

    // A primitive, so an absent value is simply false; in a parcel it takes one byte.
    @JsonProperty ("connectionWarning")
    @SerializedName ("connectionWarning")
    private final boolean connectionWarning;

    @JsonProperty ("cancelled")
    @SerializedName ("cancelled")
    private final boolean cancelled;

    @JsonProperty ("gtfsRouteId")
    @SerializedName ("gtfsRouteId")
    @Nullable
    private final String gtfsRouteId;

    // Delegates to the full constructor with every reference argument null and both flags false.
    // The result has empty lists and null for every other field.
    private VibeTransitDetails () {
        this (null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, false, false, null, null);

    }

    // Reads values in exactly the order writeToParcel writes them. Moving, adding or removing one
    // read without the matching write shifts every later value into the wrong field. The list
    // fields are final, so readTypedList fills them in place rather than assigning new lists.
    private VibeTransitDetails (Parcel parcel) {
        this.headsign = parcel.readString ();
        this.tripHeadsign = parcel.readString ();
        this.serviceType = parcel.readString ();
        this.serviceName = parcel.readString ();
        this.serviceShortName = parcel.readString ();
        this.transportId = parcel.readString ();
        this.operatorCode = parcel.readString ();
        this.operatorName = parcel.readString ();
        this.departurePlatformPlanned = parcel.readString ();
        this.departurePlatformActual = parcel.readString ();
        this.arrivalPlatformPlanned = parcel.readString ();
        this.arrivalPlatformActual = parcel.readString ();
        // Sections sit after the four platform strings and before color, the same position
        // writeToParcel gives them.
        parcel.readTypedList (this.sections, VibeSection.CREATOR);
        this.color = parcel.readString ();
        this.textColor = parcel.readString ();
        this.icon = parcel.readString ();
        this.iconShape = parcel.readString ();
        // Frequency and both occupancies use ParcelUtils helpers, and each read here must line up
        // one for one with the helper call on the write side.
        this.frequency = ParcelUtils.readNullableInt (parcel);
        this.firstClassOccupancy =
            ParcelUtils.readNullableEnum (parcel, VibeTransitOccupancy.values ());
        this.secondClassOccupancy =
            ParcelUtils.readNullableEnum (parcel, VibeTransitOccupancy.values ());
        parcel.readTypedList (this.serviceMessages, VibeServiceMessage.CREATOR);
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        this.connectionWarning = parcel.readByte () != 0;
        this.cancelled = parcel.readByte () != 0;
        this.gtfsRouteId = parcel.readString ();
        parcel.readTypedList (this.seatReservations, VibeSeatReservation.CREATOR);
    }

    // Copies the elements of each non-null list into this object's own list, so later changes to
    // the caller's list do not show here. A null list leaves the field empty. The element objects
    // themselves are shared, not copied.
    public VibeTransitDetails (@Nullable final String headsign,
        @Nullable final String tripHeadsign,
        @Nullable final String serviceType,
        @Nullable final String serviceName,
        @Nullable final String serviceShortName,
        @Nullable final String transportId,
        @Nullable final String operatorCode,
        @Nullable final String operatorName,
        @Nullable final String departurePlatformPlanned,
        @Nullable final String departurePlatformActual,
        @Nullable final String arrivalPlatformPlanned,
        @Nullable final String arrivalPlatformActual,
        @Nullable final List<VibeSection> sections,
        @Nullable final String color,
        @Nullable final String textColor,
        @Nullable final String icon,
        @Nullable final String iconShape,
        @Nullable final Integer frequency,
        @Nullable final VibeTransitOccupancy firstClassOccupancy,
        @Nullable final VibeTransitOccupancy secondClassOccupancy,
        @Nullable final List<VibeServiceMessage> serviceMessages,
        final boolean connectionWarning,
        final boolean cancelled,
        @Nullable final String gtfsRouteId,
        @Nullable final List<VibeSeatReservation> seatReservations) {
        this.headsign = headsign;
        this.tripHeadsign = tripHeadsign;
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.serviceShortName = serviceShortName;
        this.transportId = transportId;
        this.operatorCode = operatorCode;
        this.operatorName = operatorName;
        this.departurePlatformPlanned = departurePlatformPlanned;
        this.departurePlatformActual = departurePlatformActual;
        this.arrivalPlatformPlanned = arrivalPlatformPlanned;
        this.arrivalPlatformActual = arrivalPlatformActual;
        if (sections != null) {
            this.sections.addAll (sections);
        }
        this.color = color;
        this.textColor = textColor;
        this.icon = icon;
        this.iconShape = iconShape;
        this.frequency = frequency;
        this.firstClassOccupancy = firstClassOccupancy;
        this.secondClassOccupancy = secondClassOccupancy;
        if (serviceMessages != null) {
            this.serviceMessages.addAll (serviceMessages);
        }
        this.connectionWarning = connectionWarning;
        this.cancelled = cancelled;
        this.gtfsRouteId = gtfsRouteId;
        if (seatReservations != null) {
            this.seatReservations.addAll (seatReservations);
        }
    }

    // 0 declares that the flattened form holds no file descriptors.
    @Override
    public int describeContents () {
        return 0;
    }

    // Returns true only when no field differs. Strings, frequency and occupancies are compared
    // with Objects.equals, where two nulls count as equal; lists are compared element by element
    // in order, and booleans directly. Because the check uses instanceof, a subclass instance can
    // compare equal to a plain one.
    @Override
    public boolean equals (Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VibeTransitDetails)) {
            return false;
        }
        final VibeTransitDetails that = (VibeTransitDetails) o;
        return (!Objects.equals (this.headsign, that.headsign)
            || !Objects.equals (this.tripHeadsign, that.tripHeadsign)
            || !Objects.equals (this.serviceType, that.serviceType)
            || !Objects.equals (this.serviceName, that.serviceName)
            || !Objects.equals (this.serviceShortName, that.serviceShortName)
            || !Objects.equals (this.transportId, that.transportId)
            || !Objects.equals (this.operatorCode, that.operatorCode)
            || !Objects.equals (this.operatorName, that.operatorName)
            || !Objects.equals (this.departurePlatformPlanned, that.departurePlatformPlanned)
            || !Objects.equals (this.departurePlatformActual, that.departurePlatformActual)
            || !Objects.equals (this.arrivalPlatformPlanned, that.arrivalPlatformPlanned)
            || !Objects.equals (this.arrivalPlatformActual, that.arrivalPlatformActual)
            || !this.sections.equals (that.sections)
            || !Objects.equals (this.color, that.color)
            || !Objects.equals (this.textColor, that.textColor)
            || !Objects.equals (this.icon, that.icon)
            || !Objects.equals (this.iconShape, that.iconShape)
            || !Objects.equals (this.frequency, that.frequency)
            || !Objects.equals (this.firstClassOccupancy, that.firstClassOccupancy)
            || !Objects.equals (this.secondClassOccupancy, that.secondClassOccupancy)
            || !Objects.equals (this.gtfsRouteId, that.gtfsRouteId)
            || !this.serviceMessages.equals (that.serviceMessages)
            || this.connectionWarning != that.connectionWarning
            || this.cancelled != that.cancelled
            || !this.seatReservations.equals (that.seatReservations)) ? false : true;
    }

    // Prefers the actual platform over the planned one. With planned "4" and actual "7" the result
    // is "7"; with actual null it is "4"; with both null it is null. An empty actual string is
    // non-null, so it wins.
    @Nullable
    public String getArrivalPlatform () {
        if (this.arrivalPlatformActual != null) {
            return this.arrivalPlatformActual;
        }
        return this.arrivalPlatformPlanned;
    }

    // Raw real-time value without the fallback; getArrivalPlatform gives the combined result.
    @Nullable
    public String getArrivalPlatformActual () {
        return this.arrivalPlatformActual;
    }

    @Nullable
    public String getArrivalPlatformPlanned () {
        return this.arrivalPlatformPlanned;
    }

    @Nullable
    public String getColor () {
        return this.color;
    }

    // Same fallback as getArrivalPlatform, applied to the departure pair: actual when non-null,
    // otherwise planned.
    @Nullable
    public String getDeparturePlatform () {
        if (this.departurePlatformActual != null) {
            return this.departurePlatformActual;
        }
        return this.departurePlatformPlanned;
    }

    // Raw real-time value without the fallback; getDeparturePlatform gives the combined result.
    @Nullable
    public String getDeparturePlatformActual () {
        return this.departurePlatformActual;
    }

    @Nullable
    public String getDeparturePlatformPlanned () {
        return this.departurePlatformPlanned;
    }

    @Nullable
    public VibeTransitOccupancy getFirstClassOccupancy () {
        return this.firstClassOccupancy;
    }

    @Nullable
    public Integer getFrequency () {
        return this.frequency;
    }

    @Nullable
    public String getGtfsRouteId () {
        return this.gtfsRouteId;
    }

    @Nullable
    public String getHeadsign () {
        return this.headsign;
    }

    @Nullable
    public String getIcon () {
        return this.icon;
    }

    @Nullable
    public String getIconShape () {
        return this.iconShape;
    }

    @Nullable
    public String getOperatorCode () {
        return this.operatorCode;
    }

    @Nullable
    public String getOperatorName () {
        return this.operatorName;
    }

    // Returns a read-only view of the internal list, not a copy. Calls that add or remove through
    // it throw UnsupportedOperationException.
    @NonNull
    public List<VibeSeatReservation> getSeatReservations () {
        return Collections.unmodifiableList (this.seatReservations);
    }

    @Nullable
    public VibeTransitOccupancy getSecondClassOccupancy () {
        return this.secondClassOccupancy;
    }

    // Read-only view, as with getSeatReservations; callers cannot change the held sections.
    @NonNull
    public List<VibeSection> getSections () {
        return Collections.unmodifiableList (this.sections);
    }

    @NonNull
    public List<VibeServiceMessage> getServiceMessages () {
        return Collections.unmodifiableList (this.serviceMessages);
    }

    @Nullable
    public String getServiceName () {
        return this.serviceName;
    }

    @Nullable
    public String getServiceShortName () {
        return this.serviceShortName;
    }

    @Nullable
    public String getServiceType () {
        return this.serviceType;
    }

    @Nullable
    public String getTextColor () {
        return this.textColor;
    }

    @Nullable
    public String getTransportId () {
        return this.transportId;
    }

    @Nullable
    public String getTripHeadsign () {
        return this.tripHeadsign;
    }

    public boolean hasConnectionWarning () {
        return this.connectionWarning;
    }

    // Hashes the same 25 fields that equals compares, so equal objects get equal hashes. Lists
    // hash by their elements in order, and the booleans are boxed.
    @Override
    public int hashCode () {
        return Objects.hash (this.headsign, this.tripHeadsign, this.serviceType, this.serviceName,
            this.serviceShortName, this.transportId, this.operatorCode, this.operatorName,
            this.departurePlatformPlanned, this.departurePlatformActual,
            this.arrivalPlatformPlanned, this.arrivalPlatformActual, this.sections, this.color,
            this.textColor, this.icon, this.iconShape, this.frequency, this.firstClassOccupancy,
            this.secondClassOccupancy, this.serviceMessages, this.connectionWarning, this.cancelled,
            this.gtfsRouteId, this.seatReservations);
    }

    public boolean isCancelled () {
        return this.cancelled;
    }

    // Writes values in the order the Parcel constructor reads them. Strings may be null, and the
    // three lists use writeTypedList to pair with readTypedList. The flags argument is not used.
    @Override
    public void writeToParcel (Parcel parcel, int flags) {
        parcel.writeString (this.headsign);
        parcel.writeString (this.tripHeadsign);
        parcel.writeString (this.serviceType);
        parcel.writeString (this.serviceName);
        parcel.writeString (this.serviceShortName);
        parcel.writeString (this.transportId);
        parcel.writeString (this.operatorCode);
        parcel.writeString (this.operatorName);
        parcel.writeString (this.departurePlatformPlanned);
        parcel.writeString (this.departurePlatformActual);
        parcel.writeString (this.arrivalPlatformPlanned);
        parcel.writeString (this.arrivalPlatformActual);
        parcel.writeTypedList (this.sections);
        parcel.writeString (this.color);
        parcel.writeString (this.textColor);
        parcel.writeString (this.icon);
        parcel.writeString (this.iconShape);
        ParcelUtils.writeNullableInt (parcel, this.frequency);
        // The Parcel constructor reads each occupancy back with ParcelUtils.readNullableEnum,
        // passing VibeTransitOccupancy.values().
        ParcelUtils.writeEnum (parcel, this.firstClassOccupancy);
        ParcelUtils.writeEnum (parcel, this.secondClassOccupancy);
        parcel.writeTypedList (this.serviceMessages);
        // Booleans are stored as a 1 or 0 byte, which the Parcel constructor turns back into a
        // boolean with a non-zero test.
        parcel.writeByte ((byte) (this.connectionWarning ? 1 : 0));
        parcel.writeByte ((byte) (this.cancelled ? 1 : 0));
        // gtfsRouteId and then seatReservations come last, after both flags, the same order the
        // Parcel constructor reads them.
        parcel.writeString (this.gtfsRouteId);
        parcel.writeTypedList (this.seatReservations);
    }

}
