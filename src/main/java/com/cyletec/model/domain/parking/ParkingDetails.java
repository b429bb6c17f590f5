/*
 * Pairs a required ParkingStatus with an optional VibeFare for a car park. The parcel holds the
 * status, written directly by its own writeToParcel, followed by the fare written as a nullable
 * parcelable. The Parcel constructor reads the two back in that order. When deserialization leaves
 * the status unset, it defaults to the shared ParkingStatus.UNKNOWN instance.
 */
package com.cyletec.model.domain.parking;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.journey.VibeFare;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class ParkingDetails implements Parcelable {

    public static final Parcelable.Creator<ParkingDetails> CREATOR = new Parcelable.Creator<ParkingDetails>() {
        @Override
        public ParkingDetails createFromParcel(@NonNull Parcel in) {
            return new ParkingDetails(in);
        }

        @Override
        public ParkingDetails[] newArray(int size) {
            return new ParkingDetails[size];
        }
    };

    @JsonProperty("status")
    @SerializedName("status")
    private final ParkingStatus status;

    @JsonProperty("fare")
    @SerializedName("fare")
    private final VibeFare fare;

    // No-arg constructor for deserialization, with a non-null default status
    @SuppressWarnings("unused")
    private ParkingDetails() {
        // The default refers to the single shared UNKNOWN instance rather than building a new
        // empty status.
        this(ParkingStatus.UNKNOWN, null);
    }

    private ParkingDetails(@NonNull final Parcel in) {
        // The status is written without going through the nullable helper, so it is read with the
        // non-null reader. The fare uses the nullable reader that matches writeNullableParcelable.
        // Swapping the two reads would misinterpret the parcel.
        status = ParcelUtils.readParcelableNonNull(in, ParkingStatus.CREATOR);
        fare = ParcelUtils.readParcelableWithCreator(in, VibeFare.CREATOR);
    }

    /**
     * status must be non-null, because equals, hashCode's caller contract and writeToParcel all
     * use it without a null check. fare may be null.
     */
    public ParkingDetails(@NonNull final ParkingStatus status,
                          @Nullable final VibeFare fare) {
        this.status = status;
        this.fare = fare;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "CastToConcreteClass"})
    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final ParkingDetails that = (ParkingDetails) obj;

        // status is dereferenced directly because it is required to be non-null. fare may be
        // absent, so it goes through Objects.equals.
        return status.equals(that.status) && Objects.equals(fare, that.fare);
    }

    @Nullable
    public VibeFare getFare() {
        return fare;
    }

    @NonNull
    public ParkingStatus getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, fare);
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Writing the status first matches the read order in the Parcel constructor.
        status.writeToParcel(dest, flags);

        ParcelUtils.writeNullableParcelable(dest, flags, fare);
    }
}
