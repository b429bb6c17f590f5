/*
 * Holds one transport trip as an immutable value: its stop list, service details, service
 * messages, an optional polyline string and a cancelled flag. Values come from JSON (unknown keys
 * ignored), from the public constructor or from an Android Parcel. The three lists are final,
 * created empty and filled only inside constructors, and getters expose them as unmodifiable
 * views. writeToParcel and the Parcel constructor share one field order, and equals and hashCode
 * cover the same five fields.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The transport trip.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
@JsonInclude (JsonInclude.Include.NON_DEFAULT)
public class VibeTransportTrip implements Parcelable {

    // Android rebuilds instances through this public static field. createFromParcel delegates to
    // the private Parcel constructor, and newArray returns an array of null slots.
    @NonNull
    public static final Parcelable.Creator<VibeTransportTrip> CREATOR =
        new Parcelable.Creator<VibeTransportTrip> () {
            @Override
            public VibeTransportTrip createFromParcel (Parcel parcel) {
                return new VibeTransportTrip (parcel);
            }

            @Override
            public VibeTransportTrip[] newArray (int size) {
                return new VibeTransportTrip[size];
            }
        };

    @NonNull
    @JsonProperty ("stopList")
    @SerializedName ("stopList")
    private final List<VibeTripStop> stopList = new ArrayList<> ();

    @NonNull
    @JsonProperty ("serviceDetails")
    @SerializedName ("serviceDetails")
    private final List<VibeServiceDetails> serviceDetails = new ArrayList<> ();

    @NonNull
    @JsonProperty ("serviceMessages")
    @SerializedName ("serviceMessages")
    private final List<VibeServiceMessage> serviceMessages = new ArrayList<> ();

    @Nullable
    @JsonProperty ("polyline")
    @SerializedName ("polyline")
    private final String polyline;

    @JsonProperty ("cancelled")
    @SerializedName ("cancelled")
    private final boolean cancelled;

    // Delegates with null lists, a null polyline and false. The lists stay empty and the polyline
    // stays null.
    private VibeTransportTrip () {
        this (null, null, null, null, false);
    }

    // Reads in writeToParcel's order: three typed lists, the polyline, then a flag byte in which
    // any non-zero value means cancelled. Changing one side without the other misaligns every
    // later read.
    private VibeTransportTrip (Parcel parcel) {
        parcel.readTypedList (this.stopList, VibeTripStop.CREATOR);
        parcel.readTypedList (this.serviceDetails, VibeServiceDetails.CREATOR);
        parcel.readTypedList (this.serviceMessages, VibeServiceMessage.CREATOR);
        this.polyline = parcel.readString ();
        this.cancelled = parcel.readByte () != 0;
    }

    // Copies the elements of each non-null list into this object's own list, so the caller's list
    // can change later without effect. A null list leaves the field empty.
    public VibeTransportTrip (@Nullable final List<VibeTripStop> stopList,
        @Nullable final List<VibeServiceDetails> serviceDetails,
        @Nullable final List<VibeServiceMessage> serviceMessages, @Nullable final String polyline,
        final boolean cancelled) {
        if (stopList != null) {
            this.stopList.addAll (stopList);
        }
        if (serviceDetails != null) {
            this.serviceDetails.addAll (serviceDetails);
        }
        if (serviceMessages != null) {
            this.serviceMessages.addAll (serviceMessages);
        }
        this.polyline = polyline;
        this.cancelled = cancelled;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    // Uses getClass rather than instanceof, so only objects of exactly this class can be equal.
    // The result is true only when the flag, all three lists (element by element, in order) and
    // the polyline match, with two null polylines counting as equal.
    @Override
    public boolean equals (Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass () != o.getClass ()) {
            return false;
        }
        final VibeTransportTrip that = (VibeTransportTrip) o;
        return (this.cancelled != that.cancelled
            || !this.stopList.equals (that.stopList)
            || !this.serviceDetails.equals (that.serviceDetails)
            || !this.serviceMessages.equals (that.serviceMessages)
            || !Objects.equals (this.polyline, that.polyline)) ? false : true;
    }

    @Nullable
    public String getPolyline () {
        return this.polyline;
    }

    // Returns a read-only view of the internal list, not a copy. Mutating calls on it throw
    // UnsupportedOperationException.
    @NonNull
    public List<VibeServiceDetails> getServiceDetails () {
        return Collections.unmodifiableList (this.serviceDetails);
    }

    @NonNull
    public List<VibeServiceMessage> getServiceMessages () {
        return Collections.unmodifiableList (this.serviceMessages);
    }

    @NonNull
    public List<VibeTripStop> getStopList () {
        return Collections.unmodifiableList (this.stopList);
    }

    // Hashes the same five fields that equals compares, so equal trips get equal hashes.
    @Override
    public int hashCode () {
        return Objects.hash (this.stopList, this.serviceDetails, this.serviceMessages, this.polyline,
            this.cancelled);
    }

    public boolean isCancelled () {
        return this.cancelled;
    }

    // Writes in the order the Parcel constructor reads. The cancelled flag becomes a single byte,
    // 1 or 0.
    @Override
    public void writeToParcel (Parcel parcel, int flags) {
        parcel.writeTypedList (this.stopList);
        parcel.writeTypedList (this.serviceDetails);
        parcel.writeTypedList (this.serviceMessages);
        parcel.writeString (this.polyline);
        parcel.writeByte ((byte) (this.cancelled ? 1 : 0));
    }
}
