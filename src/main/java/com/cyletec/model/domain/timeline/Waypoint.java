package com.cyletec.model.domain.timeline;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.data.json.InstantDeserializer;
import com.cyletec.data.json.InstantSerializer;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.internal.ZoneIdAdapter;
import com.cyletec.internal.InstantJsonAdapter;
import com.cyletec.internal.EmptyStringJsonAdapter;
import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.UserActivity;
import com.cyletec.model.domain.journey.VibeTransitDetails;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.IntStream;

/**
 * Waypoint is tracked user's position, with accompanying data, and an optional POI marked at the
 * current position.
 * <p>
 * It also includes journey details if user was traveling, including detected mode of transport and
 * alike details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@JsonTypeInfo(defaultImpl = Waypoint.class, use = JsonTypeInfo.Id.NONE)
public class Waypoint implements UserActivity, Parcelable {

    public static final Creator<Waypoint> CREATOR = new Creator<>() {
        @Override
        public Waypoint createFromParcel(Parcel source) {
            return new Waypoint(source);
        }

        @Override
        public Waypoint[] newArray(int size) {
            return new Waypoint[size];
        }
    };
    @JsonProperty("attributes")
    @SerializedName("attributes")
    private final Map<String, String> attributes = new HashMap<>();
    @JsonProperty("id")
    @JsonAdapter(EmptyStringJsonAdapter.class)
    @SerializedName("id")
    private final String id;
    @JsonProperty("createdTimestamp")
    @JsonSerialize(using = InstantSerializer.class)
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonAdapter(InstantJsonAdapter.class)
    @SerializedName("createdTimestamp")
    private final Instant createdAt;
    @JsonProperty("createdTimezone")
    @JsonAdapter(ZoneIdAdapter.class)
    @SerializedName("createdTimezone")
    private final ZoneId timeZoneId;
    @JsonProperty("receivedTimestamp")
    @JsonSerialize(using = InstantSerializer.class)
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonAdapter(InstantJsonAdapter.class)
    @SerializedName("receivedTimestamp")
    private final Instant receivedTime;
    @JsonProperty("waypointType")
    @SerializedName("waypointType")
    private final WaypointType waypointType;
    @JsonProperty("deviceLocationLat")
    @SerializedName("deviceLocationLat")
    private final Double deviceLocationLat;
    @JsonProperty("deviceLocationLon")
    @SerializedName("deviceLocationLon")
    private final Double deviceLocationLon;
    @JsonProperty("deviceLocationHorizontalAccuracy")
    @SerializedName("deviceLocationHorizontalAccuracy")
    private final Float deviceLocationHorizontalAccuracy;
    @JsonProperty("deviceLocationProvider")
    @SerializedName("deviceLocationProvider")
    private final String deviceLocationProvider;
    @JsonProperty("deviceLocationTimestamp")
    @JsonSerialize(using = InstantSerializer.class)
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonAdapter(InstantJsonAdapter.class)
    @SerializedName("deviceLocationTimestamp")
    private final Instant deviceLocationTime;
    @JsonProperty("searchLocationLat")
    @SerializedName("searchLocationLat")
    private final Double searchLocationLat;
    @JsonProperty("searchLocationLon")
    @SerializedName("searchLocationLon")
    private final Double searchLocationLon;
    @JsonProperty("searchLocationHorizontalAccuracy")
    @SerializedName("searchLocationHorizontalAccuracy")
    private final Float searchLocationHorizontalAccuracy;
    @JsonProperty("searchLocationTimestamp")
    @JsonSerialize(using = InstantSerializer.class)
    @JsonDeserialize(using = InstantDeserializer.class)
    @JsonAdapter(InstantJsonAdapter.class)
    @SerializedName("searchLocationTimestamp")
    private final Instant searchLocationTime;
    @JsonProperty("journeyId")
    @SerializedName("journeyId")
    private final String journeyId;
    @JsonProperty("poi")
    @SerializedName("poi")
    private final Poi poi;
    @JsonProperty("transitMode")
    @SerializedName("transitMode")
    private final ModeOfTransport transitMode;
    @JsonProperty("transitDetails")
    @SerializedName("transitDetails")
    private final VibeTransitDetails transitDetails;

    /**
     * Constructs a default Waypoint with an empty id, creation time at the epoch and type
     * {@link WaypointType#BE_IN}.
     */
    public Waypoint() {
        this("", 0, null, 0, WaypointType.BE_IN, null, null, null, null,
                null, null, null, null, null,
                null, null, ModeOfTransport.UNKNOWN, null, null);
    }

    /**
     * Constructs a Waypoint, from a Parcel.
     * <p>
     * This method should broadly mirror the order of the members of
     * {@link #writeToParcel(Parcel, int)} and vice versa.
     *
     * @param in stream to read the Waypoint from
     */
    private Waypoint(Parcel in) {
        this.id = Objects.requireNonNull(in.readString());
        this.createdAt = ParcelUtils.readInstant(in);
        this.timeZoneId = Optional.ofNullable(in.readString()).map(ZoneId::of).orElse(null);
        this.receivedTime = ParcelUtils.readNullableInstant(in);
        this.waypointType = ParcelUtils.readEnum(in, WaypointType.values());
        if (in.readByte() == 0) {
            this.deviceLocationLat = null;
            this.deviceLocationLon = null;
        } else {
            this.deviceLocationLat = in.readDouble();
            this.deviceLocationLon = in.readDouble();
        }
        this.deviceLocationHorizontalAccuracy = ParcelUtils.readNullableFloat(in);
        this.deviceLocationProvider = in.readString();
        this.deviceLocationTime = ParcelUtils.readNullableInstant(in);
        if (in.readByte() == 0) {
            this.searchLocationLat = null;
            this.searchLocationLon = null;
        } else {
            this.searchLocationLat = in.readDouble();
            this.searchLocationLon = in.readDouble();
        }
        this.searchLocationHorizontalAccuracy = ParcelUtils.readNullableFloat(in);
        this.searchLocationTime = ParcelUtils.readNullableInstant(in);
        this.journeyId = in.readString();
        this.poi = ParcelUtils.readParcelable(in, Poi.class);
        this.transitMode = ParcelUtils.readNullableEnum(in, ModeOfTransport.values());
        this.transitDetails = ParcelUtils.readParcelableWithCreator(in, VibeTransitDetails.CREATOR);
        IntStream.range(0, in.readInt()).forEach(i -> readAttributeEntry(in, i));
    }

    /**
     * Constructs a Waypoint.
     *
     * @param id                    waypoint identifier
     * @param createdMillis         a timestamp when an event was actually created on user's device
     * @param timeZoneId            time zone id for user's time of the event creation
     * @param receivedMillis        a timestamp when an event was received; 0 if unknown
     * @param waypointType          waypoint type
     * @param deviceLocationLat     user's geo-coordinates at creation time, latitude
     * @param deviceLocationLon     user's geo-coordinates at creation time, longitude
     * @param deviceHorizontalAccuracy device's estimated accuracy of location, in meters; only if geo-coordinates are present
     * @param deviceLocationProvider device-level location data provider identifier; only if geo-coordinates are present
     * @param deviceLocationTime    device-level timestamp for location measurement; only if geo-coordinates are present
     * @param searchLocationLat     search position, captured at the same time with poi
     * @param searchLocationLon     search position, captured at the same time with poi
     * @param searchVerticalAccuracy search accuracy of location, in meters
     * @param searchLocationTime    search time of location fix
     * @param journeyId             optional journey identifier in case of tracked travel
     * @param transitMode           optional detected mode of transport of user's travel if tracked travel is detected
     * @param transitDetails        optional tracked travel details
     * @param vibePoi               optional point of interest
     * @param attributes            user-provided Waypoint attributes
     */
    @Deprecated(forRemoval = true)
    public Waypoint(String id, long createdMillis, String timeZoneId, long receivedMillis,
                    WaypointType waypointType, Double deviceLocationLat, Double deviceLocationLon,
                    Float deviceHorizontalAccuracy, String deviceLocationProvider, Long deviceLocationTime,
                    Double searchLocationLat, Double searchLocationLon, Float searchVerticalAccuracy,
                    Long searchLocationTime, String journeyId, Poi vibePoi, ModeOfTransport transitMode,
                    VibeTransitDetails transitDetails, Map<String, String> attributes) {
        this(id, waypointType, Instant.ofEpochMilli(createdMillis),
                timeZoneId != null ? ZoneId.of(timeZoneId) : null,
                receivedMillis != 0 ? Instant.ofEpochMilli(receivedMillis) : null,
                deviceLocationLat != null && deviceLocationLon != null ? new GeoCoordinates(deviceLocationLat, deviceLocationLon) : null,
                deviceHorizontalAccuracy,
                deviceLocationProvider,
                deviceLocationTime != null ? Instant.ofEpochMilli(deviceLocationTime) : null,
                vibePoi,
                searchLocationLat != null && searchLocationLon != null ? new GeoCoordinates(searchLocationLat, searchLocationLon) : null,
                searchVerticalAccuracy,
                searchLocationTime != null ? Instant.ofEpochMilli(searchLocationTime) : null,
                journeyId,
                transitMode,
                transitDetails,
                attributes
        );
    }

    /**
     * Constructs a Waypoint.
     *
     * @param id                           waypoint identifier
     * @param createdAt                    a timestamp when an event was actually created on user's device
     * @param timeZoneId                   time zone id for user's time of the event creation
     * @param receivedTime                 a timestamp when an event was received
     * @param waypointType                 waypoint type
     * @param deviceLocation               user's geo-coordinates at creation time
     * @param deviceLocationHorizontalAccuracy device's estimated accuracy of location, in meters; only if geo-coordinates are present
     * @param deviceLocationProvider       device-level location data provider identifier; only if geo-coordinates are present
     * @param deviceLocationTime           device-level timestamp for location measurement; only if geo-coordinates are present
     * @param searchLocation               search position, captured at the same time with poi
     * @param searchLocationHorizontalAccuracy search accuracy of location, in meters
     * @param searchLocationTime           search time of location fix
     * @param journeyId                    optional journey identifier in case of tracked travel
     * @param transitMode                  optional detected mode of transport of user's travel if tracked travel is detected
     * @param transitDetails               optional tracked travel details
     * @param poi                          optional point of interest
     * @param attributes                   user-provided Waypoint attributes
     */
    public Waypoint(String id, WaypointType waypointType,
                    Instant createdAt, ZoneId timeZoneId, Instant receivedTime,
                    GeoCoordinates deviceLocation, Float deviceLocationHorizontalAccuracy, String deviceLocationProvider,
                    Instant deviceLocationTime,
                    Poi poi, GeoCoordinates searchLocation,
                    Float searchLocationHorizontalAccuracy, Instant searchLocationTime,
                    String journeyId, ModeOfTransport transitMode, VibeTransitDetails transitDetails,
                    Map<String, String> attributes) {
        this.id = id;
        this.waypointType = waypointType;
        this.createdAt = createdAt;
        this.timeZoneId = timeZoneId;
        this.receivedTime = receivedTime;
        this.deviceLocationLat = Optional.ofNullable(deviceLocation).map(GeoCoordinates::getLat).orElse(null);
        this.deviceLocationLon = Optional.ofNullable(deviceLocation).map(GeoCoordinates::getLon).orElse(null);
        this.deviceLocationHorizontalAccuracy = deviceLocationHorizontalAccuracy;
        this.deviceLocationProvider = deviceLocationProvider;
        this.deviceLocationTime = deviceLocationTime;
        this.poi = poi;
        this.searchLocationLat = Optional.ofNullable(searchLocation).map(GeoCoordinates::getLat).orElse(null);
        this.searchLocationLon = Optional.ofNullable(searchLocation).map(GeoCoordinates::getLon).orElse(null);
        this.searchLocationHorizontalAccuracy = searchLocationHorizontalAccuracy;
        this.searchLocationTime = searchLocationTime;
        this.journeyId = journeyId;
        this.transitMode = transitMode;
        this.transitDetails = transitDetails;
        Optional.ofNullable(attributes).ifPresent(this.attributes::putAll);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Waypoint waypoint = (Waypoint) o;
        return id.equals(waypoint.id) && waypointType == waypoint.waypointType &&
                Objects.equals(deviceLocationLat, waypoint.deviceLocationLat) && Objects.equals(deviceLocationLon, waypoint.deviceLocationLon) &&
                Objects.equals(deviceLocationHorizontalAccuracy, waypoint.deviceLocationHorizontalAccuracy) &&
                Objects.equals(deviceLocationProvider, waypoint.deviceLocationProvider) &&
                Objects.equals(deviceLocationTime, waypoint.deviceLocationTime) &&
                Objects.equals(searchLocationLat, waypoint.searchLocationLat) && Objects.equals(searchLocationLon, waypoint.searchLocationLon) &&
                Objects.equals(searchLocationHorizontalAccuracy, waypoint.searchLocationHorizontalAccuracy) &&
                Objects.equals(searchLocationTime, waypoint.searchLocationTime) &&
                Objects.equals(journeyId, waypoint.journeyId) && Objects.equals(poi, waypoint.poi) &&
                transitMode == waypoint.transitMode && Objects.equals(transitDetails, waypoint.transitDetails) && attributes.equals(waypoint.attributes);
    }

    /**
     * Waypoint attributes are user-provided data, associated with Waypoint.
     *
     * @return unmodifiable view of user-provided data; always present, may be empty
     */
    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    /**
     * Creation time is the moment when an event was actually created on user's device.
     *
     * @return event's creation time
     */
    public Instant getCreatedAt() {
        return createdAt;
    }

    /**
     * Provides the identifier of the time zone in which the event was created.
     *
     * @return time zone identifier; may be null
     */
    @Deprecated(forRemoval = true)
    public String getCreatedTimeZone() {
        return Optional.ofNullable(timeZoneId).map(ZoneId::getId).orElse(null);
    }

    /**
     * Creation timestamp is the moment when an event was actually created on user's device.
     * <p>
     * Legacy method.
     *
     * @return event's creation time in milliseconds since the epoch
     */
    @Deprecated(forRemoval = true)
    public long getCreatedTimestamp() {
        return createdAt.toEpochMilli();
    }

    /**
     * User's geo-coordinates at a time of event creation.
     *
     * @return coordinates or null in case of no location data provided
     */
    public GeoCoordinates getDeviceLocation() {
        return deviceLocationLat != null && deviceLocationLon != null
                ? new GeoCoordinates(deviceLocationLat, deviceLocationLon) : null;
    }

    /**
     * An estimated accuracy of location at the time of event creation.
     * <p>
     * In meters.
     *
     * @return accuracy or null in case geo-coordinates are not present
     */
    public Float getDeviceLocationHorizontalAccuracy() {
        return deviceLocationHorizontalAccuracy;
    }

    /**
     * User's latitude at a time of event creation.
     * <p>
     * Legacy method.
     *
     * @return latitude or null in case of no location data provided
     */
    @Deprecated(forRemoval = true)
    public Double getDeviceLocationLat() {
        return deviceLocationLat;
    }

    /**
     * User's longitude at a time of event creation.
     * <p>
     * Legacy method.
     *
     * @return longitude or null in case of no location data provided
     */
    @Deprecated(forRemoval = true)
    public Double getDeviceLocationLon() {
        return deviceLocationLon;
    }

    /**
     * Device-level location data provider.
     *
     * @return provider or null if geo-coordinates are not present
     */
    public String getDeviceLocationProvider() {
        return deviceLocationProvider;
    }

    /**
     * Device-level timestamp for location measurement.
     *
     * @return time or null if geo-coordinates are not present
     */
    public Instant getDeviceLocationTime() {
        return deviceLocationTime;
    }

    /**
     * Device-level timestamp for location measurement.
     * <p>
     * Legacy method.
     *
     * @return time or null if geo-coordinates are not present
     */
    @Deprecated(forRemoval = true)
    public Long getDeviceLocationTimestamp() {
        return Optional.ofNullable(deviceLocationTime).map(Instant::toEpochMilli).orElse(null);
    }

    /**
     * A string identifier for this waypoint.
     *
     * @return identifier; may be empty
     */
    public String getId() {
        return id;
    }

    /**
     * Journey id in case of travel detection.
     *
     * @return journey id; may be null
     */
    public String getJourneyId() {
        return journeyId;
    }

    /**
     * Optional point of interest.
     *
     * @return poi; may be null
     */
    public Poi getPoi() {
        return poi;
    }

    /**
     * A timestamp when an event was received.
     *
     * @return event's reception time; may be null
     */
    public Instant getReceivedTime() {
        return receivedTime;
    }

    /**
     * A timestamp when an event was received.
     * <p>
     * Legacy method.
     *
     * @return event's reception time in milliseconds since the epoch, or 0 if unknown
     */
    @Deprecated(forRemoval = true)
    public long getReceivedTimestamp() {
        return Optional.ofNullable(receivedTime).map(Instant::toEpochMilli).orElse(0L);
    }

    /**
     * User's selected search location in case of location search and selection.
     *
     * @return coordinates or null in case no search location was chosen by the user
     */
    public GeoCoordinates getSearchLocation() {
        return searchLocationLat != null && searchLocationLon != null
                ? new GeoCoordinates(searchLocationLat, searchLocationLon) : null;
    }

    /**
     * An estimated accuracy of the search location.
     * <p>
     * In meters.
     *
     * @return accuracy or null in case no search location was chosen by the user
     */
    public Float getSearchLocationHorizontalAccuracy() {
        return searchLocationHorizontalAccuracy;
    }

    /**
     * User's search latitude at a time of search.
     * <p>
     * Legacy method.
     *
     * @return latitude or null in case no search location was chosen by the user
     */
    @Deprecated(forRemoval = true)
    public Double getSearchLocationLat() {
        return searchLocationLat;
    }

    /**
     * User's search longitude at a time of search.
     * <p>
     * Legacy method.
     *
     * @return longitude or null in case no search location was chosen by the user
     */
    @Deprecated(forRemoval = true)
    public Double getSearchLocationLon() {
        return searchLocationLon;
    }

    /**
     * Device-level timestamp for search location measurement.
     *
     * @return time or null in case no search location was chosen by the user
     */
    public Instant getSearchLocationTime() {
        return searchLocationTime;
    }

    /**
     * Device-level timestamp for search location measurement.
     * <p>
     * Legacy method.
     *
     * @return time or null in case no search location was chosen by the user
     */
    @Deprecated(forRemoval = true)
    public Long getSearchLocationTimestamp() {
        return Optional.ofNullable(searchLocationTime).map(Instant::toEpochMilli).orElse(null);
    }

    /**
     * Provides time zone of creation time.
     *
     * @return ZoneId instance; may be null
     */
    public ZoneId getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * Tracked travel details in case of travel detection.
     *
     * @return travel details or null
     */
    public VibeTransitDetails getTransitDetails() {
        return transitDetails;
    }

    /**
     * Detected mode of transport of user's travel.
     *
     * @return mode of transport
     */
    public ModeOfTransport getTransitMode() {
        return transitMode;
    }

    @Override
    public UserActivityType getType() {
        return UserActivityType.WAYPOINT;
    }

    /**
     * Type of this waypoint.
     *
     * @return waypoint type
     */
    public WaypointType getWaypointType() {
        return waypointType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, waypointType, deviceLocationLat, deviceLocationLon, deviceLocationHorizontalAccuracy, deviceLocationProvider, deviceLocationTime, searchLocationLat, searchLocationLon, searchLocationHorizontalAccuracy, searchLocationTime, journeyId, poi, transitMode, transitDetails, attributes);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        ParcelUtils.writeInstant(dest, this.createdAt);
        dest.writeString(Optional.ofNullable(timeZoneId).map(ZoneId::getId).orElse(null));
        ParcelUtils.writeNullableInstant(dest, this.receivedTime);
        dest.writeInt(this.waypointType == null ? -1 : this.waypointType.ordinal());
        if (this.deviceLocationLat == null || this.deviceLocationLon == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.deviceLocationLat);
            dest.writeDouble(this.deviceLocationLon);
        }

        if (this.deviceLocationHorizontalAccuracy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.deviceLocationHorizontalAccuracy);
        }

        dest.writeString(this.deviceLocationProvider);
        ParcelUtils.writeNullableInstant(dest, this.deviceLocationTime);

        if (this.searchLocationLat == null || this.searchLocationLon == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.searchLocationLat);
            dest.writeDouble(this.searchLocationLon);
        }

        if (this.searchLocationHorizontalAccuracy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.searchLocationHorizontalAccuracy);
        }

        ParcelUtils.writeNullableInstant(dest, this.searchLocationTime);
        dest.writeString(this.journeyId);
        dest.writeParcelable(this.poi, flags);
        dest.writeInt(this.transitMode == null ? -1 : this.transitMode.ordinal());
        ParcelUtils.writeNullableParcelable(dest, flags, this.transitDetails);
        dest.writeInt(this.attributes.size());
        this.attributes.forEach((key, value) -> writeAttributeEntry(dest, key, value));
    }

    public void readAttributeEntry(Parcel in, int i) {
        String key = in.readString();
        String value = in.readString();
        this.attributes.put(key, value);
    }

    public static void writeAttributeEntry(Parcel dest, String key, String value) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public static class Builder {

        private final WaypointType type;
        private String id = "";
        private Map<String, String> attributes;
        private Instant creationTime;
        private ZoneId timeZoneId;
        private Instant receivedTime;
        private GeoCoordinates deviceLocation;
        private float deviceLocationAccuracy;
        private String deviceLocationProvider;
        private Instant deviceLocationTime;
        private Poi poi;
        private String journeyId;
        private ModeOfTransport modeOfTransport = ModeOfTransport.UNKNOWN;
        private VibeTransitDetails transitDetails;
        private GeoCoordinates searchLocation;
        private float searchLocationAccuracy;
        private Instant searchLocationTime;

        /**
         * Constructs a Waypoint builder.
         *
         * @param type waypoint type
         */
        public Builder(WaypointType type) {
            this.type = type;
        }

        /**
         * Sets event's creation time.
         * <p>
         * The time zone is taken from {@link ZoneId#systemDefault()}.
         *
         * @param creationTime moment when the event was created on user's device
         * @return the same builder
         */
        public Builder createdAt(Instant creationTime) {
            this.creationTime = creationTime;
            this.timeZoneId = ZoneId.systemDefault();
            return this;
        }

        /**
         * Sets event's creation time and its time zone.
         *
         * @param time moment when the event was created on user's device, in user's time zone
         * @return the same builder
         */
        public Builder createdAt(ZonedDateTime time) {
            this.creationTime = time.toInstant();
            this.timeZoneId = time.getZone();
            return this;
        }

        /**
         * Builds a new Waypoint instance.
         * <p>
         * If no creation time was set, the current time in the system default time zone is used.
         * Accuracy, provider and time of a location are only kept when that location is set.
         *
         * @return the built instance
         */
        public Waypoint build() {
            if (this.creationTime == null) {
                this.creationTime = Instant.now();
                this.timeZoneId = ZoneId.systemDefault();
            }
            return new Waypoint(this.id, this.type, this.creationTime, this.timeZoneId,
                    this.receivedTime, this.deviceLocation,
                    this.deviceLocation != null ? this.deviceLocationAccuracy : null,
                    this.deviceLocation != null ? this.deviceLocationProvider : null,
                    this.deviceLocation != null ? this.deviceLocationTime : null,
                    this.poi, this.searchLocation,
                    this.searchLocation != null ? this.searchLocationAccuracy : null,
                    this.searchLocation != null ? this.searchLocationTime : null,
                    this.journeyId, this.modeOfTransport, this.transitDetails, this.attributes);
        }

        /**
         * Sets event's reception time.
         *
         * @param receivedTime moment when the event was received
         * @return the same builder
         */
        public Builder receivedAt(Instant receivedTime) {
            this.receivedTime = receivedTime;
            return this;
        }

        /**
         * Sets the waypoint attributes.
         * <p>
         * Attributes are user-provided data, associated with tracked Waypoint. Keys and values of
         * this map must not be null.
         *
         * @param attributes user-provided data
         * @return the same builder
         */
        public Builder withCustomAttributes(Map<String, String> attributes) {
            Map<String, String> target = new HashMap<>(attributes.size());
            attributes.forEach((key, value) -> target.put(Objects.requireNonNull(key), Objects.requireNonNull(value)));
            this.attributes = Collections.unmodifiableMap(target);
            return this;
        }

        /**
         * Sets an identifier of this Waypoint.
         *
         * @param id identifier
         * @return the same builder
         */
        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Sets a device-related geo-coordinate when an Waypoint is created.
         *
         * @param lat       latitude in degrees
         * @param lon       longitude in degrees
         * @param accuracy  estimated horizontal accuracy of location in meters
         * @param timestamp time of location measurement in milliseconds since Jan. 1, 1970 UTC
         * @param provider  location provider name
         * @return the same builder
         */
        public Builder withDeviceLocation(double lat, double lon, float accuracy, long timestamp, String provider) {
            return withDeviceLocation(new GeoCoordinates(lat, lon), accuracy, Instant.ofEpochMilli(timestamp),
                    provider);
        }

        /**
         * Sets a device-related geo-coordinate when an Waypoint is created.
         *
         * @param deviceLocation         device-related geo coordinates
         * @param deviceLocationAccuracy estimated horizontal accuracy of location in meters
         * @param deviceLocationTime     time of location measurement
         * @param deviceLocationProvider location provider name
         * @return the same builder
         */
        public Builder withDeviceLocation(GeoCoordinates deviceLocation, float deviceLocationAccuracy,
                                          Instant deviceLocationTime, String deviceLocationProvider) {
            this.deviceLocation = deviceLocation;
            this.deviceLocationAccuracy = deviceLocationAccuracy;
            this.deviceLocationTime = deviceLocationTime;
            this.deviceLocationProvider = deviceLocationProvider;
            return this;
        }

        /**
         * Sets a device-related geo-coordinate when an Waypoint is created, using corresponding Android
         * location class. Accuracy is -1 if the location has none.
         *
         * @param location user-related location data
         * @return the same builder
         */
        public Builder withDeviceLocation(Location location) {
            this.deviceLocation = new GeoCoordinates(location.getLatitude(), location.getLongitude());
            this.deviceLocationAccuracy = location.hasAccuracy() ? location.getAccuracy() : -1;
            this.deviceLocationProvider = location.getProvider();
            this.deviceLocationTime = Instant.ofEpochMilli(location.getTime());
            return this;
        }

        /**
         * Sets a POI near user during Waypoint creation and its search location data.
         *
         * @param poi                     POI nearby user
         * @param lat                     search location latitude in degrees
         * @param lon                     search location longitude in degrees
         * @param searchLocationAccuracy  accuracy of a location when user has selected a POI
         * @param searchLocationTimestamp timestamp of a location fix, milliseconds since Jan. 1, 1970 UTC
         * @return the same builder
         */
        public Builder withPoi(Poi poi, double lat, double lon, float searchLocationAccuracy, long searchLocationTimestamp) {
            this.poi = poi;
            this.searchLocation = new GeoCoordinates(lat, lon);
            this.searchLocationAccuracy = searchLocationAccuracy;
            this.searchLocationTime = Instant.ofEpochMilli(searchLocationTimestamp);
            return this;
        }

        /**
         * Sets a POI near user during Waypoint creation and its search location data. Accuracy is -1 if
         * the location has none.
         *
         * @param poi            POI nearby user
         * @param searchLocation user's search location
         * @return the same builder
         */
        public Builder withPoi(Poi poi, Location searchLocation) {
            this.poi = poi;
            this.searchLocation = new GeoCoordinates(searchLocation.getLatitude(), searchLocation.getLongitude());
            this.searchLocationAccuracy = searchLocation.hasAccuracy() ? searchLocation.getAccuracy() : -1;
            this.searchLocationTime = Instant.ofEpochMilli(searchLocation.getTime());
            return this;
        }

        /**
         * Sets a POI near user during Waypoint creation and its search location data.
         *
         * @param poi                    POI nearby user
         * @param searchLocation         user's search location
         * @param searchLocationAccuracy estimated horizontal accuracy of location in meters
         * @param searchLocationTime     timestamp of a location fix
         * @return the same builder
         */
        public Builder withPoi(Poi poi) {
            this.poi = poi;
            return this;
        }

        public Builder withPoi(Poi poi, GeoCoordinates searchLocation, float searchLocationAccuracy, Instant searchLocationTime) {
            this.poi = poi;
            this.searchLocation = searchLocation;
            this.searchLocationAccuracy = searchLocationAccuracy;
            this.searchLocationTime = searchLocationTime;
            return this;
        }

        /**
         * Sets a journey identifier and tracked details of Waypoint creation in the context of a transit
         * detection.
         *
         * @param journeyId       journey identifier
         * @param modeOfTransport tracked mode of transport of user's journey
         * @param transitDetails  tracked journey details
         * @return the same builder
         */
        public Builder withJourney(String journeyId, ModeOfTransport modeOfTransport, VibeTransitDetails transitDetails) {
            this.journeyId = journeyId;
            this.modeOfTransport = modeOfTransport;
            this.transitDetails = transitDetails;
            return this;
        }
    }
}
