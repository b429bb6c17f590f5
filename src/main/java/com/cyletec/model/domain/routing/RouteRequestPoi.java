package com.cyletec.model.domain.routing;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A stop POI request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class RouteRequestPoi implements Parcelable {
    /**
     * Sentinel instance with every field null. It is created through the private constructor, so
     * it does not go through the builder's at-least-one-field check.
     */
    public static final RouteRequestPoi MISSING = new RouteRequestPoi();
    @SerializedName("id")
    @JsonProperty("id")
    private final String id;

    @SerializedName("name")
    @JsonProperty("name")
    private final String name;

    @SerializedName("location")
    @JsonProperty("location")
    private final GeoCoordinates location;

    @SerializedName("uicId")
    @JsonProperty("uicId")
    private final String uicId;

    private RouteRequestPoi() {
        this(null, null, null, null);
    }

    private RouteRequestPoi(final String id, final String name, final GeoCoordinates location, final String uicId) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.uicId = uicId;
    }

    /**
     * The field order must mirror writeToParcel. The location may be null; the id, name and uicId
     * strings may be null too.
     */
    private RouteRequestPoi(final Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.location = ParcelUtils.readParcelableWithCreator(in, GeoCoordinates.CREATOR);
        this.uicId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        ParcelUtils.writeNullableParcelable(dest, flags, this.location);
        dest.writeString(this.uicId);
    }

    /**
     * Gets the POI ID.
     *
     * @return POI ID
     */
    public String getId() {
        return id;
    }

    /**
     * Gets the POI name.
     *
     * @return the POI name or `null` if not defined
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the geo location of the poi.
     *
     * @return The location or {@code null} if it was not set.
     */
    public GeoCoordinates getLocation() {
        return location;
    }

    /**
     * Get the UIC identifier used as a stop identifier.
     *
     * @return The POI UIC identifier if available.
     */
    public String getUicId() {
        return uicId;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final RouteRequestPoi that = (RouteRequestPoi) obj;
        // True only when all four fields are equal. Null fields are equal to each other through
        // Objects.equals.
        return !(!Objects.equals(that.getId(), id)
            || !Objects.equals(that.getName(), name)
            || !Objects.equals(that.getLocation(), location)
            || !Objects.equals(that.getUicId(), uicId));
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, location, uicId);
    }

    public static final Creator<RouteRequestPoi> CREATOR = new Creator<>() {
        @Override
        public RouteRequestPoi createFromParcel(final Parcel parcel) {
            return new RouteRequestPoi(parcel);
        }

        @Override
        public RouteRequestPoi[] newArray(final int size) {
            return new RouteRequestPoi[size];
        }
    };

    /**
     * Builder implementation for {@link RouteRequestPoi}.
     */
    public static class Builder {
        private String id;
        private String name;
        private GeoCoordinates coordinates;
        private String uicId;


        /**
         * Sets the POI id.
         *
         * @param id the POI id
         * @return This Builder
         */
        public Builder withId(final String id) {
            this.id = id;
            return this;
        }

        /**
         * Sets the POI name.
         *
         * @param name the POI name
         * @return This Builder
         */
        public Builder withName(final String name) {
            this.name = name;
            return this;
        }

        /**
         * Sets the geographic coordinates of the POI.
         *
         * @param latitude  latitude geographic coordinate of the POI position
         * @param longitude longitude geographic coordinate of the POI position
         * @return This Builder
         * @see #withCoordinates(GeoCoordinates)
         */
        public Builder withCoordinates(final double latitude, final double longitude) {
            this.coordinates = new GeoCoordinates(latitude, longitude);
            return this;
        }

        /**
         * Sets the geographic coordinates of the POI.
         *
         * @param coordinates the POI geographic coordinates
         * @return This Builder
         */
        public Builder withCoordinates(final GeoCoordinates coordinates) {
            this.coordinates = coordinates;
            return this;
        }

        /**
         * Sets the uic id of the POI.
         *
         * @param uicId the POI uic id
         * @return This Builder
         */
        public Builder withUicId(final String uicId) {
            this.uicId = uicId;
            return this;
        }

        /**
         * Builds a new {@link RouteRequestPoi} with the given values.
         *
         * @return new instance of {@link RouteRequestPoi}
         * @throws IllegalArgumentException if neither id, name or coordinates are set
         */
        public RouteRequestPoi build() {
            // A request with nothing to identify the point is rejected here. Only MISSING bypasses
            // the check.
            if (id == null && name == null && coordinates == null) {
                throw new IllegalArgumentException("At least one parameter must be set");
            }
            return new RouteRequestPoi(id, name, coordinates, uicId);
        }
    }
}
