package com.cyletec.model.domain.routing;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.data.json.InstantDeserializer;
import com.cyletec.data.json.InstantSerializer;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.ZoneIdAdapter;
import com.cyletec.internal.InstantJsonAdapter;
import com.cyletec.model.api.Updater;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeTransitDetails;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * An individual departure.
 * <p>
 * It describes the location a departure starts from, a planned and, optionally,
 * an actual departure time.
 * </p>
 */

@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Departure implements Parcelable {
    @JsonProperty("id")
    @SerializedName("id")
    private final String id;
    @JsonProperty("departurePoi")
    @SerializedName("departurePoi")
    private final Poi poi;
    @JsonProperty("transitMode")
    @SerializedName("transitMode")
    private final ModeOfTransport transitMode;
    @JsonProperty("departureTimestampPlanned")
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonSerialize(using = InstantSerializer.class)
    @JsonAdapter(InstantJsonAdapter.class)
    @SerializedName("departureTimestampPlanned")
    private final Instant departureTimePlanned;
    @JsonProperty("departureTimestampActual")
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonSerialize(using = InstantSerializer.class)
    @JsonAdapter(InstantJsonAdapter.class)
    @SerializedName("departureTimestampActual")
    private final Instant departureTimeActual;
    @JsonProperty("departureTimezone")
    @JsonAdapter(ZoneIdAdapter.class)
    @SerializedName("departureTimezone")
    private final ZoneId departureTimezoneId;
    @JsonProperty("transitDetails")
    @SerializedName("transitDetails")
    private final VibeTransitDetails transitDetails;
    @JsonProperty("attributes")
    @SerializedName("attributes")
    private final Map<String, String> attributes = new HashMap<>();
    @JsonProperty("polyline")
    @SerializedName("polyline")
    private final String polyline;

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, poi, planned, actual,
     * timezone id, mode ordinal, transit details, polyline, then the attribute count and pairs.
     * Any change to one side must be mirrored in the other, or every later field is read from the
     * wrong position.
     */
    private Departure(final Parcel in) {
        // Id, poi and polyline must be non-null in the parcel; a null read throws here instead of
        // producing a departure that fails later in equals.
        this.id = Objects.requireNonNull(in.readString());
        this.poi = Objects.requireNonNull(ParcelUtils.readParcelable(in, Poi.class));
        this.departureTimePlanned = ParcelUtils.readInstant(in);
        this.departureTimeActual = ParcelUtils.readNullableInstant(in);
        final String tzId = in.readString();
        // A null string stands for no timezone; ZoneId.of throws on an id it cannot resolve.
        this.departureTimezoneId = tzId == null ? null : ZoneId.of(tzId);
        // The mode travels as its ordinal, so both ends depend on the declaration order of
        // ModeOfTransport; reordering its constants changes which mode is read back.
        this.transitMode = ParcelUtils.readEnum(in, ModeOfTransport.values());
        this.transitDetails = ParcelUtils.readParcelableWithCreator(
                in, VibeTransitDetails.CREATOR);
        this.polyline = Objects.requireNonNull(in.readString());
        final int size = in.readInt();
        // Java evaluates arguments left to right, so each pair reads the key before the value,
        // matching the key-then-value order of writeToParcel.
        IntStream.range(0, size).forEach(i -> attributes.put(in.readString(), in.readString()));
    }

    private Departure(final String id,
                      final Poi poi,
                      final ModeOfTransport transitMode,
                      final Instant departureTimePlanned,
                      final Instant departureTimeActual,
                      final ZoneId departureTimezoneId,
                      final VibeTransitDetails transitDetails,
                      final String polyline,
                      final Map<String, String> attributes) {
        this.id = id;
        this.poi = poi;
        this.departureTimePlanned = departureTimePlanned;
        this.departureTimeActual = departureTimeActual;
        this.departureTimezoneId = departureTimezoneId;
        this.transitMode = transitMode;
        this.transitDetails = transitDetails;
        this.polyline = polyline;
        // Copies the entries into this instance's own map, so later changes to the caller's map
        // are not seen. A null map leaves the attributes empty.
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
    }

    /**
     * Instantiate object.
     *
     * @param id                   id to construct object with
     * @param poi                  poi to construct object with
     * @param transitMode          transitMode to construct object with
     * @param departureTimePlanned departureTimePlanned to construct object with
     * @param departureTimeActual  departureTimeActual to construct object with
     * @param departureTimezoneId  departureTimezoneId to construct object with
     * @param transitDetails       transitDetails to construct object with
     * @param polyline             polyline to construct object with
     * @param attributes           attributes to construct object with
     * @deprecated Do not use it for new implementations.
     * Use the built-in {@code Builder} class. The builder will enforce the presence of
     * missing parameters.
     */
    @Deprecated(forRemoval = true)
    public Departure(final String id,
                     final Poi poi,
                     final ModeOfTransport transitMode,
                     final long departureTimePlanned,
                     final long departureTimeActual,
                     final String departureTimezoneId,
                     final VibeTransitDetails transitDetails,
                     final String polyline,
                     final Map<String, String> attributes) {
        this(id,
                poi,
                transitMode,
                Instant.ofEpochMilli(departureTimePlanned),
                departureTimeActual <= 0 ? null : Instant.ofEpochMilli(departureTimeActual),
                departureTimezoneId == null ? null : ZoneId.of(departureTimezoneId),
                transitDetails,
                polyline != null ? polyline : "",
                attributes);
    }

    /**
     * Defaults for an instance created without arguments. Fields absent from the input keep these
     * values: a POI at GeoCoordinates.MISSING, UNKNOWN mode, planned time EPOCH and an empty id
     * and polyline.
     */
    private Departure() {
        this("", new Poi.Builder().withCoordinates(GeoCoordinates.MISSING).build(), ModeOfTransport.UNKNOWN,
                Instant.EPOCH, null, null, null, "", null);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Departure departure = (Departure) o;

        // Planned time, id, poi and polyline are dereferenced directly, relying on every
        // construction path giving them values. The nullable fields go through Objects.equals.
        return departureTimePlanned.equals(departure.departureTimePlanned)
                && Objects.equals(departureTimeActual, departure.departureTimeActual)
                && id.equals(departure.id)
                && poi.equals(departure.poi)
                && transitMode == departure.transitMode
                && Objects.equals(departureTimezoneId, departure.departureTimezoneId)
                && Objects.equals(transitDetails, departure.transitDetails)
                && polyline.equals(departure.polyline)
                && attributes.equals(departure.attributes);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal departures share a hash.
        return Objects.hash(id, poi, transitMode, departureTimePlanned, departureTimeActual,
                departureTimezoneId, transitDetails, polyline, attributes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out,
                              final int flags) {
        out.writeString(id);
        out.writeParcelable(poi, flags);
        ParcelUtils.writeInstant(out, departureTimePlanned);
        ParcelUtils.writeNullableInstant(out, departureTimeActual);
        // The zone travels as its id string, or as null when unset.
        out.writeString(departureTimezoneId == null ? null : departureTimezoneId.getId());
        out.writeInt(transitMode.ordinal());
        ParcelUtils.writeNullableParcelable(out, flags, transitDetails);
        out.writeString(polyline);
        out.writeInt(attributes.size());
        attributes.forEach((key, value) -> {
            out.writeString(key);
            out.writeString(value);
        });
    }

    /**
     * Returns an unmodifiable view of the custom attributes of this departure.
     *
     * @return Returns these details' attribute map.
     */
    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    /**
     * Returns the {@link Poi} of this departure.
     *
     * @return the POI of this departure
     */
    public Poi getPoi() {
        return poi;
    }

    /**
     * Returns the {@link ModeOfTransport} of this departure.
     *
     * @return the ModeOfTransport of this departure
     */
    public ModeOfTransport getTransitMode() {
        return transitMode;
    }

    /**
     * Returns the public transport details of this departure, or null if none were set.
     *
     * @return public transport details of this departure
     */
    public VibeTransitDetails getTransitDetails() {
        return transitDetails;
    }

    /**
     * Returns the timezone id belonging to the departure values,
     * or the system default timezone if none was set.
     *
     * @return the timezone id
     */
    public ZoneId getDepartureTimezoneId() {
        // The fallback is resolved on every call, so an unset zone can give different results on
        // different devices.
        return departureTimezoneId == null ? ZoneId.systemDefault() : departureTimezoneId;
    }

    /**
     * Returns the timezone id name belonging to the departure values.
     *
     * @return the timezone id name
     * @deprecated Use {@link Departure#getDepartureTimezoneId()} instead.
     */
    @Deprecated(forRemoval = true)
    public String getDepartureTimezone() {
        // Unlike getDepartureTimezoneId, this returns null when no zone was set.
        return departureTimezoneId == null ? null : departureTimezoneId.getId();
    }

    /**
     * Returns the actual departure time, or the planned one if no actual time is set,
     * in the system default timezone.
     *
     * @return the departure time of the POI
     */
    public LocalDateTime getDepartureTime() {
        // The actual time wins over the planned one. The conversion uses the system default zone,
        // not departureTimezoneId.
        final Instant moment = Objects.requireNonNullElse(departureTimeActual, departureTimePlanned);
        return LocalDateTime.ofInstant(moment, ZoneId.systemDefault());
    }

    /**
     * Returns the planned departure timestamp in milliseconds.
     *
     * @return planned departure timestamp
     * @deprecated Use {@link Departure#getPlannedDepartureTime()} instead.
     */
    @Deprecated(forRemoval = true)
    public long getPlannedDepartureTimestamp() {
        return departureTimePlanned.toEpochMilli();
    }

    /**
     * Returns the actual departure timestamp in milliseconds
     * if it was previously set. If the departure was not set, the planned timestamp will
     * be returned as a fallback.
     *
     * @return actual departure timestamp
     * @deprecated Use {@link Departure#getActualDepartureTime()} instead.
     */
    @Deprecated(forRemoval = true)
    public long getActualDepartureTimestamp() {
        return Objects.requireNonNullElse(departureTimeActual, departureTimePlanned).toEpochMilli();
    }

    /**
     * Returns the planned departure instant if it was previously set.
     * Otherwise, it returns {@link Instant#EPOCH}.
     *
     * @return planned departure instant
     */
    public Instant getPlannedDepartureTime() {
        return departureTimePlanned;
    }

    /**
     * Returns the actual departure instant. It might be {@code null} if not defined by the
     * creator of this departure instance.
     *
     * @return actual departure instant or {@code null} if not defined
     */
    public Instant getActualDepartureTime() {
        return departureTimeActual;
    }

    /**
     * Returns the ID of this departure.
     *
     * @return The internal ID of this departure
     */
    public String getId() {
        return id;
    }

    /**
     * Provides the polyline of this entity.
     *
     * @return the polyline of this departure
     */
    public String getPolyline() {
        return polyline;
    }

    /**
     * Creator for departure objects.
     */
    public static final Creator<Departure> CREATOR = new Creator<>() {
        /**
         * Creates departure object from a parcel.
         * @param in parcel
         * @return departure object
         */
        @Override
        public Departure createFromParcel(final Parcel in) {
            return new Departure(in);
        }

        /**
         * Returns an array of departures.
         * @param size size of the array
         * @return array of departures
         */
        @Override
        public Departure[] newArray(int size) {
            return new Departure[size];
        }
    };

    /**
     * A class to instantiate an immutable representation of a departure.
     * The build method requires a departure location and a planned departure time.
     */
    public static class Builder {
        private String id = "";
        private Poi departure;
        private ModeOfTransport modeOfTransport = ModeOfTransport.UNKNOWN;
        private Instant departureTimePlanned = Instant.EPOCH;
        private Instant departureTimeActual;
        private ZoneId departureTimezoneId;
        private VibeTransitDetails transitDetails;
        private Map<String, String> attributes;
        private String polyline = "";

        /**
         * Sets the id of the departure.
         *
         * @param id the id of the departure
         * @return the updated builder
         */
        public Builder withId(final String id) {
            this.id = id;
            return this;
        }

        /**
         * Mode of transport for the departure.
         *
         * @param modeOfTransport the mode of transport
         * @return the updated builder
         */
        public Builder withModeOfTransport(
                final ModeOfTransport modeOfTransport) {
            this.modeOfTransport = modeOfTransport;
            return this;
        }

        /**
         * The location the departure starts from, as POI.
         *
         * @param poi the location of the departure
         * @return the updated builder
         */
        public Builder withDepartureFrom(final Poi poi) {
            this.departure = poi;
            return this;
        }

        /**
         * The location the departure starts from, as Stop.
         *
         * @param stop the departure stop
         * @return the updated builder
         */
        public Builder withDepartureFromStop(final Updater<Stop.Builder>
                                                     stop) {
            // The built Stop is stored as the departure location, like any other Poi.
            final Stop.Builder builder = new Stop.Builder();
            stop.update(builder);
            return withDepartureFrom(builder.build());
        }

        /**
         * The location the departure starts from, as POI.
         *
         * @param poi the location of the departure
         * @return the updated builder
         */
        public Builder withDepartureFromPoi(final Updater<Poi.Builder> poi) {
            final Poi.Builder builder = new Poi.Builder();
            poi.update(builder);
            return withDepartureFrom(builder.build());
        }

        /**
         * The polyline for rendering the shape of the track of the departure.
         *
         * @param polyline the polyline for the departure
         * @return the updated builder
         */
        public Builder withShape(final String polyline) {
            this.polyline = polyline;
            return this;
        }

        /**
         * Details for a public transport journey.
         *
         * @param transitDetails the transit details if it is a public transport departure
         * @return the updated builder
         */
        public Builder withTransitDetails(
                final VibeTransitDetails transitDetails) {
            this.transitDetails = transitDetails;
            return this;
        }

        /**
         * The departure time as zoned date time.
         *
         * @param departureTime the departure time the departure
         * @return the updated builder
         */
        public Builder withDepartureAt(final ZonedDateTime departureTime) {
            // Records the zone and then delegates. The Instant-only overload never touches the
            // timezone, so a zone set by an earlier call survives a later
            // withDepartureAt(Instant).
            this.departureTimezoneId = departureTime.getZone();
            return withDepartureAt(departureTime.toInstant());
        }

        /**
         * The departure time as instant. It defaults to the system timezone.
         *
         * @param planned the planned departure time the departure
         * @return the updated builder
         */
        public Builder withDepartureAt(final Instant planned) {
            this.departureTimePlanned = planned;
            return this;
        }

        /**
         * The departure time as instant with the timezone of the departure.
         *
         * @param planned     the planned departure time for the departure
         * @param actual      the actual departure time for the departure
         * @param department  the timezone id of the departure
         * @return the updated builder
         */
        public Builder withDepartureAt(final Instant planned, final Instant actual,
                                       final ZoneId department) {
            this.departureTimezoneId = department;
            return withDepartureAt(planned, actual);
        }

        /**
         * The departure time as instant.
         *
         * @param planned the planned departure time for the departure
         * @param actual  the actual departure time for the departure.
         * @return the updated builder
         */
        public Builder withDepartureAt(final Instant planned, final Instant actual) {
            // Only the actual time is stored here; the planned time goes through the
            // single-instant overload.
            this.departureTimeActual = actual;
            return withDepartureAt(planned);
        }

        /**
         * Custom attributes for the departure.
         * Keys and values must not be null.
         *
         * @param attributes the additional attributes of the departure
         * @return the updated builder
         */
        public Builder withCustomAttributes(final Map<String, String> attributes) {
            // Copies the map and throws NullPointerException on a null key or value, or on a null
            // map. The copy means later changes to the caller's map do not reach the departure.
            final HashMap<String, String> map = new HashMap<>(attributes.size());
            for (final var mapEntry : attributes.entrySet()) {
                map.put(Objects.requireNonNull(mapEntry.getKey()),
                        Objects.requireNonNull(mapEntry.getValue()));
            }
            this.attributes = Collections.unmodifiableMap(map);
            return this;
        }

        /**
         * Build departure based on the defined values.
         *
         * @return a departure object with provided properties
         */
        public Departure build() {
            // The location is checked before the planned time, so a builder missing both reports
            // the location.
            if (departure == null) {
                throw new IllegalArgumentException("Departure location must be provided");
            }

            // Instant.EPOCH is the builder's marker for an unset planned time, so a departure
            // planned at exactly the epoch cannot be built.
            if (departureTimePlanned.equals(Instant.EPOCH)) {
                throw new IllegalArgumentException("Departure time must be provided");
            }

            return new Departure(id, departure, modeOfTransport, departureTimePlanned,
                    departureTimeActual, departureTimezoneId, transitDetails, polyline, attributes);
        }
    }

    /** Reads one parcel entry of the count-prefixed list, as the parcel constructor does. */
    public static void readEntry(Departure target, Parcel in, int index) {
        target.attributes.put(in.readString(), in.readString());
    }
}
