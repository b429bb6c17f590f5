package com.cyletec.model.domain.journey;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.data.json.InstantDeserializer;
import com.cyletec.data.json.InstantSerializer;
import com.cyletec.internal.MapJsonAdapter;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.ZoneIdAdapter;
import com.cyletec.internal.InstantJsonAdapter;
import com.cyletec.internal.EmptyStringJsonAdapter;
import com.cyletec.internal.ListTypeAdapter;
import com.cyletec.model.api.Updater;
import com.cyletec.model.domain.Confidence;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.UserActivity;
import com.cyletec.model.domain.mobility.SharedMobilityDetails;
import com.cyletec.model.domain.mobility.TrafficCongestion;
import com.cyletec.model.domain.mobility.TrafficSeverity;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.routing.Stop;
import com.cyletec.model.domain.timeline.UserActivityType;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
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
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A single leg of a journey, leading from a departure point to an arrival point.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE, defaultImpl = VibeLeg.class)
public class VibeLeg implements UserActivity, Parcelable {
    /** Identifier of this leg. */
    @SuppressWarnings("unused")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("id")
    @JsonAdapter(EmptyStringJsonAdapter.class)
    @SerializedName("id")
    @Nonnull
    private final String id;
    /** A name describing the data source. May be missing. */
    @JsonProperty("sourceName")
    @SerializedName("sourceName")
    @Nullable
    private final String sourceName;
    /** An ID describing the data source. May be missing. */
    @JsonProperty("sourceId")
    @SerializedName("sourceId")
    @Nullable
    private final String sourceId;
    @JsonProperty("transitMode")
    @SerializedName("transitMode")
    @Nonnull
    private final ModeOfTransport transitMode;
    @JsonProperty("departurePoi")
    @SerializedName("departurePoi")
    @Nonnull
    private final Poi departurePoi;
    @JsonProperty("departureTimestampPlanned")
    @JsonSerialize(using = InstantSerializer.class)
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonAdapter(InstantJsonAdapter.class)
    @SerializedName("departureTimestampPlanned")
    @Nonnull
    private final Instant departureTimePlanned;
    /**
     * Null when unknown, and also when it would equal the planned time.
     */
    @JsonProperty("departureTimestampActual")
    @JsonSerialize(using = InstantSerializer.class)
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonAdapter(InstantJsonAdapter.class)
    @SerializedName("departureTimestampActual")
    @Nullable
    private final Instant departureTimeActual;
    /**
     * Optional; getDepartureTimezoneId() falls back to the system default zone when this is null.
     */
    @JsonProperty("departureTimezone")
    @JsonAdapter(ZoneIdAdapter.class)
    @SerializedName("departureTimezone")
    @Nullable
    private final ZoneId departureTimezoneId;
    @JsonProperty("arrivalPoi")
    @SerializedName("arrivalPoi")
    @Nonnull
    private final Poi arrivalPoi;
    @JsonProperty("arrivalTimestampPlanned")
    @JsonSerialize(using = InstantSerializer.class)
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonAdapter(InstantJsonAdapter.class)
    @SerializedName("arrivalTimestampPlanned")
    @Nonnull
    private final Instant arrivalTimePlanned;
    /**
     * Null when unknown, and also when it would equal the planned time.
     */
    @JsonProperty("arrivalTimestampActual")
    @JsonSerialize(using = InstantSerializer.class)
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonAdapter(InstantJsonAdapter.class)
    @SerializedName("arrivalTimestampActual")
    @Nullable
    private final Instant arrivalTimeActual;
    /**
     * Optional; getArrivalTimezoneId() falls back to the system default zone when this is null.
     */
    @JsonProperty("arrivalTimezone")
    @JsonAdapter(ZoneIdAdapter.class)
    @SerializedName("arrivalTimezone")
    @Nullable
    private final ZoneId arrivalTimezoneId;
    @JsonProperty("distance")
    @SerializedName("distance")
    @Nullable
    private final Integer distance;
    /**
     * Never null on the constructor paths shown; an empty string stands for no shape.
     */
    @JsonProperty("polyline")
    @SerializedName("polyline")
    @Nonnull
    private final String polyline;
    @JsonProperty("transitDetails")
    @SerializedName("transitDetails")
    @Nullable
    private final VibeTransitDetails transitDetails;
    @JsonProperty("sharedMobilityDetails")
    @SerializedName("sharedMobilityDetails")
    @Nullable
    private final SharedMobilityDetails sharedMobilityDetails;
    @JsonProperty("confidence")
    @SerializedName("confidence")
    @Nonnull
    private final Confidence confidence;
    @JsonProperty("trafficSeverity")
    @SerializedName("trafficSeverity")
    @Nonnull
    private final TrafficSeverity trafficSeverity;
    /**
     * Delay in seconds when set through the builder.
     */
    @JsonProperty("trafficDelay")
    @SerializedName("trafficDelay")
    @Nullable
    private final Long trafficDelay;
    @JsonProperty("frequencyInfo")
    @SerializedName("frequencyInfo")
    @Nullable
    private final VibeFrequencyInfo frequencyInfo;
    @JsonProperty("environmentImpact")
    @Nullable
    @SerializedName("environmentImpact")
    private final EnvironmentImpact environmentImpact;
    /**
     * Created here; the constructors and the parcel constructor add into it instead of assigning
     * it.
     */
    @JsonProperty("trafficCongestions")
    @JsonAdapter(ListTypeAdapter.class)
    @SerializedName("trafficCongestions")
    private final List<TrafficCongestion> trafficCongestions = new ArrayList<>();
    /**
     * Created here; the constructors and the parcel constructor put entries into it instead of
     * assigning it.
     */
    @JsonProperty("attributes")
    @JsonAdapter(MapJsonAdapter.class)
    @SerializedName("attributes")
    private final Map<String, String> attributes = new HashMap<>();

    /** Private constructor for unmarshalling. */
    @SuppressWarnings({ "ConstructorWithTooManyParameters", "java:S107" })
    private VibeLeg() {
        // Placeholders for unmarshalling: the fields found in the input replace these values, and
        // any property missing from the input keeps the value given here. Those are an empty id,
        // UNKNOWN enums, POIs with missing coordinates and EPOCH planned times.
        this(
            "", null, null, ModeOfTransport.UNKNOWN,
            new Poi.Builder().withCoordinates(GeoCoordinates.MISSING).build(), Instant.EPOCH, null, null,
            new Poi.Builder().withCoordinates(GeoCoordinates.MISSING).build(), Instant.EPOCH, null, null,
            null, "", null, null,
            Confidence.UNKNOWN, TrafficSeverity.UNKNOWN, null, null, null, null, null);
    }

    @SuppressWarnings({ "ConstructorWithTooManyParameters", "java:S107" })
    private VibeLeg(
        @Nonnull String id, @Nullable String sourceName, @Nullable String sourceId,
        @Nonnull ModeOfTransport transitMode, @Nonnull Poi departurePoi,
        @Nonnull Instant departureTimePlanned, @Nullable Instant departureTimeActual, @Nullable ZoneId departureTimezoneId,
        @Nonnull Poi arrivalPoi, @Nonnull Instant arrivalTimePlanned, @Nullable Instant arrivalTimeActual,
        @Nullable ZoneId arrivalTimezoneId, @Nullable Integer distance,
        @Nonnull String polyline, @Nullable VibeTransitDetails transitDetails, @Nullable SharedMobilityDetails sharedMobilityDetails,
        @Nonnull Confidence confidence, @Nonnull TrafficSeverity trafficSeverity,
        @Nullable List<TrafficCongestion> trafficCongestions, @Nullable Long trafficDelay,
        @Nullable VibeFrequencyInfo frequencyInfo, @Nullable EnvironmentImpact environmentImpact,
        @Nullable Map<String, String> attributes) {
        // An empty id means none was set; the builder and the unmarshalling constructor both
        // default to "".
        this.id = id;
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.transitMode = transitMode;
        this.departurePoi = departurePoi;
        this.departureTimePlanned = departureTimePlanned;
        // An actual departure equal to the planned one is stored as null, so "no actual time" and
        // "actual equals planned" are one state. getActualDepartureTime() then returns null, and
        // equals, hashCode and the parcel see the same value either way. Example: planned 10:00
        // with actual 10:00 stores null, while actual 10:05 is kept.
        this.departureTimeActual = departureTimePlanned.equals(departureTimeActual) ? null : departureTimeActual;
        this.departureTimezoneId = departureTimezoneId;
        this.arrivalPoi = arrivalPoi;
        this.arrivalTimePlanned = arrivalTimePlanned;
        // Same rule for arrival: an actual arrival equal to the planned one becomes null, so only
        // an actual time that differs from the plan is ever stored.
        this.arrivalTimeActual = arrivalTimePlanned.equals(arrivalTimeActual) ? null : arrivalTimeActual;
        this.arrivalTimezoneId = arrivalTimezoneId;
        this.distance = distance;
        this.polyline = polyline;
        this.transitDetails = transitDetails;
        this.sharedMobilityDetails = sharedMobilityDetails;
        this.confidence = confidence;
        this.trafficSeverity = trafficSeverity;
        // Copies the entries into the leg's own list, so later changes to the caller's list do not
        // reach the leg. Null leaves the list empty.
        if (trafficCongestions != null) {
            this.trafficCongestions.addAll(trafficCongestions);
        }
        this.trafficDelay = trafficDelay;
        this.frequencyInfo = frequencyInfo;
        this.environmentImpact = environmentImpact;
        // Same for attributes: the entries are copied into the leg's own map, and null leaves it
        // empty.
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
    }

    /**
     * Use {@link VibeLeg.Builder} instead.
     */
    @SuppressWarnings({ "ConstructorWithTooManyParameters", "java:S107" })
    @Deprecated(forRemoval = true)
    public VibeLeg(
        @Nonnull String id, @Nullable String sourceName, @Nullable String sourceId,
        @Nonnull ModeOfTransport transitMode, @Nonnull Poi departurePoi,
        long departureTimePlanned, @Nullable Long departureTimeActual, @Nullable String departureTimezone,
        @Nonnull Poi arrivalPoi, long arrivalTimePlanned, @Nullable Long arrivalTimeActual, @Nullable String arrivalTimezone,
        @Nullable Integer distance, @Nullable String polyline, @Nullable VibeTransitDetails transitDetails,
        @Nullable SharedMobilityDetails sharedMobilityDetails, @SuppressWarnings("unused") @Nullable Map<String, String> attributes,
        @Nullable Confidence confidence, @Nullable List<TrafficCongestion> trafficCongestions, @Nullable Long trafficDelay,
        @Nullable VibeFrequencyInfo frequencyInfo) {
        // Forwards to the overload below with no environment impact.
        this(
            id, sourceName, sourceId, transitMode, departurePoi,
            departureTimePlanned, departureTimeActual, departureTimezone,
            arrivalPoi, arrivalTimePlanned, arrivalTimeActual, arrivalTimezone,
            distance, polyline, transitDetails, sharedMobilityDetails,
            attributes, confidence, trafficCongestions, trafficDelay, frequencyInfo, null);
    }

    /**
     * Use {@link VibeLeg.Builder} instead.
     */
    @SuppressWarnings({ "ConstructorWithTooManyParameters", "java:S107" })
    @Deprecated(forRemoval = true)
    public VibeLeg(
        @Nonnull String id, @Nullable String sourceName, @Nullable String sourceId,
        @Nonnull ModeOfTransport transitMode, @Nonnull Poi departurePoi,
        long departureTimePlanned, @Nullable Long departureTimeActual, @Nullable String departureTimezone,
        @Nonnull Poi arrivalPoi, long arrivalTimePlanned, @Nullable Long arrivalTimeActual, @Nullable String arrivalTimezone,
        @Nullable Integer distance, @Nullable String polyline, @Nullable VibeTransitDetails transitDetails,
        @Nullable SharedMobilityDetails sharedMobilityDetails, @SuppressWarnings("unused") @Nullable Map<String, String> attributes,
        @Nullable Confidence confidence, @Nullable List<TrafficCongestion> trafficCongestions,
        @Nullable Long trafficDelay, @Nullable VibeFrequencyInfo frequencyInfo,
        @Nullable EnvironmentImpact environmentImpact) {
        // Epoch milliseconds become Instants, and zone strings go through ZoneId.of, which throws
        // for an unknown ID. A null polyline becomes "". Traffic severity is always UNKNOWN,
        // because these constructors take none.
        this(id, sourceName, sourceId, transitMode, departurePoi,
            Instant.ofEpochMilli(departureTimePlanned), departureTimeActual == null ? null : Instant.ofEpochMilli(departureTimeActual),
            departureTimezone == null ? null : ZoneId.of(departureTimezone),
            arrivalPoi, Instant.ofEpochMilli(arrivalTimePlanned), arrivalTimeActual == null ? null : Instant.ofEpochMilli(arrivalTimeActual),
            arrivalTimezone == null ? null : ZoneId.of(arrivalTimezone),
            distance, (polyline != null) ? polyline : "", transitDetails, sharedMobilityDetails, confidence,
            TrafficSeverity.UNKNOWN, trafficCongestions, trafficDelay, frequencyInfo, environmentImpact, attributes);
    }

    /**
     * Returns the actual arrival time of this leg, if known.
     *
     * @return an actual arrival timestamp or {@code null} when not known
     */
    @Nullable
    public Instant getActualArrivalTime() {
        return arrivalTimeActual;
    }

    /**
     * Returns the actual departure time of this leg, if known.
     *
     * @return an actual departure timestamp or {@code null} when not known
     */
    @Nullable
    public Instant getActualDepartureTime() {
        return departureTimeActual;
    }

    /**
     * Gets the arrival point of interest for this leg of the trip.
     *
     * @return the arrival point
     */
    @Nonnull
    public Poi getArrivalPoi() {
        return arrivalPoi;
    }

    /**
     * Exposes the arrival time of this leg in the system default time zone.
     *
     * <p>If supplied, the actual time is returned. When missing, the planned time is returned instead.</p>
     *
     * @return an arrival time (see above)
     * @see #getActualArrivalTime()
     * @see #getPlannedArrivalTime()
     */
    @Nonnull
    public LocalDateTime getArrivalTime() {
        // Falls back to the planned time when no differing actual time is stored. The conversion
        // uses the system default zone, not arrivalTimezoneId.
        Instant arrival = Objects.requireNonNullElse(arrivalTimeActual, arrivalTimePlanned);
        return LocalDateTime.ofInstant(arrival, ZoneId.systemDefault());
    }

    /**
     * Exposes the arrival timestamp of this leg.
     *
     * <p>If supplied, the actual timestamp is returned in milliseconds. When missing, the planned timestamp is returned instead.</p>
     *
     * @return an arrival timestamp (see above)
     * @see #getActualArrivalTime()
     * @see #getPlannedArrivalTime()
     */
    @Deprecated(forRemoval = true)
    public long getArrivalTimestamp() {
        // Returns the effective arrival (actual, else planned) as epoch milliseconds.
        return Objects.requireNonNullElse(arrivalTimeActual, arrivalTimePlanned).toEpochMilli();
    }

    /**
     * @return an actual arrival timestamp or {@code null} if not available
     */
    @Deprecated(forRemoval = true)
    @Nullable
    public Long getArrivalTimestampActual() {
        return arrivalTimeActual != null ? arrivalTimeActual.toEpochMilli() : null;
    }

    /**
     * @return a planned arrival timestamp
     */
    @Deprecated(forRemoval = true)
    public long getArrivalTimestampPlanned() {
        return arrivalTimePlanned.toEpochMilli();
    }

    /**
     * @return an arrival time zone or {@code null} if not fixed
     */
    @Deprecated(forRemoval = true)
    @Nullable
    public String getArrivalTimezone() {
        return arrivalTimezoneId != null ? arrivalTimezoneId.getId() : null;
    }

    /**
     * @return an arrival time zone, default time zone if not defined
     */
    @Nonnull
    public ZoneId getArrivalTimezoneId() {
        // Never null. An unset zone resolves to the system default at call time, so the result
        // follows any change of the default zone.
        return arrivalTimezoneId != null ? arrivalTimezoneId : ZoneId.systemDefault();
    }

    /**
     * Additional custom attributes of this leg.
     *
     * @return a map of attributes (read-only)
     */
    @Nonnull
    public Map<String, String> getAttributes() {
        // A read-only view over the leg's own map, not a copy.
        return Collections.unmodifiableMap(attributes);
    }

    /**
     * Exposes an accuracy estimate expressed as a confidence level.
     *
     * @return a predefined confidence level
     */
    @Nonnull
    public Confidence getConfidence() {
        return confidence;
    }

    /**
     * Gets the departure point of interest for this leg of the trip.
     *
     * @return the departure point
     */
    @Nonnull
    public Poi getDeparturePoi() {
        return departurePoi;
    }

    /**
     * Exposes the departure time of this leg in the system default time zone.
     *
     * <p>If supplied, the actual time is returned. When missing, the planned time is returned instead.</p>
     *
     * @return a departure time
     * @see #getActualDepartureTime()
     * @see #getPlannedDepartureTime()
     */
    @Nonnull
    public LocalDateTime getDepartureTime() {
        // Same fallback as getArrivalTime(): actual if stored, else planned. The result is
        // expressed in the system default zone rather than departureTimezoneId.
        Instant actualDeparture = Objects.requireNonNullElse(departureTimeActual, departureTimePlanned);
        return LocalDateTime.ofInstant(actualDeparture, ZoneId.systemDefault());
    }

    /**
     * Exposes the departure timestamp of this leg.
     *
     * <p>If supplied, the actual timestamp is returned in milliseconds. When missing, the planned timestamp is returned instead.</p>
     *
     * @return a departure timestamp
     * @see #getActualDepartureTime()
     * @see #getPlannedDepartureTime()
     */
    @Deprecated(forRemoval = true)
    public long getDepartureTimestamp() {
        // Returns the effective departure (actual, else planned) as epoch milliseconds.
        return Objects.requireNonNullElse(departureTimeActual, departureTimePlanned).toEpochMilli();
    }

    /**
     * @return an actual departure timestamp or {@code null} if not available
     */
    @Deprecated(forRemoval = true)
    @Nullable
    public Long getDepartureTimestampActual() {
        return departureTimeActual != null ? departureTimeActual.toEpochMilli() : null;
    }

    /**
     * @return a planned departure timestamp
     */
    @Deprecated(forRemoval = true)
    public long getDepartureTimestampPlanned() {
        return departureTimePlanned.toEpochMilli();
    }

    /**
     * @return a departure time zone or {@code null} if not fixed
     */
    @Deprecated(forRemoval = true)
    @Nullable
    public String getDepartureTimezone() {
        return departureTimezoneId != null ? departureTimezoneId.getId() : null;
    }

    /**
     * @return a departure time zone, default time zone if not defined
     */
    @Nonnull
    public ZoneId getDepartureTimezoneId() {
        // Never null. An unset zone resolves to the system default at call time, so the result
        // follows any change of the default zone.
        return departureTimezoneId != null ? departureTimezoneId : ZoneId.systemDefault();
    }

    /**
     * Exposes the distance covered by this leg.
     *
     * @return distance value
     */
    @Nullable
    public Integer getDistance() {
        return distance;
    }

    /**
     * Exposes some environmental details of the leg.
     *
     * @return environment impact details.
     */
    @Nullable
    public EnvironmentImpact getEnvironmentImpact() {
        return environmentImpact;
    }

    /**
     * Exposes the frequency information of this leg.
     *
     * @return a leg frequency details if available.
     */
    @Nullable
    public VibeFrequencyInfo getFrequencyInfo() {
        return frequencyInfo;
    }

    /**
     * A traffic congestion alert describes possible delays that may cause a user to reconsider initial plans.
     *
     * @return a list of traffic congestions (read-only list)
     */
    @Nonnull
    public List<TrafficCongestion> getTrafficCongestions() {
        // A read-only view over the leg's own list, not a copy.
        return Collections.unmodifiableList(trafficCongestions);
    }

    /**
     * Exposes the identifier of this leg.
     *
     * @return an identifier, empty when not set
     */
    @SuppressWarnings("unused")
    @Nonnull
    public String getId() {
        return id;
    }

    /**
     * Exposes the planned arrival timestamp of this leg.
     *
     * @return a planned arrival timestamp
     */
    @Nonnull
    public Instant getPlannedArrivalTime() {
        return arrivalTimePlanned;
    }

    /**
     * Exposes the planned departure timestamp of this leg.
     *
     * @return a planned departure timestamp
     */
    @Nonnull
    public Instant getPlannedDepartureTime() {
        return departureTimePlanned;
    }

    /**
     * Returns an encoded polyline.
     *
     * @return an encoded polyline that can be used to display a path on a map
     */
    @Nonnull
    public String getPolyline() {
        return polyline;
    }

    /**
     * @return details if the leg is corresponding to a shared mobility item (ie. car sharing)
     */
    @Nullable
    public SharedMobilityDetails getSharedMobilityDetails() {
        return sharedMobilityDetails;
    }

    /**
     * Exposes an identifier of the data source of this leg, if applicable.
     *
     * @return an identifier of the source, or {@code null}
     */
    @Nullable
    public String getSourceId() {
        return sourceId;
    }

    /**
     * Exposes the name of the data source of this leg, if applicable.
     *
     * @return a name of the source, or {@code null}
     */
    @Nullable
    public String getSourceName() {
        return sourceName;
    }

    /**
     * Exposes a delay spotted for this leg due to traffic.
     *
     * @return a possible delay
     */
    @Nullable
    public Long getTrafficDelay() {
        return trafficDelay;
    }

    /**
     * Exposes an estimated severity of traffic conditions.
     *
     * @return severity level
     */
    @Nonnull
    public TrafficSeverity getTrafficSeverity() {
        return trafficSeverity;
    }

    /**
     * Exposes the transit details of this leg, if any.
     *
     * @return transit details of this leg or {@code null} when there are none.
     */
    @Nullable
    public VibeTransitDetails getTransitDetails() {
        return transitDetails;
    }

    /**
     * Exposes the mode of transport used on this leg.
     *
     * @return a mode of travel
     */
    @Nonnull
    public ModeOfTransport getTransitMode() {
        return transitMode;
    }

    @Nonnull
    @Override
    public UserActivityType getType() {
        // Every leg reports JOURNEY_LEG.
        return UserActivityType.JOURNEY_LEG;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, sourceName, sourceId, transitMode, departurePoi,
            departureTimePlanned, departureTimeActual, getDepartureTimezoneId(), arrivalPoi, arrivalTimePlanned, arrivalTimeActual,
            getArrivalTimezoneId(), distance, polyline, transitDetails, sharedMobilityDetails, confidence, trafficSeverity,
            trafficCongestions, trafficDelay, frequencyInfo, environmentImpact, attributes);
    }

    @SuppressWarnings("OverlyComplexBooleanExpression")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VibeLeg)) {
            return false;
        }
        VibeLeg vibeLeg = (VibeLeg) o;
        // Departure and arrival are compared through the getters. Each side compares the effective
        // time (actual, else planned) plus the planned time, and the zone resolved to the system
        // default when none is set. A leg without a zone is therefore equal to one whose zone is
        // explicitly the current system default.
        return !(
            !id.equals(vibeLeg.id) || !Objects.equals(sourceName, vibeLeg.sourceName) || !Objects.equals(sourceId, vibeLeg.sourceId)
            || transitMode != vibeLeg.transitMode || !departurePoi.equals(vibeLeg.departurePoi)
            || !getDepartureTime().equals(vibeLeg.getDepartureTime()) || !departureTimePlanned.equals(vibeLeg.departureTimePlanned)
            || !getDepartureTimezoneId().equals(vibeLeg.getDepartureTimezoneId()) || !arrivalPoi.equals(vibeLeg.arrivalPoi)
            || !Objects.equals(getArrivalTime(), vibeLeg.getArrivalTime()) || !arrivalTimePlanned.equals(vibeLeg.arrivalTimePlanned)
            || !getArrivalTimezoneId().equals(vibeLeg.getArrivalTimezoneId()) || !Objects.equals(distance, vibeLeg.distance)
            || !Objects.equals(polyline, vibeLeg.polyline) || !Objects.equals(transitDetails, vibeLeg.transitDetails)
            || !Objects.equals(sharedMobilityDetails, vibeLeg.sharedMobilityDetails) || confidence != vibeLeg.confidence
            || trafficSeverity != vibeLeg.trafficSeverity || !trafficCongestions.equals(vibeLeg.trafficCongestions)
            || !Objects.equals(trafficDelay, vibeLeg.trafficDelay) || !Objects.equals(frequencyInfo, vibeLeg.frequencyInfo)
            || !Objects.equals(environmentImpact, vibeLeg.environmentImpact) || !attributes.equals(vibeLeg.attributes)
        );
    }

    public void readAttribute(Parcel parcel, int index) {
        String key = parcel.readString();
        String value = parcel.readString();
        attributes.put(key, value);
    }

    public static void writeAttribute(Parcel out, String key, String value) {
        out.writeString(key);
        out.writeString(value);
    }

    // ------------ Parcelable ----------

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The write order here must match the read order in VibeLeg(Parcel) field for field. A value
     * inserted or moved on one side shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sourceName);
        dest.writeString(sourceId);

        // Enums travel as ordinals, so writer and reader need the same constant order. Reordering
        // or inserting constants in ModeOfTransport, Confidence or TrafficSeverity changes what a
        // written ordinal maps to.
        dest.writeInt(transitMode.ordinal());

        dest.writeParcelable(departurePoi, flags);
        ParcelUtils.writeInstant(dest, departureTimePlanned);
        ParcelUtils.writeNullableInstant(dest, departureTimeActual);
        // A zone is written as its ID string, or null when unset, and the reader parses it back
        // with ZoneId.of.
        dest.writeString(departureTimezoneId == null ? null : departureTimezoneId.getId());

        dest.writeParcelable(arrivalPoi, flags);
        ParcelUtils.writeInstant(dest, arrivalTimePlanned);
        ParcelUtils.writeNullableInstant(dest, arrivalTimeActual);
        dest.writeString(arrivalTimezoneId == null ? null : arrivalTimezoneId.getId());

        ParcelUtils.writeNullableInt(dest, distance);
        dest.writeString(polyline);

        ParcelUtils.writeNullableParcelable(dest, flags, transitDetails);
        ParcelUtils.writeNullableParcelable(dest, flags, sharedMobilityDetails);

        dest.writeInt(confidence.ordinal());
        dest.writeInt(trafficSeverity.ordinal());
        dest.writeTypedList(trafficCongestions);
        ParcelUtils.writeNullableLong(dest, trafficDelay);
        ParcelUtils.writeNullableParcelable(dest, flags, frequencyInfo);
        ParcelUtils.writeNullableParcelable(dest, flags, environmentImpact);

        // The entry count goes first, so the reader knows how many key and value pairs follow.
        dest.writeInt(attributes.size());
        attributes.forEach((key, value) -> writeAttribute(dest, key, value));
    }

    /**
     * Field initializers run before this body, so trafficCongestions and attributes already exist
     * as empty collections that the reads below fill.
     */
    private VibeLeg(Parcel in) {
        // Throws NullPointerException if the parcel holds a null id; writeToParcel writes the
        // non-null field.
        id = Objects.requireNonNull(in.readString());
        sourceName = in.readString();
        sourceId = in.readString();

        transitMode = ParcelUtils.readEnum(in, ModeOfTransport.values());

        // Both POIs are required, so a null read fails here instead of leaving a null in a
        // non-null field.
        departurePoi = Objects.requireNonNull(ParcelUtils.readParcelable(in, Poi.class));
        departureTimePlanned = ParcelUtils.readInstant(in);
        departureTimeActual = ParcelUtils.readNullableInstant(in);
        final String actualDepartureTimezoneId = in.readString();
        departureTimezoneId = actualDepartureTimezoneId == null ? null : ZoneId.of(actualDepartureTimezoneId);

        arrivalPoi = Objects.requireNonNull(ParcelUtils.readParcelable(in, Poi.class));
        arrivalTimePlanned = ParcelUtils.readInstant(in);
        arrivalTimeActual = ParcelUtils.readNullableInstant(in);
        final String actualArrivalTimezoneId = in.readString();
        arrivalTimezoneId = actualArrivalTimezoneId == null ? null : ZoneId.of(actualArrivalTimezoneId);

        distance = ParcelUtils.readNullableInt(in);
        // The polyline is non-null on the writing side, so a null here fails at once.
        polyline = Objects.requireNonNull(in.readString());

        transitDetails = ParcelUtils.readParcelableWithCreator(in, VibeTransitDetails.CREATOR);
        sharedMobilityDetails = ParcelUtils.readParcelableWithCreator(in, SharedMobilityDetails.CREATOR);

        confidence = ParcelUtils.readEnum(in, Confidence.values());
        trafficSeverity = ParcelUtils.readEnum(in, TrafficSeverity.values());
        // Appends into the list created by the field initializer rather than replacing it.
        in.readTypedList(trafficCongestions, TrafficCongestion.CREATOR);
        trafficDelay = ParcelUtils.readNullableLong(in);
        frequencyInfo = ParcelUtils.readParcelableWithCreator(in, VibeFrequencyInfo.CREATOR);
        environmentImpact = ParcelUtils.readParcelableWithCreator(in, EnvironmentImpact.CREATOR);

        // Reads the entry count written by writeToParcel, then that many key and value pairs. A
        // count of zero leaves the map empty, and the index passed to readAttribute is not used.
        IntStream.range(0, in.readInt()).forEach(item -> readAttribute(in, item));
    }

    /** A Creator for {@link com.cyletec.model.domain.journey.VibeLeg}. */
    @SuppressWarnings("rawtypes")
    public static final Creator<VibeLeg> CREATOR = new Creator<>() {
        @Override
        public VibeLeg createFromParcel(Parcel in) {
            return new VibeLeg(in);
        }

        @Override
        public VibeLeg[] newArray(int size) {
            return new VibeLeg[size];
        }
    };

    /** A builder helper to ease VibeLeg instantiation. */
    @SuppressWarnings("UnusedReturnValue")
    public static class Builder {
        /**
         * Defaults used when a setter is not called. The EPOCH times and the null POIs are
         * rejected by build(); everything else may stay at its default.
         */
        @Nonnull
        private String id = "";
        @Nullable
        private String sourceName;
        @Nullable
        private String sourceId;
        @Nonnull
        private ModeOfTransport modeOfTransport = ModeOfTransport.UNKNOWN;
        @Nonnull
        private Instant departureTimePlanned = Instant.EPOCH;
        @Nullable
        private Instant departureTimeActual;
        @Nullable
        private ZoneId departureTimezoneId;
        @Nonnull
        private Instant arrivalTimePlanned = Instant.EPOCH;
        @Nullable
        private Instant arrivalTimeActual;
        @Nullable
        private ZoneId arrivalTimezoneId;
        @Nonnull
        private String polyline = "";
        @Nullable
        private Integer distance;
        @Nullable
        private VibeTransitDetails transitDetails;
        @Nullable
        private SharedMobilityDetails sharedMobilityDetails;
        @Nullable
        private Map<String, String> attributes;
        @Nonnull
        private Confidence confidence = Confidence.UNKNOWN;
        @Nonnull
        private TrafficSeverity trafficSeverity = TrafficSeverity.UNKNOWN;
        @Nullable
        private List<TrafficCongestion> congestions;
        @Nullable
        private Long trafficDelay;
        @Nullable
        private Poi departure;
        @Nullable
        private Poi arrival;
        @Nullable
        private VibeFrequencyInfo frequencyInfo;
        @Nullable
        private EnvironmentImpact environmentImpact;

        /**
         * Creates an empty builder.
         */
        @SuppressWarnings("EmptyMethod")
        public Builder() {
            // Nothing to do
        }

        /**
         * Specifies the timestamp when the traveller reaches the leg's arrival point.
         *
         * @param arrivalTimePlanned an expected time of arrival
         *
         * @return an updated builder
         */
        public Builder withArrivalAt(@Nonnull Instant arrivalTimePlanned) {
            this.arrivalTimePlanned = arrivalTimePlanned;
            return this;
        }

        /**
         * Specifies the timestamps when the traveller reaches the leg's arrival point.
         *
         * @param arrivalTimePlanned an expected time of arrival
         * @param arrivalTimeActual  an actual arrival time
         *
         * @return an updated builder
         */
        public Builder withArrivalAt(@Nonnull Instant arrivalTimePlanned, @Nullable Instant arrivalTimeActual) {
            // The actual time is set before delegating, so the one-argument overload only sets the
            // planned time. Calling that overload alone keeps any actual time set earlier.
            this.arrivalTimeActual = arrivalTimeActual;
            return withArrivalAt(arrivalTimePlanned);
        }

        /**
         * Specifies the timestamps and time zones when the traveller reaches the leg's arrival point.
         *
         * @param arrivalTimePlanned an expected time of arrival
         * @param arrivalTimeActual  an actual arrival time
         * @param arrivalTimezoneId  a time zone to use for the arrival time
         *
         * @return an updated builder
         */
        public Builder withArrivalAt(
            @Nonnull Instant arrivalTimePlanned, @Nullable Instant arrivalTimeActual, @Nonnull ZoneId arrivalTimezoneId) {
            // The zone is set here, and the overloads this delegates to leave it alone.
            this.arrivalTimezoneId = arrivalTimezoneId;
            return withArrivalAt(arrivalTimePlanned, arrivalTimeActual);
        }

        /**
         * Specifies the time when the traveller reaches the leg's arrival point.
         * The time zone part of {@code arrivalTime} is extracted to the relevant leg property.
         *
         * @param arrivalTime an expected time of arrival
         *
         * @return an updated builder
         */
        public Builder withArrivalAt(@Nonnull ZonedDateTime arrivalTime) {
            // Takes the zone from the ZonedDateTime and stores its instant as the planned time.
            // Any actual time set earlier is kept.
            this.arrivalTimezoneId = arrivalTime.getZone();
            return withArrivalAt(arrivalTime.toInstant());
        }

        /**
         * Specifies the POI where the traveller reaches the leg's arrival point.
         *
         * @param arrivalPoi a pre-built POI
         *
         * @return an updated builder
         */
        public Builder withArrivalTo(@Nonnull Poi arrivalPoi) {
            this.arrival = arrivalPoi;
            return this;
        }

        /**
         * Specifies a regular POI where the traveller reaches the leg's arrival point.
         *
         * @param poiBuildBlock a {@link Poi} construction block
         *
         * @return an updated builder
         */
        public Builder withArrivalToPoi(@Nonnull Updater<Poi.Builder> poiBuildBlock) {
            final Poi.Builder poiBuilder = new Poi.Builder();
            poiBuildBlock.update(poiBuilder);
            return withArrivalTo(poiBuilder.build());
        }

        /**
         * Specifies a transit stop where the traveller reaches the leg's arrival point.
         *
         * @param stopBuilderBlock a {@link Stop} construction block
         *
         * @return an updated builder
         */
        public Builder withArrivalToStop(@Nonnull Updater<Stop.Builder> stopBuilderBlock) {
            final Stop.Builder stopBuilder = new Stop.Builder();
            stopBuilderBlock.update(stopBuilder);
            return withArrivalTo(stopBuilder.build());
        }

        /**
         * @param attributes a set of additional key-value string pairs; neither keys nor values may be {@code null}
         *
         * @return an updated builder
         */
        public Builder withCustomAttributes(@Nonnull Map<String, String> attributes) {
            // Copies into a new map and fails with NullPointerException on a null key or value. A
            // later call replaces the earlier attributes instead of merging with them.
            final Map<String, String> copy = new HashMap<>(attributes.size());
            attributes.forEach((key, value) -> copy.put(Objects.requireNonNull(key), Objects.requireNonNull(value)));
            this.attributes = Collections.unmodifiableMap(copy);
            return this;
        }

        /**
         * Specifies a confidence level selected amongst possible enumerated values.
         *
         * @param confidence a supported confidence level
         *
         * @return an updated builder
         */
        public Builder withConfidence(@Nonnull Confidence confidence) {
            this.confidence = confidence;
            return this;
        }

        /**
         * Specifies the timestamp when the traveller leaves the leg's departure point.
         *
         * @param departureTime an expected time of departure
         *
         * @return an updated builder
         */
        public Builder withDepartureAt(@Nonnull Instant departureTime) {
            this.departureTimePlanned = departureTime;
            return this;
        }

        /**
         * Specifies the timestamp when the traveller leaves the leg's departure point.
         *
         * @param departureTimePlanned an expected time of departure
         * @param departureTimeActual  an actual departure time
         *
         * @return an updated builder
         */
        public Builder withDepartureAt(@Nonnull Instant departureTimePlanned, @Nullable Instant departureTimeActual) {
            // As for arrival, the actual time is set first. The one-argument overload alone keeps
            // any actual time set earlier.
            this.departureTimeActual = departureTimeActual;
            return withDepartureAt(departureTimePlanned);
        }

        /**
         * Specifies the timestamps and time zones when the traveller leaves the leg's departure point.
         *
         * @param departureTimePlanned an expected time of departure
         * @param departureTimeActual  an actual departure time
         * @param departureTimezoneId  a time zone to use for the departure time
         *
         * @return an updated builder
         */
        public Builder withDepartureAt(
            @Nonnull Instant departureTimePlanned, @Nullable Instant departureTimeActual, @Nonnull ZoneId departureTimezoneId) {
            // The zone is set here, and the overloads this delegates to leave it alone.
            this.departureTimezoneId = departureTimezoneId;
            return withDepartureAt(departureTimePlanned, departureTimeActual);
        }

        /**
         * Specifies the time when the traveller leaves the leg's departure point.
         * The time zone part of {@code departureTime} is extracted to the relevant leg property.
         *
         * @param departureTime an expected time of departure
         *
         * @return an updated builder
         */
        public Builder withDepartureAt(@Nonnull ZonedDateTime departureTime) {
            // Takes the zone from the ZonedDateTime and stores its instant as the planned time.
            // Any actual time set earlier is kept.
            this.departureTimezoneId = departureTime.getZone();
            return withDepartureAt(departureTime.toInstant());
        }

        /**
         * Specifies the POI where the traveller leaves the leg's departure point.
         *
         * @param departurePoi a pre-built POI
         *
         * @return an updated builder
         */
        public Builder withDepartureFrom(@Nonnull Poi departurePoi) {
            this.departure = departurePoi;
            return this;
        }

        /**
         * Specifies a regular POI where the traveller leaves the leg's departure point.
         *
         * @param poiBuildBlock a {@link Poi} construction block
         *
         * @return an updated builder
         */
        public Builder withDepartureFromPoi(@Nonnull Updater<Poi.Builder> poiBuildBlock) {
            final Poi.Builder poiBuilder = new Poi.Builder();
            poiBuildBlock.update(poiBuilder);
            return withDepartureFrom(poiBuilder.build());
        }

        /**
         * Specifies a transit stop where the traveller leaves the leg's departure point.
         *
         * @param stopBuilderBlock a {@link Stop} construction block
         *
         * @return an updated builder
         */
        public Builder withDepartureFromStop(@Nonnull Updater<Stop.Builder> stopBuilderBlock) {
            final Stop.Builder stopBuilder = new Stop.Builder();
            stopBuilderBlock.update(stopBuilder);
            return withDepartureFrom(stopBuilder.build());
        }

        /**
         * Specifies an identifier for this leg.
         *
         * @param id an identifier
         *
         * @return an updated builder
         */
        public Builder withId(@Nonnull String id) {
            this.id = id;
            return this;
        }

        /**
         * Specifies a means of travel for the traveller to cover this leg.
         *
         * @param modeOfTransport a specific mobility mode
         *
         * @return an updated builder
         */
        public Builder withModeOfTransport(@Nonnull ModeOfTransport modeOfTransport) {
            this.modeOfTransport = modeOfTransport;
            return this;
        }

        /**
         * Specifies additional metadata to the shared mobility item (i.e. scooter, car)
         *
         * @param sharedMobilityDetails provided the shared mobility details
         *
         * @return an updated builder
         */
        public Builder withSharedMobilityDetails(@Nullable SharedMobilityDetails sharedMobilityDetails) {
            this.sharedMobilityDetails = sharedMobilityDetails;
            return this;
        }

        /**
         * Specifies the data source of this leg.
         *
         * @param sourceName a name of the data source or {@code null}
         * @param sourceId   an identifier of the data source or {@code null}
         *
         * @return an updated builder
         */
        public Builder withSource(@Nullable String sourceName, @Nullable String sourceId) {
            this.sourceName = sourceName;
            this.sourceId = sourceId;
            return this;
        }

        /**
         * Specifies transit details of the leg.
         *
         * @param transitDetails some transit details
         *
         * @return an updated builder
         */
        public Builder withTransitDetails(@Nullable VibeTransitDetails transitDetails) {
            this.transitDetails = transitDetails;
            return this;
        }

        /**
         * Specifies the shape of the leg.
         *
         * @param polyline a polyline of the leg
         *
         * @return an updated builder
         */
        public Builder withShape(@Nonnull String polyline) {
            this.polyline = polyline;
            return this;
        }

        /**
         * Specifies the shape and the length of the leg.
         *
         * @param polyline the encoded polyline of the leg
         * @param distance the distance of the polyline
         *
         * @return an updated builder
         */
        public Builder withShape(@Nonnull String polyline, int distance) {
            // Only this overload sets the distance; withShape(String) alone keeps any distance set
            // earlier.
            this.distance = distance;
            return withShape(polyline);
        }

        /**
         * Specifies an accumulated delay on the leg due to traffic.
         *
         * @param trafficDelaySeconds a cumulated delay on the leg
         *
         * @return an updated builder
         */
        public Builder withTrafficDelay(long trafficDelaySeconds) {
            // The value is a number of seconds, as the parameter name says. This overload alone
            // leaves severity and congestions unchanged.
            trafficDelay = trafficDelaySeconds;
            return this;
        }

        /**
         * Specifies a severity level and an accumulated delay on the leg due to traffic.
         *
         * @param trafficDelaySeconds a cumulated delay on the leg
         * @param trafficSeverity     the traffic severity on the leg
         *
         * @return an updated builder
         */
        public Builder withTrafficDelay(long trafficDelaySeconds, @Nonnull TrafficSeverity trafficSeverity) {
            // Severity is set first, then the delay, so the delay-only overload stays the single
            // place that writes trafficDelay.
            this.trafficSeverity = trafficSeverity;
            return withTrafficDelay(trafficDelaySeconds);
        }

        /**
         * Specifies a severity level, an accumulated delay and causes of traffic congestion.
         *
         * @param trafficDelaySeconds  a cumulated delay on the leg
         * @param trafficSeverity      the traffic severity on the leg
         * @param trafficCongestionCauses the causes of traffic congestion on the leg
         *
         * @return an updated builder
         */
        public Builder withTrafficDelay(long trafficDelaySeconds, @Nonnull TrafficSeverity trafficSeverity,
            @Nonnull List<TrafficCongestion> trafficCongestionCauses) {
            // Copies the causes and fails with NullPointerException on a null element. Later
            // changes to the caller's list do not reach the builder.
            final List<TrafficCongestion> trafficCongestions = new ArrayList<>(trafficCongestionCauses.size());
            trafficCongestionCauses.forEach(cause -> trafficCongestions.add(Objects.requireNonNull(cause)));

            congestions = Collections.unmodifiableList(trafficCongestions);

            return withTrafficDelay(trafficDelaySeconds, trafficSeverity);
        }

        /**
         * Specifies the frequency information associated to the leg.
         *
         * @param frequencyInfo a nullable frequency information
         * @return an updated builder
         */
        public Builder withFrequencyInfo(@Nullable final VibeFrequencyInfo frequencyInfo) {
            this.frequencyInfo = frequencyInfo;
            return this;
        }

        /**
         * Specifies the environment impact of the leg.
         *
         * @param environmentImpact a nullable environment impact of the leg
         * @return an updated builder
         */
        public Builder withEnvironmentImpact(@Nullable final EnvironmentImpact environmentImpact) {
            this.environmentImpact = environmentImpact;
            return this;
        }

        /**
         * Builds the {@link VibeLeg} object.
         *
         * @return a valid leg
         *
         * @throws IllegalArgumentException if departure and arrival places or times are not both provided
         */
        @Nonnull
        public VibeLeg build() {
            // The builder has no placeholder POIs, so both must be set explicitly before building.
            if ((departure == null) || (arrival == null)) {
                throw new IllegalArgumentException("Departure and arrival places must both be provided");
            }
            // Instant.EPOCH is the builder's "not set" marker. A leg whose planned departure or
            // arrival really is 1970-01-01T00:00:00Z is rejected as well.
            if (departureTimePlanned.equals(Instant.EPOCH) || arrivalTimePlanned.equals(Instant.EPOCH)) {
                throw new IllegalArgumentException("Departure and arrival times must both be provided");
            }
            // The constructor copies attributes and congestions again, so one builder can build
            // several legs without them sharing collections.
            return new VibeLeg(id, sourceName, sourceId, modeOfTransport, departure,
                departureTimePlanned, departureTimeActual, departureTimezoneId,
                arrival, arrivalTimePlanned, arrivalTimeActual, arrivalTimezoneId,
                distance, polyline, transitDetails, sharedMobilityDetails, confidence, trafficSeverity,
                congestions, trafficDelay, frequencyInfo, environmentImpact, attributes);
        }
    }
}
