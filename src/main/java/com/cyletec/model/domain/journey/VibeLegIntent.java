package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.place.Poi;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * Objects of this class represent a user or application declared intended leg. An intended leg
 * can be defined to indicate a route leg, or a waypoint that the user wishes to visit or use on the
 * way.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class VibeLegIntent implements Parcelable {

    /**
     * These are custom attributes that can be supplied, associated to the leg.
     */
    @JsonProperty("attributes")
    @SerializedName("attributes")
    private final Map<String, String> attributes = new HashMap<>();

    /**
     * This is the departure address of the leg, designating the starting {@code Poi}.
     */
    @JsonProperty("departurePoi")
    @SerializedName("departurePoi")
    private final Poi departurePoi;

    /**
     * This is the arrival address of the leg, designating the final destination {@code Poi}.
     */
    @JsonProperty("arrivalPoi")
    @SerializedName("arrivalPoi")
    private final Poi arrivalPoi;

    /**
     * This is mode of transport of the optional intermediary leg.
     */
    @JsonProperty("transitMode")
    @SerializedName("transitMode")
    private final ModeOfTransport transitMode;

    /**
     * This is the scheduling information about the moment of departure from the starting
     * destination.
     */
    @JsonProperty("departureScheduling")
    @SerializedName("departureScheduling")
    private final Scheduling departureScheduling;

    /**
     * This is the scheduling information about the intended period in between the departure and
     * arrival addresses.
     */
    @JsonProperty("arrivalScheduling")
    @SerializedName("arrivalScheduling")
    private final Scheduling arrivalScheduling;

    /**
     * This is the detailed information of the trip when there are transit applied in the intent
     * leg.
     */
    @JsonProperty("transitDetails")
    @SerializedName("transitDetails")
    private final VibeTransitDetails transitDetails;

    /**
     * This is the confidence value that the leg has been optimally estimated.
     */
    @JsonProperty("confidence")
    @SerializedName("confidence")
    private final Confidence confidence;

    /**
     * This creates a detected vibe user intended journey leg.
     *
     * @param modeOfTransport     This is mode of transport of the optional intermediary leg.
     * @param departurePoi        This is the departure address of the leg, designating the starting
     *                            destination.
     * @param departureScheduling This is the scheduling information about the moment of departure
     *                            from the starting destination.
     * @param arrivalPoi          This is the arrival address of the leg, designating the final
     *                            destination.
     * @param arrivalScheduling   This is the scheduling information about the intended period in
     *                            between the departure and arrival addresses.
     * @param transitDetails      This is the detailed information of the trip when there are transit
     *                            applied in the intent leg.
     * @param confidence          This is the confidence value that the leg has been optimally estimated.
     * @param attributes          These are custom attributes that can be associated to the leg.
     */
    private VibeLegIntent(ModeOfTransport modeOfTransport, Poi departurePoi, Scheduling departureScheduling,
                          Poi arrivalPoi, Scheduling arrivalScheduling, VibeTransitDetails transitDetails,
                          Confidence confidence, Map<String, String> attributes) {
        // No defaults are applied here. transitMode and confidence must be non-null because
        // writeToParcel writes their ordinals. The builder and the no-arg constructor both supply
        // UNKNOWN for them.
        this.transitMode = modeOfTransport;
        this.departurePoi = departurePoi;
        this.departureScheduling = departureScheduling;
        this.arrivalPoi = arrivalPoi;
        this.arrivalScheduling = arrivalScheduling;
        this.transitDetails = transitDetails;
        this.confidence = confidence;
        // Attributes are copied into this leg's own map. A null argument leaves the map empty
        // rather than null.
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
    }

    @Deprecated(forRemoval = true)
    public VibeLegIntent(ModeOfTransport modeOfTransport, Poi departurePoi, Scheduling departureScheduling,
                         Poi arrivalPoi, Scheduling arrivalScheduling, Map<String, String> customAttributes, VibeTransitDetails transitDetails, Confidence confidence) {
        // Only a null mode is replaced with UNKNOWN; confidence is passed through as given. Note
        // also that this public signature takes the attributes before transitDetails, while the
        // private constructor takes them last.
        this(modeOfTransport == null ? ModeOfTransport.UNKNOWN : modeOfTransport, departurePoi, departureScheduling,
            arrivalPoi, arrivalScheduling, transitDetails, confidence, customAttributes);
    }

    /**
     * This creates an intent leg object from the given parcel of the class.
     *
     * @param source This is the parcel of a intent leg object.
     */
    private VibeLegIntent(Parcel source) {

        // Reads fields in exactly the order writeToParcel writes them. Any change to one side must
        // be mirrored on the other.
        this.transitMode = ParcelUtils.readEnum(source, ModeOfTransport.values());
        this.departurePoi = ParcelUtils.readParcelable(source, Poi.class);
        this.departureScheduling = ParcelUtils.readParcelable(source, Scheduling.class);
        this.arrivalPoi = ParcelUtils.readParcelable(source, Poi.class);
        this.arrivalScheduling = ParcelUtils.readParcelable(source, Scheduling.class);
        // transitDetails may be null. It is read with the creator-based helper that pairs with
        // writeNullableParcelable in writeToParcel.
        this.transitDetails = ParcelUtils.readParcelableWithCreator(source, VibeTransitDetails.CREATOR);
        // Enum values travel as ordinals, so ModeOfTransport and Confidence must keep their
        // declaration order between writer and reader.
        this.confidence = ParcelUtils.readEnum(source, Confidence.values());
        // The count comes first, then key and value strings. Left-to-right argument evaluation
        // makes the first readString the key.
        IntStream.range(0, source.readInt()).forEach(ignored ->
            this.attributes.put(source.readString(), source.readString()));
    }

    /**
     * This default constructor of the intent leg, intended for serialization purposes.
     */
    private VibeLegIntent() {
        // Starts with UNKNOWN for the mode and confidence, so a leg deserialized from a payload
        // lacking them can still be written to a parcel.
        this(ModeOfTransport.UNKNOWN, null, null,
            null, null, null, Confidence.UNKNOWN, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {

        // Object.equals is identity here, serving as a fast path for the same instance.
        if (super.equals(o)) {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final VibeLegIntent that = (VibeLegIntent) o;

        // Enums are compared by reference, which is sufficient for enum constants and also treats
        // two null values as equal. Attribute maps compare regardless of insertion order.
        return (this.transitMode == that.transitMode)
            && (Objects.equals(this.departurePoi, that.departurePoi))
            && (Objects.equals(this.departureScheduling, that.departureScheduling))
            && (Objects.equals(this.arrivalPoi, that.arrivalPoi))
            && (Objects.equals(this.arrivalScheduling, that.arrivalScheduling))
            && (Objects.equals(this.transitDetails, that.transitDetails))
            && (this.confidence == that.confidence)
            && (this.attributes.equals(that.attributes));
    }

    /**
     * This retrieves the arrival address of the leg, designating the final destination.
     *
     * @return This returns the arrival address of this class or {@code null}.
     */
    public Poi getArrivalPoi() {
        return this.arrivalPoi;
    }

    /**
     * This retrieves the scheduling information about the intended period in between the
     * departure and arrival addresses.
     *
     * @return This returns the arrival scheduling of this class or {@code null}.
     */
    public Scheduling getArrivalScheduling() {
        return this.arrivalScheduling;
    }

    /**
     * This gets the non-modifiable custom attributes of the intended journey leg associated to
     * the intent.
     *
     * @return This returns the non-modifiable custom attributes of this class or an empty
     * {@code Map} when there are no such attributes assigned.
     */
    public Map<String, String> getAttributes() {
        // Read-only view over the internal map, never null.
        return Collections.unmodifiableMap(this.attributes);
    }

    /**
     * This gets the confidence value that the intent leg has been optimally estimated.
     *
     * @return This returns the confidence of this intent leg.
     */
    public Confidence getConfidence() {
        return this.confidence;
    }

    /**
     * This retrieves the departure address of the leg, designating the starting
     * destination.
     *
     * @return This returns the departure address of this class or {@code null}.
     */
    public Poi getDeparturePoi() {
        return this.departurePoi;
    }

    /**
     * This retrieves the scheduling information about the departure moment at the
     * departure address.
     *
     * @return This returns the departure scheduling of this class or {@code null}.
     */
    public Scheduling getDepartureScheduling() {
        return this.departureScheduling;
    }

    /**
     * This gets the detailed information of the trip when there are transit applied in the intent
     * leg.
     *
     * @return This returns the transit details of the intent leg, {@code null} if there are no
     * transit details.
     */
    public VibeTransitDetails getTransitDetails() {
        return this.transitDetails;
    }


    /**
     * This gets the mode of transport of the leg.
     *
     * @return This returns the mode the leg.
     */
    public ModeOfTransport getTransitMode() {
        return this.transitMode;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares. Keep both methods in step.
        return Objects.hash(this.transitMode, this.departurePoi, this.departureScheduling, this.arrivalPoi,
            this.arrivalScheduling, this.transitDetails, this.confidence, this.attributes);
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {
        // transitMode and confidence are written as ordinals and must therefore be non-null at
        // this point.
        destination.writeInt(this.transitMode.ordinal());
        destination.writeParcelable(this.departurePoi, flags);
        destination.writeParcelable(this.departureScheduling, flags);
        destination.writeParcelable(this.arrivalPoi, flags);
        destination.writeParcelable(this.arrivalScheduling, flags);
        // The nullable helper is required because transitDetails is optional. It must stay paired
        // with readParcelableWithCreator in the Parcel constructor.
        ParcelUtils.writeNullableParcelable(destination, flags, this.transitDetails);
        destination.writeInt(this.confidence.ordinal());
        // Writes the pair count, then key followed by value for each entry. The reader relies on
        // that pairing.
        destination.writeInt(this.attributes.size());
        this.attributes.forEach((key, value) -> {
            destination.writeString(key);
            destination.writeString(value);
        });
    }

    /**
     * This builder creates a new intent leg instance.
     */
    public static class Builder {

        private Confidence confidence;
        private Map<String, String> attributes;
        private Poi departurePoi;
        private Poi arrivalPoi;
        private Scheduling arrivalScheduling;
        private ModeOfTransport modeOfTransport;
        private Scheduling departureScheduling;
        private VibeTransitDetails transitDetails;

        /**
         * This creates a new builder.
         */
        public Builder() {
            // Both enums default to UNKNOWN, so build() without setters produces a leg that can be
            // parcelled.
            this.modeOfTransport = ModeOfTransport.UNKNOWN;
            this.confidence = Confidence.UNKNOWN;
        }

        /**
         * This sets the arrival address of the intent leg, designating the final destination,
         * without scheduling information.
         *
         * @param address This is the arrival address of the leg, designating the final
         *                destination {@code Poi}.
         * @return This returns the current instance of this builder.
         */
        public Builder arrivingTo(Poi address) {
            // Also resets any arrival scheduling set earlier.
            return this.arrivingTo(address, null);
        }

        /**
         * This sets the departure address of the intent leg, designating the starting destination,
         * without scheduling information.
         *
         * @param address This is the departure address of the leg, designating the starting
         *                {@code Poi}.
         * @return This returns the current instance of this builder.
         */
        public Builder departingFrom(Poi address) {
            // Also resets any departure scheduling set earlier.
            return this.departingFrom(address, null);
        }

        /**
         * This sets the arrival address of the intent leg, designating the final destination and the
         * scheduling information about the intended period in between the departure and arrival
         * addresses.
         *
         * @param address    This is the arrival address of the leg, designating the final
         *                   destination {@code Poi}.
         * @param scheduling This is the scheduling information about the intended period in
         *                   between the departure and arrival addresses.
         * @return This returns the current instance of this builder.
         */
        public Builder arrivingTo(Poi address, Scheduling scheduling) {
            this.arrivalPoi = address;
            this.arrivalScheduling = scheduling;
            return this;
        }

        /**
         * This sets the departure address of the intent leg, designating the starting destination and
         * the scheduling information about the moment of departure from the starting destination.
         *
         * @param address    This is the departure address of the leg, designating the starting
         *                   {@code Poi}.
         * @param scheduling This is the scheduling information about the moment of departure from
         *                   the starting destination.
         * @return This returns the current instance of this builder.
         */
        public Builder departingFrom(Poi address, Scheduling scheduling) {
            this.departurePoi = address;
            this.departureScheduling = scheduling;
            return this;
        }

        /**
         * This builds the immutable instance of the leg intent.
         *
         * @return This returns a new leg intent object of this builder.
         */
        public VibeLegIntent build() {
            // Passes null attributes through when withCustomAttributes was never called; the
            // constructor turns that into an empty map.
            return new VibeLegIntent(this.modeOfTransport, this.departurePoi, this.departureScheduling,
                this.arrivalPoi, this.arrivalScheduling, this.transitDetails, this.confidence, this.attributes);
        }

        /**
         * This sets the confidence value that the intent leg has been optimally estimated. By default,
         * the confidence is set as {@code Confidence#UNKNOWN}.
         *
         * @param confidence This is the confidence value that the intent leg has been optimally estimated.
         * @return This returns the current instance of this builder.
         */
        public Builder withConfidence(Confidence confidence) {
            this.confidence = confidence;
            return this;
        }

        /**
         * This sets the custom attribute set that will be associated to the intent leg.
         *
         * @param attributes These are the custom attributes that should to be supplied and associated to the
         *                   intent leg.
         * @return This returns the current instance of this builder.
         */
        public Builder withCustomAttributes(Map<String, String> attributes) {
            // Map.copyOf takes a snapshot and throws NullPointerException for a null map, key or
            // value. To attach no attributes, do not call this method.
            this.attributes = Map.copyOf(attributes);
            return this;
        }

        /**
         * This sets the mode of transport for the intended travel leg.
         *
         * @param modeOfTransport This is mode of transport of the optional intermediary leg.
         * @return This returns the current instance of this builder.
         */
        public Builder withModeOfTransport(ModeOfTransport modeOfTransport) {
            // A null mode reaches the constructor unchanged and makes writeToParcel fail on
            // ordinal().
            this.modeOfTransport = modeOfTransport;
            return this;
        }

        /**
         * This sets the detailed information of the trip (with transit) of the intent leg.
         *
         * @param transitDetails These are the details of the trip (with transit) of the intent leg
         * @return This returns the current instance of this builder.
         */
        public Builder withTransitDetails(VibeTransitDetails transitDetails) {
            this.transitDetails = transitDetails;
            return this;
        }
    }

    /**
     * This is the {@code Parcel} creator of the {@link VibeLegIntent} class.
     */
    public static final Parcelable.Creator<VibeLegIntent> CREATOR = new Creator<>() {

        @Override
        public VibeLegIntent createFromParcel(Parcel source) {
            return new VibeLegIntent(source);
        }

        @Override
        public VibeLegIntent[] newArray(int size) {
            return new VibeLegIntent[size];
        }
    };

    /** Reads one parcel entry of the count-prefixed list, as the parcel constructor does. */
    public static void readEntry(VibeLegIntent target, Parcel in, int index) {
        target.attributes.put(in.readString(), in.readString());
    }
}
