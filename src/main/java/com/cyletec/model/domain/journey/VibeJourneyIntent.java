package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.Identifiable;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.place.Poi;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * Objects of this class represent user intentions of departure and arrival, with a user defined
 * combination of optional via {@code Poi}s and intended travel legs to consider on the
 * way.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class VibeJourneyIntent implements Identifiable, Parcelable {

    /**
     * This is the departure address of the intent, designating the starting {@code Poi}.
     */
    @JsonProperty("departurePoi")
    @SerializedName("departurePoi")
    private final Poi departurePoi;

    /**
     * This is the arrival address of the intent, designating the final destination {@code Poi}.
     */
    @JsonProperty("arrivalPoi")
    @SerializedName("arrivalPoi")
    private final Poi arrivalPoi;

    /**
     * This is the scheduling information about the intended period in between the departure and
     * arrival addresses.
     */
    @JsonProperty("arrivalScheduling")
    @SerializedName("arrivalScheduling")
    private final Scheduling arrivalScheduling;

    /**
     * This is the scheduling information about the moment of departure from the starting
     * destination.
     */
    @JsonProperty("departureScheduling")
    @SerializedName("departureScheduling")
    private final Scheduling departureScheduling;

    /**
     * These are custom attributes that can be supplied, associated to the intent.
     */
    @JsonProperty("attributes")
    @SerializedName("attributes")
    private final Map<String, String> attributes = new HashMap<>();

    /**
     * This is the custom application-defined identifier of this {@code Intent}.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("id")
    @SerializedName("id")
    private final String id;

    /**
     * This is the confidence value that the intent has been optimally estimated.
     */
    @JsonProperty("confidence")
    @SerializedName("confidence")
    private final Confidence confidence;

    /**
     * These are the detected optional leg intents that should or may occur between the stated
     * departure and arrival destinations.
     */
    @JsonProperty("legs")
    @SerializedName("legs")
    private final List<VibeLegIntent> legs = new ArrayList<>();

    /**
     * These are the possible repeating timing details of this intent, if it is detected to
     * reoccur.
     */
    @JsonProperty("repeating")
    @SerializedName("repeating")
    private final VibeRepeating repeating;

    /**
     * This is the custom application-defined source id of this {@code Intent}.
     */
    @JsonProperty("sourceId")
    @SerializedName("sourceId")
    private final String sourceId;

    /**
     * This is the custom application-defined source name of this {@code Intent}.
     */
    @JsonProperty("sourceName")
    @SerializedName("sourceName")
    private final String sourceName;

    /**
     * These are optional via points that can be used to create the route.
     */
    @JsonProperty("viaPois")
    @SerializedName("viaPois")
    private final List<Poi> viaPois = new ArrayList<>();

    /**
     * Processing details sent by the backend; JourneySnapshot orders intents by their processing start.
     */
    @JsonProperty("metadata")
    @SerializedName("metadata")
    private final Metadata metadata = new Metadata();

    /**
     * This is the default no-arg constructor for deserialization purpose.
     */
    private VibeJourneyIntent() {
        // Starts with an empty id and UNKNOWN confidence rather than null, because equals calls
        // id.equals(...) and writeToParcel calls confidence.ordinal(); a payload that omits these
        // fields still yields an intent that can be compared and parcelled.
        this("", null, null,
            null, null, null, null, null, null, null,
            Confidence.UNKNOWN, null);
    }

    /**
     * This creates an intent object from the given values.
     *
     * @param id                  This is the custom application-defined identifier of this intent.
     * @param sourceId            This is the custom application-defined source id of this intent.
     * @param sourceName          This is the custom application-defined source name of this intent.
     * @param departurePoi        This is the departure address of the intent.
     * @param departureScheduling This is the scheduling information about the moment of departure.
     * @param viaPois             These are the optional via points, or {@code null}.
     * @param arrivalPoi          This is the arrival address of the intent.
     * @param arrivalScheduling   This is the scheduling information about the arrival.
     * @param legs                These are the optional leg intents, or {@code null}.
     * @param repeating           This is the possible repetition timing of this intent.
     * @param confidence          This is the confidence value of this intent.
     * @param attributes          These are the custom attributes of this intent, or {@code null}.
     */
    public VibeJourneyIntent(String id, String sourceId, String sourceName, Poi departurePoi,
                             Scheduling departureScheduling, List<Poi> viaPois, Poi arrivalPoi,
                             Scheduling arrivalScheduling, List<VibeLegIntent> legs, VibeRepeating repeating,
                             Confidence confidence, Map<String, String> attributes) {
        // id and confidence must not be null. equals dereferences id, and writeToParcel
        // dereferences confidence. The builder guarantees both unless withId(null) is called. The
        // other scalar fields may be null.
        this.id = id;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.departurePoi = departurePoi;
        this.departureScheduling = departureScheduling;
        // The elements are added to this object's own list, so later changes to the caller's list
        // do not reach the intent. A null argument leaves the list empty rather than null, and the
        // getters rely on that.
        if (viaPois != null) {
            this.viaPois.addAll(viaPois);
        }
        this.arrivalPoi = arrivalPoi;
        this.arrivalScheduling = arrivalScheduling;
        // Same copy rule as viaPois. A null argument leaves an empty leg list.
        if (legs != null) {
            this.legs.addAll(legs);
        }
        this.repeating = repeating;
        this.confidence = confidence;
        // Same copy rule. A null argument leaves an empty attribute map.
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
    }

    /**
     * This creates an intent object from the given parcel of the class.
     *
     * @param source This is the parcel of a intent object.
     */
    private VibeJourneyIntent(Parcel source) {
        // Fields are read in exactly the order writeToParcel writes them. Adding, removing or
        // reordering a field on one side only shifts every later read. If id was written as null,
        // requireNonNull fails here instead of leaving a null id for equals to trip on.
        this.id = java.util.Objects.requireNonNull(source.readString());
        this.sourceId = source.readString();
        this.sourceName = source.readString();
        this.departurePoi = ParcelUtils.readParcelable(source, Poi.class);
        this.departureScheduling = ParcelUtils.readParcelable(source, Scheduling.class);
        // The count written by writeToParcel comes first, followed by that many Pois. A count of 0
        // reads nothing and leaves the list empty.
        IntStream.range(0, source.readInt()).forEach(ignored -> this.viaPois.add(ParcelUtils.readParcelable(source, Poi.class)));
        this.arrivalPoi = ParcelUtils.readParcelable(source, Poi.class);
        this.arrivalScheduling = ParcelUtils.readParcelable(source, Scheduling.class);
        // Paired with writeTypedList. Elements are rebuilt through VibeLegIntent.CREATOR and
        // appended to the already-empty list.
        source.readTypedList(this.legs, VibeLegIntent.CREATOR);
        // Paired with ParcelUtils.writeNullableParcelable in writeToParcel, because repeating may
        // be null. A plain writeParcelable/readParcelable pair here would not match the bytes that
        // were written.
        this.repeating = ParcelUtils.readParcelableWithCreator(source, VibeRepeating.CREATOR);
        // The count comes first, then alternating key and value strings. Java evaluates arguments
        // left to right, so the first readString is the key and the second is the value. Swapping
        // the two calls would silently invert the map.
        IntStream.range(0, source.readInt()).forEach(ignored -> this.attributes.put(source.readString(), source.readString()));
        // Read as an ordinal index into Confidence.values(). Writer and reader must therefore
        // agree on the enum's declaration order.
        this.confidence = ParcelUtils.readEnum(source, Confidence.values());
        // Processing start as epoch seconds followed by nanoseconds, matching writeToParcel.
        this.metadata.processingStartTimestamp = java.time.Instant.ofEpochSecond(source.readLong(), source.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {

        // Object.equals is identity here, so this is only a fast path for the same instance.
        if (super.equals(o)) {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final VibeJourneyIntent that = (VibeJourneyIntent) o;

        // viaPois and legs are compared element by element in order, so the same Pois in a
        // different order make two intents unequal. The attribute maps compare regardless of
        // insertion order.
        return (this.id.equals(that.id))
            && (Objects.equals(this.sourceId, that.sourceId))
            && (Objects.equals(this.sourceName, that.sourceName))
            && (Objects.equals(this.departurePoi, that.departurePoi))
            && (Objects.equals(this.departureScheduling, that.departureScheduling))
            && (this.viaPois.equals(that.viaPois))
            && (Objects.equals(this.arrivalPoi, that.arrivalPoi))
            && (Objects.equals(this.arrivalScheduling, that.arrivalScheduling))
            && (this.legs.equals(that.legs))
            && (Objects.equals(this.repeating, that.repeating))
            && (this.attributes.equals(that.attributes))
            && (this.confidence == that.confidence);
    }

    /**
     * This gets the arrival address of the intent, designating the final destination
     * {@code Poi}.
     *
     * @return This returns the arrival address of this class or {@code null}.
     */
    public Poi getArrivalPoi() {
        return this.arrivalPoi;
    }

    /**
     * This gets the scheduling information about the intended period in between the
     * departure and arrival addresses.
     *
     * @return This returns the arrival scheduling of this class or {@code null}.
     */
    public Scheduling getArrivalScheduling() {
        return this.arrivalScheduling;
    }

    /**
     * This gets the non-modifiable custom attributes of the intended journey associated to the
     * intent.
     *
     * @return This returns the non-modifiable custom attributes of this class or an empty
     * {@code Map} when there are no such attributes assigned.
     */
    public Map<String, String> getAttributes() {
        // This is a read-only view of the internal map, not a copy. Callers cannot modify it, and
        // it is never empty-versus-null ambiguous because the field is always a map.
        return Collections.unmodifiableMap(this.attributes);
    }

    /**
     * This gets the confidence value that the intent has been optimally estimated.
     *
     * @return This returns the confidence of this intent.
     */
    public Confidence getConfidence() {
        return this.confidence;
    }

    /**
     * This gets the departure address of the intent, designating the starting
     * {@code Poi}.
     *
     * @return This returns the departure address of this class or {@code null}.
     */
    public Poi getDeparturePoi() {
        return this.departurePoi;
    }

    /**
     * This gets the scheduling information about the departure moment at the
     * departure address.
     *
     * @return This returns the departure scheduling of this class or {@code null}.
     */
    public Scheduling getDepartureScheduling() {
        return this.departureScheduling;
    }

    /**
     * This gets the unique identification of this object, being the application-defined one.
     *
     * @return This returns the in-app unique identifier of this object.
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * This gets the non-modifiable collection of declared or detected intended intermediary legs
     * associated to the journey intent.
     *
     * @return This returns the non-modifiable leg intents of this class or an empty {@code List}
     * when there are no leg intents assigned.
     */
    public List<VibeLegIntent> getLegs() {
        // Read-only view over the internal list. It is empty rather than null when no legs were
        // given.
        return Collections.unmodifiableList(this.legs);
    }

    /**
     * This gets the possible repetition timing declaration of this journey intent.
     *
     * @return This returns the repetition declaration of this intent or {@code null}.
     */
    public VibeRepeating getRepeating() {
        return this.repeating;
    }

    /**
     * This gets the application-defined source id of this journey intent.
     *
     * @return This returns the source id of this journey intent or {@code null}.
     */
    public String getSourceId() {
        return this.sourceId;
    }

    /**
     * This gets the application-defined source name of this journey intent.
     *
     * @return This returns the source name of this journey intent or {@code null}.
     */
    public String getSourceName() {
        return this.sourceName;
    }

    /**
     * This gets the non-modifiable collection of possible via addresses associated to the
     * journey intent.
     *
     * @return This returns the non-modifiable via addresses of this class or an empty {@code List}
     * when there are no via addresses assigned.
     */
    public List<Poi> getViaPois() {
        // Read-only view over the internal list. It is empty rather than null when no via points
        // were given.
        return Collections.unmodifiableList(this.viaPois);
    }

    public Metadata getMetadata() {
        return this.metadata;
    }

    /** Processing details of an intent; the start is the epoch when the backend sent none. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Metadata {
        @JsonProperty("processingStartTimestamp")
        @SerializedName("processingStartTimestamp")
        private java.time.Instant processingStartTimestamp = java.time.Instant.EPOCH;

        public java.time.Instant getProcessingStartTimestamp() {
            return this.processingStartTimestamp;
        }
    }

    @Override
    public int hashCode() {

        // Hashes the same twelve fields that equals compares. A field added to one method must be
        // added to the other, or equal intents could hash differently.
        return Objects.hash(this.id, this.sourceId, this.sourceName, this.departurePoi,
            this.departureScheduling, this.viaPois, this.arrivalPoi, this.arrivalScheduling, this.legs, this.repeating,
            this.attributes, this.confidence);
    }

    /**
     * This writes a custom attribute key and value to the given {@code Parcel} instance.
     *
     * @param destination This is the parcel to which to write the attribute.
     * @param key         This is the key of the attribute.
     * @param value       This is the value of the attribute.
     */
    public static void writeAttributes(Parcel destination, String key, String value) {
        // Writes a single key/value pair. The Parcel constructor reads them back key first, so the
        // two writes must stay in this order.
        destination.writeString(key);
        destination.writeString(value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Write order is the parcel format. It must stay identical to the read order in the Parcel
        // constructor.
        dest.writeString(this.id);
        dest.writeString(this.sourceId);
        dest.writeString(this.sourceName);
        dest.writeParcelable(this.departurePoi, flags);
        dest.writeParcelable(this.departureScheduling, flags);
        // The size prefix tells the reader how many Pois follow. An empty list writes just 0.
        dest.writeInt(this.viaPois.size());
        this.viaPois.forEach(address -> dest.writeParcelable(address, flags));
        dest.writeParcelable(this.arrivalPoi, flags);
        dest.writeParcelable(this.arrivalScheduling, flags);
        dest.writeTypedList(this.legs);
        // repeating may be null, so it goes through the nullable helper. This matches
        // readParcelableWithCreator on the read side.
        ParcelUtils.writeNullableParcelable(dest, flags, this.repeating);
        // Writes the size, then each pair in map iteration order. The reader fills a HashMap, so
        // the order of pairs does not affect the result.
        dest.writeInt(this.attributes.size());
        this.attributes.forEach((key, value) -> writeAttributes(dest, key, value));
        // Stored as its ordinal, which requires confidence to be non-null.
        dest.writeInt(this.confidence.ordinal());
        // Processing start as epoch seconds followed by nanoseconds.
        dest.writeLong(this.metadata.processingStartTimestamp.getEpochSecond());
        dest.writeInt(this.metadata.processingStartTimestamp.getNano());
    }

    /**
     * This builds instances of an intent.
     */
    public static class Builder {

        private Poi departurePoi;
        private Poi arrivalPoi;
        private List<VibeLegIntent> legs;
        private Scheduling arrivalScheduling;
        private Scheduling departureScheduling;
        private Map<String, String> attributes;
        /**
         * Defaults to an empty string so that an intent built without withId still has a non-null
         * id for equals and parcelling.
         */
        private String id = "";
        private String sourceId;
        private String sourceName;
        private Confidence confidence;
        private List<Poi> viaPois;
        private VibeRepeating repeating;

        /**
         * This sets the arrival address of the intent, designating the final destination, without
         * scheduling information.
         *
         * @param address This is the arrival address of the intent, designating the final
         *                destination {@code Poi}.
         * @return This returns the current instance of this builder.
         */
        public Builder arrivingTo(Poi address) {
            // Clears any previously set arrival scheduling as well, since it delegates with null.
            return this.arrivingTo(address, null);
        }

        /**
         * This sets the departure address of the intent, designating the starting destination,
         * without scheduling information.
         *
         * @param address This is the departure address of the intent, designating the starting
         *                {@code Poi}.
         * @return This returns the current instance of this builder.
         */
        public Builder departingFrom(Poi address) {
            // Clears any previously set departure scheduling as well, since it delegates with
            // null.
            return this.departingFrom(address, null);
        }

        /**
         * This sets the arrival address of the intent, designating the final destination and the
         * scheduling information about the intended period in between the departure and arrival
         * addresses.
         *
         * @param address    This is the arrival address of the intent, designating the final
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
         * This sets the departure address of the intent, designating the starting destination and
         * the scheduling information about the moment of departure from the starting destination.
         *
         * @param address    This is the departure address of the intent, designating the starting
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
         * This builds a new {@code VibeJourneyIntent} instance.
         *
         * @return This returns a new {@code VibeJourneyIntent} instance.
         */
        public VibeJourneyIntent build() {
            // A confidence that was never set, or was set to null, becomes UNKNOWN here, so
            // writeToParcel always has an ordinal to write. Null collections are turned into empty
            // ones by the constructor.
            return new VibeJourneyIntent(this.id, this.sourceId, this.sourceName, this.departurePoi,
                this.departureScheduling, this.viaPois, this.arrivalPoi, this.arrivalScheduling, this.legs,
                this.repeating, Objects.requireNonNullElse(this.confidence, Confidence.UNKNOWN), this.attributes);
        }

        /**
         * This sets the optional via points that can be used to create the route.
         *
         * @param addresses These are the optional via points of this intent.
         * @return This returns the current instance of this builder.
         */
        public Builder travelingVia(List<Poi> addresses) {
            // List.copyOf takes a snapshot of the caller's list and throws NullPointerException if
            // any element is null. Passing null clears previously set via points.
            this.viaPois = addresses == null ? null : List.copyOf(addresses);
            return this;
        }

        /**
         * This sets the custom attribute set that will be associated to the intent.
         *
         * @param attributes These are the custom attributes that should to be supplied and associated to the intent.
         * @return This returns the current instance of this builder.
         */
        public Builder withAttributes(Map<String, String> attributes) {
            // Map.copyOf takes a snapshot and throws NullPointerException for a null key or value.
            // Passing null clears previously set attributes.
            this.attributes = attributes == null ? null : Map.copyOf(attributes);
            return this;
        }

        /**
         * This sets the confidence value that the intent has been optimally estimated. By default,
         * the confidence is set as {@code Confidence#UNKNOWN}.
         *
         * @param confidence This is the confidence value that the intent has been optimally estimated.
         * @return This returns the current instance of this builder.
         */
        public Builder withConfidence(Confidence confidence) {
            this.confidence = confidence;
            return this;
        }

        /**
         * This sets the custom application-defined identification value of this intent.
         * If this method isn't called, an empty {@code String} will be used.
         *
         * @param id This is the custom application-defined identifier of this {@code Intent}
         * @return This returns the current instance of this builder.
         */
        public Builder withId(String id) {
            // A null id passed here reaches the constructor unchanged and breaks equals and
            // parcelling.
            this.id = id;
            return this;
        }

        /**
         * This sets the detected optional intended travel legs that should or may occur between the
         * stated departure and arrival addresses.
         *
         * @param legs These the detected optional leg intents that should or may occur between the
         *             stated departure and arrival addresses.
         * @return This returns the current instance of this builder.
         */
        public Builder withIntendedTravelLegs(List<VibeLegIntent> legs) {
            // Same snapshot rules as travelingVia: null elements are rejected, and a null list
            // clears the legs.
            this.legs = legs == null ? null : List.copyOf(legs);
            return this;
        }

        /**
         * This sets the possible repetition timing of this journey intent.
         *
         * @param repeating This is the possible repetition timing of this journey intent.
         * @return This returns the current instance of this builder.
         */
        public Builder withRepetition(VibeRepeating repeating) {
            this.repeating = repeating;
            return this;
        }

        /**
         * This sets the custom application-defined source id and name of this intent.
         *
         * @param sourceId   This is the custom application-defined source id of this {@code Intent}.
         * @param sourceName This is the custom application-defined source name of this {@code Intent}.
         * @return This returns the current instance of this builder.
         */
        public Builder withSource(String sourceId, String sourceName) {
            this.sourceId = sourceId;
            this.sourceName = sourceName;
            return this;
        }

    }

    /**
     * This is the {@code Parcel} creator of the {@link VibeJourneyIntent} class.
     */
    public static final Parcelable.Creator<VibeJourneyIntent> CREATOR = new Creator<>() {

        @Override
        public VibeJourneyIntent createFromParcel(Parcel parcel) {
            // Delegates to the private Parcel constructor, which consumes the fields in
            // writeToParcel order.
            return new VibeJourneyIntent(parcel);
        }

        @Override
        public VibeJourneyIntent[] newArray(int size) {
            return new VibeJourneyIntent[size];
        }
    };

    static void readViaPoi(VibeJourneyIntent intent, Parcel source, int index) {
        intent.viaPois.add(ParcelUtils.readParcelable(source, Poi.class));
    }

    static void readAttribute(VibeJourneyIntent intent, Parcel source, int index) {
        intent.attributes.put(source.readString(), source.readString());
    }
}
