package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A seat on a carrier
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class VibeSeat implements Parcelable {

    /**
     * Each field is written and read as a nullable string, in the order seatNumber, coach,
     * travelClass.
     */
    public static final Creator<VibeSeat> CREATOR = new Creator<>() {
        public VibeSeat createFromParcel(Parcel source) {return new VibeSeat(source);}

        public VibeSeat[] newArray(int size) {return new VibeSeat[size];}
    };
    @Nullable
    @SerializedName("seatNumber")
    @JsonProperty("seatNumber")
    private final String seatNumber;
    @Nullable
    @SerializedName("coach")
    @JsonProperty("coach")
    private final String coach;
    @Nullable
    @SerializedName("travelClass")
    @JsonProperty("travelClass")
    private final String travelClass;

    /**
     * JsonProperty constructor.
     */
    @SuppressWarnings("unused")
    private VibeSeat() {
        // All fields start as null. The JSON library sets only the properties present in the
        // input.
        this(null, null, null);
    }

    /**
     * The read order must match writeToParcel. Swapping two lines would silently swap the values
     * between fields.
     */
    private VibeSeat(Parcel source) {
        this.seatNumber = source.readString();
        this.coach = source.readString();
        this.travelClass = source.readString();
    }

    /**
     * Constructor of {@link VibeSeat}
     *
     * @param seatNumber  Identification of the seat within a coach, gate or any other structural pillar
     * @param coach       Identification of the coach as assigned by the carrier
     * @param travelClass Travel class, such as first or economy
     */
    public VibeSeat(@Nullable String seatNumber, @Nullable String coach, @Nullable String travelClass) {
        this.seatNumber = seatNumber;
        this.coach = coach;
        this.travelClass = travelClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The pattern match accepts subclasses, so a subclass with the same three values compares
        // equal.
        if (!(o instanceof VibeSeat seat)) return false;
        return Objects.equals(seatNumber, seat.seatNumber) &&
            Objects.equals(coach, seat.coach) &&
            Objects.equals(travelClass, seat.travelClass);
    }

    /**
     * @return coach identification
     */
    @Nullable
    public String getCoach() {
        return coach;
    }

    /**
     * @return seat number identification
     */
    @Nullable
    public String getSeatNumber() {
        return seatNumber;
    }

    /**
     * @return travel class
     */
    @Nullable
    public String getTravelClass() {
        return travelClass;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal seats hash alike.
        return Objects.hash(seatNumber, coach, travelClass);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seatNumber);
        dest.writeString(coach);
        dest.writeString(travelClass);
    }
}
