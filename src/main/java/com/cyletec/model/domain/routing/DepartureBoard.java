package com.cyletec.model.domain.routing;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.model.domain.journey.VibeServiceMessage;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A set of {@link Departure}.
 * Alongside the departures, the board can contain service messages.
 */
@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class DepartureBoard implements Parcelable {
    @JsonProperty("departures")
    @SerializedName("departures")
    private final List<Departure> departures = new ArrayList<>();
    @JsonProperty("serviceMessages")
    @SerializedName("serviceMessages")
    private final List<VibeServiceMessage> serviceMessages = new ArrayList<>();

    /**
     * Reads the two lists in the same order writeToParcel writes them; swapping one side misreads
     * both.
     */
    private DepartureBoard(final Parcel in) {
        in.readTypedList(departures, Departure.CREATOR);
        in.readTypedList(serviceMessages, VibeServiceMessage.CREATOR);
    }

    /**
     * Instantiates departure board.
     *
     * @param departures      departures to construct object with
     * @param serviceMessages service messages to construct object with
     */
    public DepartureBoard(final List<Departure> departures,
                          final List<VibeServiceMessage> serviceMessages) {
        // Null lists leave the board empty. Elements are copied into the board's own lists, so
        // later changes to the caller's lists are not seen.
        if (departures != null) { this.departures.addAll(departures); }
        if (serviceMessages != null) { this.serviceMessages.addAll(serviceMessages); }
    }

    /**
     * An instance created without arguments starts with two empty lists.
     */
    private DepartureBoard() {
        this(null, null);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DepartureBoard that = (DepartureBoard) o;

        // List equality is order-sensitive, so boards with the same departures in a different
        // order are not equal.
        return departures.equals(that.departures) && serviceMessages.equals(that.serviceMessages);
    }

    @Override
    public int hashCode() {
        return Objects.hash(departures, serviceMessages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out,
                              final int flags) {
        out.writeTypedList(departures);
        out.writeTypedList(serviceMessages);
    }

    /**
     * Creator for departure board objects.
     */
    public static final Creator<DepartureBoard> CREATOR = new Creator<>() {
        /**
         * Creates a departure board object from a parcel.
         * @param in parcel
         * @return departure board object
         */
        @Override
        public DepartureBoard createFromParcel(final Parcel in) {
            return new DepartureBoard(in);
        }

        /**
         * Returns an array of departure boards.
         * @param size size of the array
         * @return array of departure boards
         */
        @Override
        public DepartureBoard[] newArray(final int size) {
            return new DepartureBoard[size];
        }
    };

    /**
     * Returns the immutable list of departures.
     * <p>
     * The departures might be empty when no departure have been found
     * <p>
     *
     * @return the list of departures
     */
    public List<Departure> getDepartures() {
        // The view reflects the board's own list but rejects changes made through it.
        return Collections.unmodifiableList(departures);
    }

    /**
     * Returns the immutable list of service messages for these departures.
     *
     * @return the list of service messages for these departures
     */
    public List<VibeServiceMessage> getServiceMessages() {
        return Collections.unmodifiableList(serviceMessages);
    }
}
