package com.cyletec.internal;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeTransitDetails;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.timeline.Waypoint;
import com.cyletec.model.domain.timeline.WaypointType;
import com.cyletec.data.json.InstantSerializer;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A waypoint which is the result of calculation based on sensor data.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class CalculatedWaypoint extends Waypoint {

  /**
   * Left out of the JSON when null, because of the class-level NON_DEFAULT.
   */
  @JsonProperty("calculatedCreationTimestamp")
  @JsonSerialize(using = InstantSerializer.class)
  private final Instant creationTimestamp;

  private CalculatedWaypoint() {
    // Placeholder values for Jackson, which fills the fields from the JSON.
    this(WaypointType.LOCATION, Instant.EPOCH, null, null, null, null, null,
        null, null, ModeOfTransport.UNKNOWN, null, null);
  }

  /**
   * Waypoint instances are created by {@link WaypointBuilder} to be added to timeline/recording.
   *
   * @param type Waypoint type.
   * @param timestamp Calculated Waypoint timestamp.
   * @param zoneId Zone id for this waypoint.
   * @param creationTimestamp The waypoint creation time.
   * @param location Location fix (geo coordinates, accuracy).
   * @param locationSource Source of the location fix.
   * @param poi Point of interest.
   * @param secondaryLocation Secondary location fix.
   * @param modeOfTransport mode of transport.
   * @param attributes Origin waypoint attributes.
   */
  public CalculatedWaypoint(@NonNull final WaypointType type, @NonNull final Instant timestamp,
      @Nullable final ZoneId zoneId, @Nullable final Instant creationTimestamp,
      @Nullable final LocationFix3 location, @Nullable final String locationSource,
      @Nullable final Poi poi,
      @Nullable final LocationFix3 secondaryLocation,
      @NonNull final ModeOfTransport modeOfTransport,
      @Nullable final Map<String, String> attributes) {
    // Passes no secondary token and no transit details. The locationSource argument lands in the
    // private constructor's secondaryLocationToken slot.
    this(type, timestamp, zoneId, creationTimestamp, location, locationSource, poi, secondaryLocation,
        null, modeOfTransport, null, attributes);
  }

  private CalculatedWaypoint(@NonNull final WaypointType type, @NonNull final Instant timestamp,
      @Nullable final ZoneId zoneId, @Nullable final Instant creationTimestamp,
      @Nullable final LocationFix3 location, @Nullable final String secondaryLocationToken,
      @Nullable final Poi poi, @Nullable final LocationFix3 secondaryLocation,
      @Nullable final String secondaryToken, @NonNull final ModeOfTransport modeOfTransport,
      @Nullable final VibeTransitDetails vibeTransitDetails,
      @Nullable final Map<String, String> attributes) {

    // The base class always gets an empty id and an EPOCH creation time; the real creation time
    // lives in this class's own field. Without a primary fix the coordinates, accuracy, source and
    // time are all null, and the same holds for the secondary fix.
    super("", type, timestamp, zoneId, Instant.EPOCH,
        location == null ? null : location.getCoordinates(),
        location == null ? null : location.getAccuracy(),
        location == null ? null : secondaryLocationToken,
        location == null ? null : location.getCreatedAt(),
        poi, secondaryLocation == null ? null : secondaryLocation.getCoordinates(),
        secondaryLocation == null ? null : secondaryLocation.getAccuracy(),
        secondaryLocation == null ? null : secondaryLocation.getCreatedAt(),
        secondaryToken, modeOfTransport, vibeTransitDetails, attributes);

    this.creationTimestamp = creationTimestamp;
  }

  /**
   * Waypoint builder.
   */
  public static class WaypointBuilder {
    private final WaypointType type;

    private Instant timestamp;

    private Poi poi;
    private LocationFix3 location;
    private LocationFix3 secondaryLocation;
    private ModeOfTransport transport = ModeOfTransport.UNKNOWN;
    private Map<String, String> attributes;
    private Instant creationTimestamp;

    /**
     * Constructs a waypoint builder.
     *
     * @param type Waypoint type.
     */
    public WaypointBuilder(@NonNull final WaypointType type) {
      this.type = type;
      // One millisecond before EPOCH marks "not set". build() rejects it, so a timestamp setter
      // has to be called first.
      this.timestamp = Instant.EPOCH.minusMillis(1);
    }

    /**
     * Calculated Waypoint timestamp.
     *
     * @param timestamp Calculated Waypoint timestamp.
     * @return builder.
     */
    public final WaypointBuilder timestamp(@NonNull final Instant timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    /**
     * Calculated Waypoint timestamp.
     *
     * @param timestamp Calculated Waypoint timestamp.
     * @param creationTimestamp The waypoint creation time.
     * @return builder.
     */
    public final WaypointBuilder timestamp(@NonNull final Instant timestamp,
        @Nullable final Instant creationTimestamp) {
      // A null creationTimestamp is allowed and leaves the field out of the JSON.
      this.creationTimestamp = creationTimestamp;
      this.timestamp = timestamp;
      return this;
    }

    /**
     * Point of interest.
     *
     * @param poi Point of interest.
     */
    public final void setPoi(@Nullable final Poi poi) {
      this.poi = poi;
    }

    /**
     * Location.
     *
     * @param location Location (GPS signal raw data).
     */
    public final void setLocation(@NonNull final Location location) {
      // The fix time comes from Location.getTime() in epoch millis, and the mock flag is decided
      // by LocationUtils.
      this.location = new LocationFix3(Instant.ofEpochMilli(location.getTime()),
          new GeoCoordinates(location.getLatitude(), location.getLongitude()),
          location.getAccuracy(), LocationUtils.isMockLocation(location));
    }

    /**
     * Location.
     *
     * @param location Location fix (GPS signal raw data).
     */
    public final void setLocation(@Nullable final LocationFix3 location) {
      this.location = location;
    }

    /**
     * Secondary location.
     *
     * @param location Location object
     */
    public final void setSecondaryLocation(@NonNull final Location location) {
      this.secondaryLocation = new LocationFix3(Instant.ofEpochMilli(location.getTime()),
          new GeoCoordinates(location.getLatitude(), location.getLongitude()), location.getAccuracy(),
          LocationUtils.isMockLocation(location));
    }

    /**
     * Secondary location.
     *
     * @param location Location fix
     */
    public final void setSecondaryLocation(@Nullable final LocationFix3 location) {
      this.secondaryLocation = location;
    }

    /**
     * Data source attributes.
     *
     * @param attributes Data source attributes.
     */
    @SuppressWarnings("WeakerAccess")
    public final void setAttributes(@Nullable final Map<String, String> attributes) {
      // null keys or values are rejected
      if (attributes == null) {
        this.attributes = null;
      } else {
        // The copy means later changes to the caller's map do not reach the builder. On the first
        // null key or value a NullPointerException is thrown and the previous attributes stay in
        // place.
        final Map<String, String> copy = new HashMap<>(attributes.size());
        for (final Map.Entry<String, String> entry : attributes.entrySet()) {
          final String key = Objects.requireNonNull(entry.getKey());
          final String value = Objects.requireNonNull(entry.getValue());
          copy.put(key, value);
        }
        this.attributes = Collections.unmodifiableMap(copy);
      }
    }

    /**
     * Build waypoint.
     *
     * @return build a new waypoint instance.
     */
    public final CalculatedWaypoint build() {
      // Rejects the unset marker and any other time before EPOCH.
      if (this.timestamp.isBefore(Instant.EPOCH)) {
        throw new IllegalArgumentException("Creation time must be provided");
      }

      // The zone is the system default at build time, not at the time the timestamp was set. The
      // source is "mock" or "fused" according to the fix's mock flag, and null when there is no
      // primary fix.
      return new CalculatedWaypoint(type, timestamp, ZoneId.systemDefault(),
          creationTimestamp, location,
          location == null ? null : location.isMocked() ? USE_MOCK_LOCATION : USE_FUSED_LOCATION,
          poi, secondaryLocation, transport, attributes);
    }
  }

  /**
   * Written as the location source of the primary fix.
   */
  private static final String USE_FUSED_LOCATION = "fused";
  private static final String USE_MOCK_LOCATION = "mock";
}
