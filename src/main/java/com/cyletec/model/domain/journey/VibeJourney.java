/*
 * Holds a journey between two places: planned and optional actual departure and arrival instants,
 * optional time zones, its legs, fares, string attributes, a confidence level and an intermodal
 * flag. Instances come from the nested Builder, from the deprecated epoch-millisecond constructor,
 * or from an Android Parcel. The Builder fills missing endpoints and planned times from the first
 * and last legs, and creates a single leg when none are given. Field annotations map the same
 * fields to JSON for both Jackson and Gson. Getters give effective times, preferring actual over
 * planned, and zones that fall back to the system default; equals and hashCode compare those
 * derived values.
 */
package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.data.json.InstantDeserializer;
import com.cyletec.data.json.InstantSerializer;
import com.cyletec.internal.InstantJsonAdapter;
import com.cyletec.internal.JsonEnumConverter;
import com.cyletec.internal.ListTypeAdapter;
import com.cyletec.internal.MapJsonAdapter;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.ZoneIdAdapter;
import com.cyletec.internal.Identifiable;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.VibeDataModelAttribute;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * With NON_DEFAULT inclusion, Jackson leaves out fields holding default values, such as an
 * intermodal flag of false, and unknown JSON properties are ignored on reading.
 */
@SuppressWarnings("deprecation")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class VibeJourney implements Identifiable, Parcelable
{

    /**
     * Rebuilds journeys from parcels through the private Parcel constructor, which reads fields in
     * the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<VibeJourney> CREATOR = new Parcelable.Creator<VibeJourney>()
    {
        @Override
        public VibeJourney createFromParcel(Parcel parcel)
        {
            return new VibeJourney(parcel);
        }

        @Override
        public VibeJourney[] newArray(int size)
        {
            return new VibeJourney[size];
        }
    };

    /**
     * Collects journey values through chained setters; build() checks them, fills gaps from the
     * legs and returns the journey.
     */
    public static class Builder
    {

        @Nullable
        private String id = "";

        @Nullable
        private Poi departure;

        /**
         * Instant.EPOCH marks an unset planned time, so build() treats a real departure at the
         * epoch as missing and derives it from the first leg.
         */
        @NonNull
        private Instant departureTimePlanned = Instant.EPOCH;

        @Nullable
        private Instant departureTimeActual;

        @Nullable
        private ZoneId departureTimezoneId;

        @Nullable
        private Poi arrival;

        @NonNull
        private Instant arrivalTimePlanned = Instant.EPOCH;

        @Nullable
        private Instant arrivalTimeActual;

        @Nullable
        private ZoneId arrivalTimezoneId;

        @Nullable
        private VibeFrequencyInfo frequencyInfo;

        @Nullable
        private List<VibeLeg> legs;

        /**
         * Stays null until withCustomAttributes is called; the journey constructor treats null as
         * an empty map.
         */
        @Nullable
        @SuppressWarnings({"unused","FieldCanBeLocal"})
        private Map<String, String> attributes;

        /**
         * Stays null until withFares is called; the journey constructor treats null as an empty
         * list.
         */
        @SuppressWarnings({"unused", "FieldCanBeLocal"})
        @Nullable
        private List<VibeFare> fares;

        @NonNull
        private Confidence confidence = Confidence.UNKNOWN;

        private boolean intermodal;

        @NonNull
        public Builder asIntermodal(boolean intermodal)
        {
            this.intermodal = intermodal;
            return this;
        }

        /**
         * Copies the list so later changes to the caller's list are not seen, and rejects null
         * elements with a NullPointerException. The stored copy is unmodifiable.
         */
        @NonNull
        public Builder withLegs(@NonNull List<VibeLeg> legs)
        {
            List<VibeLeg> l = new ArrayList<>(legs.size());
            for(VibeLeg leg : legs)
            {
                l.add(Objects.requireNonNull(leg));
            }
            this.legs = Collections.unmodifiableList(l);
            return this;
        }

        @NonNull
        public Builder withFrequencyInfo(@NonNull VibeFrequencyInfo frequencyInfo)
        {
            this.frequencyInfo = frequencyInfo;
            return this;
        }

        /**
         * Converts the first leg's planned departure through a ZonedDateTime in the system default
         * zone to get an Instant. Callers check first that legs is non-null and non-empty.
         */
        @NonNull
        private Instant firstLegPlannedDeparture()
        {
            return legs.get(0).getPlannedDepartureTime().atZone(ZoneId.systemDefault()).toInstant();
        }

        /**
         * The list iterator placed at the end, stepped back once, yields the last leg, the same
         * element as legs.get(legs.size() - 1).
         */
        @NonNull
        private Instant lastLegPlannedArrival()
        {
            return legs.listIterator(legs.size()).previous().getPlannedArrivalTime().atZone(ZoneId.systemDefault()).toInstant();
        }

        @NonNull
        private Poi firstLegDeparturePoi()
        {
            return legs.get(0).getDeparturePoi();
        }

        @NonNull
        private Poi lastLegArrivalPoi()
        {
            return legs.listIterator(legs.size()).previous().getArrivalPoi();
        }

        /**
         * Throws IllegalArgumentException when an endpoint or planned time is missing and there
         * are no legs to take it from. Derived values are written back into the builder's fields,
         * so calling build() again reuses them.
         */
        @NonNull
        public VibeJourney build()
        {
            // With legs set, a missing departure comes from the first leg and a missing arrival
            // from the last leg; each is checked for null with a NullPointerException.
            if(arrival == null || departure == null)
            {
                if(legs == null || legs.isEmpty())
                {
                    throw new IllegalArgumentException("Departure and arrival places must both be provided");
                }

                if(departure == null)
                {
                    departure = Objects.requireNonNull(firstLegDeparturePoi());
                }

                if(arrival == null)
                {
                    arrival = Objects.requireNonNull(lastLegArrivalPoi());
                }
            }

            // Only the unset side is filled. Example: departure set to 08:00 and arrival left at
            // the epoch, with legs ending at 09:15, gives planned times of 08:00 and 09:15.
            if(departureTimePlanned.equals(Instant.EPOCH) || arrivalTimePlanned.equals(Instant.EPOCH))
            {
                if(legs == null || legs.isEmpty())
                {
                    throw new IllegalArgumentException("Departure and arrival times must both be provided");
                }

                // unset times fall back to the first and last legs
                if(departureTimePlanned.equals(Instant.EPOCH))
                {
                    departureTimePlanned = Objects.requireNonNull(firstLegPlannedDeparture());
                }

                if(arrivalTimePlanned.equals(Instant.EPOCH))
                {
                    arrivalTimePlanned = Objects.requireNonNull(lastLegPlannedArrival());
                }
            }

            // Without legs the journey gets one leg that covers it end to end. That leg has the
            // journey's places, planned and actual times, zones and confidence, plus the frequency
            // info when set.
            if(legs == null || legs.isEmpty())
            {
                VibeLeg.Builder legBuilder = new VibeLeg.Builder()
                        .withDepartureFrom(departure)
                        .withDepartureAt(departureTimePlanned, departureTimeActual, departureTimezoneId)
                        .withArrivalTo(arrival)
                        .withArrivalAt(arrivalTimePlanned, arrivalTimeActual, arrivalTimezoneId)
                        .withConfidence(confidence);

                if(frequencyInfo != null)
                {
                    legBuilder.withFrequencyInfo(frequencyInfo);
                }

                legs = List.of(legBuilder.build());
            }

            return new VibeJourney(id, departure, departureTimePlanned, departureTimeActual, departureTimezoneId, arrival, arrivalTimePlanned, arrivalTimeActual, arrivalTimezoneId, frequencyInfo, confidence, intermodal, legs, fares, attributes);
        }

        @NonNull
        public Builder withArrivalAt(@NonNull Instant arrivalTime)
        {
            arrivalTimePlanned = arrivalTime;
            return this;
        }

        @NonNull
        public Builder withDepartureAt(@NonNull Instant departureTime)
        {
            departureTimePlanned = departureTime;
            return this;
        }

        /**
         * Sets the actual time, then delegates to the one-argument overload for the planned time.
         */
        @NonNull
        public Builder withArrivalAt(@NonNull Instant arrivalTimePlanned, @Nullable Instant arrivalTimeActual)
        {
            this.arrivalTimeActual = arrivalTimeActual;
            return withArrivalAt(arrivalTimePlanned);
        }

        @NonNull
        public Builder withDepartureAt(@NonNull Instant departureTimePlanned, @Nullable Instant departureTimeActual)
        {
            this.departureTimeActual = departureTimeActual;
            return withDepartureAt(departureTimePlanned);
        }

        /**
         * Each overload sets one more value and delegates down the chain: zone, then actual time,
         * then planned time. The shorter overloads leave the values they don't take unchanged.
         */
        @NonNull
        public Builder withArrivalAt(@NonNull Instant arrivalTimePlanned, @Nullable Instant arrivalTimeActual, @Nullable ZoneId timezoneId)
        {
            arrivalTimezoneId = timezoneId;
            return withArrivalAt(arrivalTimePlanned, arrivalTimeActual);
        }

        @NonNull
        public Builder withDepartureAt(@NonNull Instant departureTimePlanned, @Nullable Instant departureTimeActual, @Nullable ZoneId timezoneId)
        {
            departureTimezoneId = timezoneId;
            return withDepartureAt(departureTimePlanned, departureTimeActual);
        }

        /**
         * Keeps the zone of the ZonedDateTime and stores its instant as the planned arrival; the
         * actual arrival is left as it was.
         */
        @NonNull
        public Builder withArrivalAt(@NonNull ZonedDateTime arrivalTime)
        {
            arrivalTimezoneId = arrivalTime.getZone();
            return withArrivalAt(arrivalTime.toInstant());
        }

        @NonNull
        public Builder withDepartureAt(@NonNull ZonedDateTime departureTime)
        {
            departureTimezoneId = departureTime.getZone();
            return withDepartureAt(departureTime.toInstant());
        }

        @NonNull
        public Builder withArrivalTo(@NonNull Poi arrival)
        {
            this.arrival = arrival;
            return this;
        }

        @NonNull
        public Builder withId(@NonNull String id)
        {
            this.id = id;
            return this;
        }

        @NonNull
        public Builder withDepartureFrom(@NonNull Poi departure)
        {
            this.departure = departure;
            return this;
        }

        @NonNull
        public Builder withConfidence(@NonNull Confidence confidence)
        {
            this.confidence = confidence;
            return this;
        }

        /**
         * Copies into a new HashMap and rejects null keys or values with a NullPointerException;
         * the stored map is unmodifiable.
         */
        @NonNull
        public Builder withCustomAttributes(@NonNull Map<String, String> attributes)
        {
            Map<String, String> m = new HashMap<>(attributes.size());
            attributes.forEach((k, v) -> m.put(Objects.requireNonNull(k), Objects.requireNonNull(v)));
            this.attributes = Collections.unmodifiableMap(m);
            return this;
        }

        /**
         * Copies the list, failing with a NullPointerException on any null element, and stores the
         * copy unmodifiable.
         */
        @NonNull
        public Builder withFares(@NonNull List<VibeFare> fares)
        {
            List<VibeFare> result = new ArrayList<>(fares.size());

            for(VibeFare f : fares)
            {
                f = Objects.requireNonNull(f);
                result.add(f);
            }

            this.fares = Collections.unmodifiableList(result);
            return this;
        }
    }

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @NonNull
    @JsonProperty("id")
    @SerializedName("id")
    private final String id;

    @NonNull
    @JsonProperty("departurePoi")
    @SerializedName("departurePoi")
    private final Poi departurePoi;

    /**
     * Jackson uses the Instant serializer pair and Gson uses InstantJsonAdapter, so both libraries
     * write this field in the same format.
     */
    @NonNull
    @JsonProperty("departureTimestampPlanned")
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonSerialize(using = InstantSerializer.class)
    @SerializedName("departureTimestampPlanned")
    @JsonAdapter(InstantJsonAdapter.class)
    private final Instant departureTimePlanned;

    /**
     * Null when no actual time is known, or when it equals the planned time, which the constructor
     * collapses to null.
     */
    @Nullable
    @JsonProperty("departureTimestampActual")
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonSerialize(using = InstantSerializer.class)
    @SerializedName("departureTimestampActual")
    @JsonAdapter(InstantJsonAdapter.class)
    private final Instant departureTimeActual;

    /**
     * Null means no zone was given; getDepartureTimezoneId then returns the system default zone.
     */
    @Nullable
    @JsonProperty("departureTimezone")
    @SerializedName("departureTimezone")
    @JsonAdapter(ZoneIdAdapter.class)
    private final ZoneId departureTimezoneId;

    @NonNull
    @JsonProperty("arrivalPoi")
    @SerializedName("arrivalPoi")
    private final Poi arrivalPoi;

    @NonNull
    @JsonProperty("arrivalTimestampPlanned")
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonSerialize(using = InstantSerializer.class)
    @SerializedName("arrivalTimestampPlanned")
    @JsonAdapter(InstantJsonAdapter.class)
    private final Instant arrivalTimePlanned;

    @Nullable
    @JsonProperty("arrivalTimestampActual")
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonSerialize(using = InstantSerializer.class)
    @SerializedName("arrivalTimestampActual")
    @JsonAdapter(InstantJsonAdapter.class)
    private final Instant arrivalTimeActual;

    @Nullable
    @SuppressWarnings({"FieldCanBeLocal"})
    @JsonProperty("arrivalTimezone")
    @SerializedName("arrivalTimezone")
    @JsonAdapter(ZoneIdAdapter.class)
    private final ZoneId arrivalTimezoneId;

    @Nullable
    @JsonProperty("frequencyInfo")
    @SerializedName("frequencyInfo")
    private final VibeFrequencyInfo frequencyInfo;

    @NonNull
    @JsonProperty("confidence")
    @SerializedName("confidence")
    private final Confidence confidence;

    @JsonProperty("intermodal")
    @SerializedName("intermodal")
    private final boolean intermodal;

    /**
     * Filled by the constructors, never reassigned; getters hand out only unmodifiable views.
     */
    @NonNull
    @JsonProperty("legs")
    @SerializedName("legs")
    private final List<VibeLeg> legs = new ArrayList<>();

    @NonNull
    @JsonProperty("fares")
    @SerializedName("fares")
    @JsonAdapter(ListTypeAdapter.class)
    private final List<VibeFare> fares = new ArrayList<>();

    @NonNull
    @JsonProperty("attributes")
    @SerializedName("attributes")
    @JsonAdapter(MapJsonAdapter.class)
    private final Map<String, String> attributes = new HashMap<>();

    /**
     * Converts epoch milliseconds to Instants and zone strings with ZoneId.of, which throws on an
     * invalid zone id. Null actual timestamps and zones stay null.
     */
    @Deprecated(forRemoval = true)
    public VibeJourney(@NonNull String id,
                       @NonNull Poi departurePoi,
                       long departureTimestampPlanned,
                       @Nullable Long departureTimestampActual,
                       @Nullable String departureTimezone,
                       @NonNull Poi arrivalPoi,
                       long arrivalTimestampPlanned,
                       @Nullable Long arrivalTimestampActual,
                       @Nullable String arrivalTimezone,
                       @NonNull Confidence confidence,
                       @Nullable VibeFrequencyInfo frequencyInfo,
                       @Nullable List<VibeLeg> legs,
                       @Nullable Map<String, String> attributes,
                       @Nullable List<VibeFare> fares,
                       boolean intermodal)
    {
        this(
            id,
            departurePoi,
            Instant.ofEpochMilli(departureTimestampPlanned),
            departureTimestampActual == null ? null : Instant.ofEpochMilli(departureTimestampActual),
            departureTimezone == null ? null : ZoneId.of(departureTimezone),
            arrivalPoi,
            Instant.ofEpochMilli(arrivalTimestampPlanned),
            arrivalTimestampActual == null ? null : Instant.ofEpochMilli(arrivalTimestampActual),
            arrivalTimezone == null ? null : ZoneId.of(arrivalTimezone),
            frequencyInfo,
            confidence,
            intermodal,
            legs,
            fares,
            attributes);
    }

    /**
     * Copies legs, fares and attributes into this object's own collections, and a null argument
     * leaves the collection empty.
     */
    private VibeJourney(@NonNull String id, @NonNull Poi departurePoi, @NonNull Instant departureTimePlanned, @Nullable Instant departureTimeActual, @Nullable ZoneId departureTimezoneId, @NonNull Poi arrivalPoi, @NonNull Instant arrivalTimePlanned, @Nullable Instant arrivalTimeActual, @Nullable ZoneId arrivalTimezoneId, @Nullable VibeFrequencyInfo frequencyInfo, @NonNull Confidence confidence, boolean intermodal, @Nullable List<VibeLeg> legs, @Nullable List<VibeFare> fares, @Nullable Map<String, String> attributes)
    {
        this.id = id;
        this.departurePoi = departurePoi;
        this.departureTimePlanned = departureTimePlanned;
        // An actual time equal to the planned one is stored as null. Example: planned 10:00 and
        // actual 10:00 store null, and getDepartureTime still returns 10:00 from the planned
        // value.
        this.departureTimeActual = departureTimePlanned.equals(departureTimeActual) ? null : departureTimeActual;
        this.departureTimezoneId = departureTimezoneId;
        this.arrivalPoi = arrivalPoi;
        this.arrivalTimePlanned = arrivalTimePlanned;
        this.arrivalTimeActual = arrivalTimePlanned.equals(arrivalTimeActual) ? null : arrivalTimeActual;
        this.arrivalTimezoneId = arrivalTimezoneId;
        this.frequencyInfo = frequencyInfo;
        this.confidence = confidence;
        this.intermodal = intermodal;
        if(legs != null) this.legs.addAll(legs);
        if(fares != null) this.fares.addAll(fares);
        if(attributes != null) this.attributes.putAll(attributes);
    }

    /**
     * Fills every field with a placeholder: places with missing coordinates, epoch times, no
     * zones, no frequency info, UNKNOWN confidence, not intermodal and empty collections.
     */
    @SuppressWarnings("DataFlowIssue")
    private VibeJourney()
    {
        this("",
            new Poi.Builder().withCoordinates(GeoCoordinates.MISSING).build(),
            Instant.EPOCH,
            null,
            null,
            new Poi.Builder().withCoordinates(GeoCoordinates.MISSING).build(),
            Instant.EPOCH,
            null,
            null,
            null,
            Confidence.UNKNOWN,
            false,
            null,
            null,
            null);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one method must
     * be made to the other, or later fields are read from the wrong bytes.
     */
    private VibeJourney(@NonNull Parcel parcel)
    {
        this.id = Objects.requireNonNull(parcel.readString());
        this.departurePoi = Objects.requireNonNull(ParcelUtils.readParcelable(parcel, Poi.class));
        // Unlike the actual times, planned times are read without a nullable marker, matching
        // writeInstant in writeToParcel.
        this.departureTimePlanned = ParcelUtils.readInstant(parcel);
        this.departureTimeActual = ParcelUtils.readNullableInstant(parcel);
        String departureTimezone = parcel.readString();
        // Zones travel as id strings, with null meaning no zone; ZoneId.of rebuilds the zone.
        this.departureTimezoneId = departureTimezone == null ? null : ZoneId.of(departureTimezone);
        this.arrivalPoi = Objects.requireNonNull(ParcelUtils.readParcelable(parcel, Poi.class));
        this.arrivalTimePlanned = ParcelUtils.readInstant(parcel);
        this.arrivalTimeActual = ParcelUtils.readNullableInstant(parcel);
        String arrivalTimezone = parcel.readString();
        this.arrivalTimezoneId = arrivalTimezone == null ? null : ZoneId.of(arrivalTimezone);
        this.frequencyInfo = ParcelUtils.readParcelableWithCreator(parcel, VibeFrequencyInfo.CREATOR);
        // The confidence is stored by ordinal, so reordering the Confidence constants changes how
        // existing parcels are read.
        this.confidence = ParcelUtils.readEnum(parcel, Confidence.values());
        this.intermodal = ParcelUtils.readBoolean(parcel);

        // Reading appends into the lists the field initializers already created.
        parcel.readTypedList(legs, VibeLeg.CREATOR);
        parcel.readTypedList(fares, VibeFare.CREATOR);

        // The attributes are a count followed by that many key and value string pairs.
        IntStream.range(0, parcel.readInt()).forEach(i ->
        {
            String key = parcel.readString();
            String value = parcel.readString();
            attributes.put(key, value);
        });
    }

    @Override
    public boolean equals(@Nullable Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        else if(!(obj instanceof VibeJourney))
        {
            return false;
        }
        else
        {
            // Times are compared through getDepartureTime and getArrivalTime, the effective local
            // times in the system zone. Zones are compared through getters that map null to the
            // system default, so a null zone and an explicit system-default zone count as equal.
            VibeJourney j = (VibeJourney) obj;
            return id.equals(j.id)
                && departurePoi.equals(j.departurePoi)
                && getDepartureTime().equals(j.getDepartureTime())
                && getDepartureTimezoneId().equals(j.getDepartureTimezoneId())
                && departureTimePlanned.equals(j.departureTimePlanned)
                && arrivalPoi.equals(j.arrivalPoi)
                && getArrivalTime().equals(j.getArrivalTime())
                && getArrivalTimezoneId().equals(j.getArrivalTimezoneId())
                && arrivalTimePlanned.equals(j.arrivalTimePlanned)
                && Objects.equals(frequencyInfo, j.frequencyInfo)
                && confidence.equals(j.confidence)
                && intermodal == j.intermodal
                && legs.equals(j.legs)
                && fares.equals(j.fares)
                && attributes.equals(j.attributes);
        }
    }

    @Nullable
    public Instant getActualArrivalTime()
    {
        return arrivalTimeActual;
    }

    @Nullable
    public Instant getActualDepartureTime()
    {
        return departureTimeActual;
    }

    @NonNull
    public Poi getArrivalPoi()
    {
        return arrivalPoi;
    }

    /**
     * Uses the actual arrival when present, else the planned one, converted in the system default
     * zone rather than arrivalTimezoneId.
     */
    @NonNull
    public LocalDateTime getArrivalTime()
    {
        return LocalDateTime.ofInstant(arrivalTimeActual == null? arrivalTimePlanned : arrivalTimeActual, ZoneId.systemDefault());
    }

    @Deprecated(forRemoval = true)
    public long getArrivalTimestamp()
    {
        // The effective arrival time as epoch milliseconds.
        return (arrivalTimeActual == null? arrivalTimePlanned : arrivalTimeActual).toEpochMilli();
    }

    @Deprecated(forRemoval = true)
    @Nullable
    public Long getArrivalTimestampActual()
    {
        // Returns null when there is no actual time, including when it equaled the planned time at
        // construction.
        return arrivalTimeActual == null ? null : arrivalTimeActual.toEpochMilli();
    }

    @Deprecated(forRemoval = true)
    public long getArrivalTimestampPlanned()
    {
        return arrivalTimePlanned.toEpochMilli();
    }

    @Nullable
    @Deprecated(forRemoval = true)
    public String getArrivalTimezone()
    {
        return arrivalTimezoneId == null ? null : arrivalTimezoneId.getId();
    }

    /**
     * Falls back to the system default zone, so the result is never null; getArrivalTimezone
     * returns the raw id or null instead.
     */
    @NonNull
    public ZoneId getArrivalTimezoneId()
    {
        return arrivalTimezoneId == null ? ZoneId.systemDefault() : arrivalTimezoneId;
    }

    @NonNull
    public Map<String, String> getAttributes()
    {
        return Collections.unmodifiableMap(attributes);
    }

    /**
     * Looks up the attribute whose key is the JSON string of the BOOKMARK_ID constant; returns
     * null when the attribute is absent.
     */
    @Deprecated(forRemoval = true)
    @Nullable
    public String getBookmarkId()
    {
        return attributes.get(JsonEnumConverter.toJsonString(VibeDataModelAttribute.BOOKMARK_ID));
    }

    @NonNull
    public Confidence getConfidence()
    {
        return confidence;
    }

    @NonNull
    public Poi getDeparturePoi()
    {
        return departurePoi;
    }

    @NonNull
    public LocalDateTime getDepartureTime()
    {
        // Prefers the actual departure over the planned one and converts it in the system default
        // zone.
        return LocalDateTime.ofInstant(departureTimeActual == null? departureTimePlanned : departureTimeActual, ZoneId.systemDefault());
    }

    @Deprecated(forRemoval = true)
    public long getDepartureTimestamp()
    {
        return (departureTimeActual == null? departureTimePlanned : departureTimeActual).toEpochMilli();
    }

    @Deprecated(forRemoval = true)
    @Nullable
    public Long getDepartureTimestampActual()
    {
        return departureTimeActual == null ? null : departureTimeActual.toEpochMilli();
    }

    @Deprecated(forRemoval = true)
    public long getDepartureTimestampPlanned()
    {
        return departureTimePlanned.toEpochMilli();
    }

    @Nullable
    @Deprecated(forRemoval = true)
    public String getDepartureTimezone()
    {
        return departureTimezoneId == null ? null : departureTimezoneId.getId();
    }

    @NonNull
    public ZoneId getDepartureTimezoneId()
    {
        return departureTimezoneId == null ? ZoneId.systemDefault() : departureTimezoneId;
    }

    @NonNull
    public List<VibeFare> getFares()
    {
        return Collections.unmodifiableList(fares);
    }

    @Nullable
    public VibeFrequencyInfo getFrequencyInfo()
    {
        return frequencyInfo;
    }

    /**
     * Keeps the first and last legs whatever their mode, and drops walking legs only in between.
     * Example: walk, bus, walk, train, walk gives walk, bus, train, walk. Journeys with two legs
     * or fewer are returned unchanged.
     */
    @NonNull
    public List<VibeLeg> getGuidanceLegs()
    {
        if(legs.size() <= 2) return getLegs();

        VibeLeg firstLeg = legs.get(0);
        VibeLeg lastLeg = legs.get(legs.size() - 1);

        List<VibeLeg> guidanceLegs = new ArrayList<>();
        guidanceLegs.add(firstLeg);
        for (int i = 1; i < legs.size() - 1; i++)
        {
            VibeLeg leg = legs.get(i);
            if (leg.getTransitMode() != ModeOfTransport.WALKING)
            {
                guidanceLegs.add(leg);
            }
        }
        guidanceLegs.add(lastLeg);

        return Collections.unmodifiableList(guidanceLegs);
    }

    @NonNull
    @Override
    public String getId()
    {
        return id;
    }

    @Nullable
    public VibeLeg getLegWithId(@NonNull String id)
    {
        // Returns the first leg whose id matches, or null when none does; a leg with a null id
        // never matches.
        return legs.stream().filter(leg -> id.equals(leg.getId())).findFirst().orElse(null);
    }

    @NonNull
    public List<VibeLeg> getLegs()
    {
        return Collections.unmodifiableList(legs);
    }

    @NonNull
    public Instant getPlannedArrivalTime()
    {
        return arrivalTimePlanned;
    }

    @NonNull
    public Instant getPlannedDepartureTime()
    {
        return departureTimePlanned;
    }

    @NonNull
    public List<VibeLeg> getTransitLegs()
    {
        // Unlike getGuidanceLegs, this drops every walking leg, including the first and last, and
        // returns a new list.
        return legs.stream().filter(leg -> ModeOfTransport.WALKING != leg.getTransitMode()).collect(Collectors.toList());
    }

    public boolean hasCancelledLegs()
    {
        // A leg without transit details counts as not cancelled.
        return legs.stream().anyMatch(leg -> leg.getTransitDetails() != null && leg.getTransitDetails().isCancelled());
    }

    @Override
    public int hashCode()
    {
        // Hashes the same derived times and defaulted zones that equals compares, so journeys that
        // are equal get equal hashes.
        return Objects.hash(
            id,
            departurePoi,
            getDepartureTime(),
            departureTimePlanned,
            getDepartureTimezoneId(),
            arrivalPoi,
            getArrivalTime(),
            arrivalTimePlanned,
            getArrivalTimezoneId(),
            frequencyInfo,
            confidence,
            intermodal,
            legs,
            fares,
            attributes);
    }

    public boolean isIntermodal()
    {
        return intermodal;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(id);
        out.writeParcelable(departurePoi, flags);
        ParcelUtils.writeInstant(out, departureTimePlanned);
        ParcelUtils.writeNullableInstant(out, departureTimeActual);
        // A missing zone is written as a null string, which the Parcel constructor reads back as
        // null.
        out.writeString(departureTimezoneId == null ? null : departureTimezoneId.getId());
        out.writeParcelable(arrivalPoi, flags);
        ParcelUtils.writeInstant(out, arrivalTimePlanned);
        ParcelUtils.writeNullableInstant(out, arrivalTimeActual);
        out.writeString(arrivalTimezoneId == null ? null : arrivalTimezoneId.getId());
        // Frequency info may be null; the nullable write pairs with readParcelableWithCreator on
        // the reading side.
        ParcelUtils.writeNullableParcelable(out, flags, frequencyInfo);
        out.writeInt(confidence.ordinal());
        ParcelUtils.writeBoolean(out, intermodal);
        out.writeTypedList(legs);
        out.writeTypedList(fares);
        // The count is written before the pairs so the reader knows how many key and value strings
        // follow.
        out.writeInt(attributes.size());
        attributes.forEach((key, value) ->
        {
            out.writeString(key);
            out.writeString(value);
        });
    }

    /** Reads one parcel entry of the count-prefixed list, as the parcel constructor does. */
    public static void readEntry(VibeJourney target, Parcel in, int index) {
        // Java evaluates arguments left to right, so the key is read before the value, the same
        // order writeToParcel writes each pair.
        target.attributes.put(in.readString(), in.readString());
    }
}
