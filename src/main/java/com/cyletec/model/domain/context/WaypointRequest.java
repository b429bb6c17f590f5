package com.cyletec.model.domain.context;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.LocationJacksonCodec;
import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.place.Poi;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * Domain model representing a waypoint request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class WaypointRequest implements Parcelable {
    /**
     * Parcelable requires this static CREATOR. It rebuilds through the private parcel constructor,
     * which must read fields in exactly the order writeToParcel writes them.
     */
    public static final Creator<WaypointRequest> CREATOR = new Creator<WaypointRequest>() {
        @Override
        public WaypointRequest createFromParcel(Parcel source) {
            return new WaypointRequest(source);
        }

        @Override
        public WaypointRequest[] newArray(int size) {
            return new WaypointRequest[size];
        }
    };

    /**
     * Optional attributes associated with this request.
     */
    @JsonProperty("attributes")
    private final Map<String, String> attributes = new HashMap<>();

    /**
     * PoI associated with the location.
     */
    @JsonProperty("poi")
    private final Poi poi;

    /**
     * The search location this request is based on.
     */
    @JsonProperty("location")
    @JsonDeserialize(using = LocationJacksonCodec.LocationDeserializer.class)
    @JsonSerialize(using = LocationJacksonCodec.LocationSerializer.class)
    private final Location searchLocation;

    /**
     * Jackson entry point. A missing or null "attributes" leaves the map empty rather than null,
     * so equals, hashCode and getAttributes never see null.
     */
    @JsonCreator
    private WaypointRequest(@JsonProperty("poi") final Poi poi,
                            @JsonProperty("location") final Location searchLocation,
                            @JsonProperty("attributes") final Map<String, String> attributes) {
        this.poi = poi;
        this.searchLocation = searchLocation;

        // Entries are copied, so later changes to the caller's map do not reach this request.
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
    }

    /**
     * Writes a single attribute entry into a parcel.
     *
     * @param target The {@link Parcel} to write the attribute to.
     * @param key    The attribute key.
     * @param value  The attribute value.
     */
    public static void writeStringPair(final Parcel target, final String key, final String value) {
        // Key first, then value. readAttribute reads in the same order, so swapping either side
        // breaks the round trip.
        target.writeString(key);
        target.writeString(value);
    }

    /**
     * Reads a single attribute entry from a parcel.
     *
     * @param target The {@link WaypointRequest} instance to add the attribute to.
     * @param source The {@link Parcel} to read the attribute from.
     */
    public static void readAttribute(final WaypointRequest target, final Parcel source, int index) {
        // Java evaluates arguments left to right, so the first readString is the key and the
        // second is the value. A repeated key overwrites the earlier value.
        target.attributes.put(source.readString(), source.readString());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final WaypointRequest that = (WaypointRequest) o;

        // The attributes map is never null, so it can be compared directly.
        return Objects.equals(poi, that.poi)
                && Objects.equals(searchLocation, that.searchLocation)
                && attributes.equals(that.attributes);
    }

    /**
     * Retrieves the optional attributes associated with this request.
     *
     * @return The optional attributes associated with this request.
     */
    public Map<String, String> getAttributes() {
        // Read-only view, so callers cannot change the request through it.
        return Collections.unmodifiableMap(attributes);
    }

    /**
     * Retrieves the search location this request is based on.
     *
     * @return The search location this request is based on, null otherwise.
     */
    public Location getSearchLocation() {
        // Location is mutable, so a copy is returned to keep the stored one unchanged.
        return searchLocation == null ? null : new Location(searchLocation);
    }

    /**
     * Retrieves the Poi associated with this request.
     *
     * @return The Poi associated with this request.
     */
    public Poi getPoi() {
        return poi;
    }

    @Override
    public int hashCode() {
        return Objects.hash(poi, searchLocation, attributes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is poi, nullable location, pair count, then the pairs. The parcel
        // constructor reads them in this exact order.
        dest.writeParcelable(poi, flags);
        ParcelUtils.writeNullableParcelable(dest, flags, searchLocation);
        // The count goes first so the reader knows how many pairs follow. An empty map writes 0
        // and no pairs.
        dest.writeInt(attributes.size());
        attributes.forEach((k, v) -> writeStringPair(dest, k, v));
    }

    private WaypointRequest(final Parcel source) {
        poi = ParcelUtils.readParcelable(source, Poi.class);
        searchLocation = ParcelUtils.readParcelableWithCreator(source, Location.CREATOR);
        final int attributeCount = source.readInt();
        // Reads attributeCount key/value pairs. A count of zero or less reads nothing, because the
        // range is empty.
        IntStream.range(0, attributeCount).forEach(i -> readAttribute(this, source, i));
    }

    /**
     * Representation of a builder responsible for incrementally constructing waypoint requests.
     */
    public static final class Builder {

        private Poi poi;
        private Location searchLocation;
        private Map<String, String> attributes;

        /**
         * Sets the Poi associated with this request.
         *
         * @param poi The Poi to be set.
         * @return This builder updated with the given PoI.
         */
        public Builder atLocation(final Poi poi) {
            return this.atLocation(poi, null);
        }

        /**
         * Sets the Poi and search location associated with this request.
         *
         * @param poi            The Poi to be set.
         * @param searchLocation The search location. If null, an request will be returned that has
         *                       no search location set.
         * @return This builder updated with the given PoI and search location.
         */
        public Builder atLocation(final Poi poi, final Location searchLocation) {
            this.poi = poi;
            // Copied so that later changes to the caller's Location do not affect the request.
            this.searchLocation = searchLocation == null ? null : new Location(searchLocation);

            return this;
        }

        /**
         * Adds a series of attributes to this builder.
         *
         * @param attributes A map containing the attributes to be added.
         * @return This builder with the given attributes added.
         */
        public Builder withAttributes(final Map<String, String> attributes) {
            // This wraps the map without copying it. Changes the caller makes before build() are
            // therefore still picked up, because the constructor copies the entries only then.
            this.attributes = attributes == null ? null : Collections.unmodifiableMap(attributes);

            return this;
        }

        /**
         * Construct the {@link WaypointRequest} instance.
         *
         * @return a new {@link WaypointRequest} instance
         */
        public WaypointRequest build() {
            // Each call creates a new request. Null attributes yield an empty map.
            return new WaypointRequest(poi, searchLocation, attributes);
        }
    }
}
