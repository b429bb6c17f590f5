/*
 * Holds an immutable latitude/longitude pair and checks it against the valid ranges on
 * construction, unless the caller opts out, as MISSING does with NaN. JSON uses "lat" and "lon"
 * plus alternate names, and a parcel carries the two doubles in order. Equality uses
 * Double.compare, so NaN coordinates compare equal to each other.
 */
package com.cyletec.model.domain.place;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.Objects;

/**
 * Geographic coordinates - latitude/longitude pair
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class GeoCoordinates implements Parcelable {
    /**
     * NaN values would fail validation, so this placeholder is built with validate set to false;
     * because equals uses Double.compare, any other NaN/NaN instance equals it.
     */
    public static final GeoCoordinates MISSING = new GeoCoordinates(Double.NaN, Double.NaN, false);
    public static final Creator<GeoCoordinates> CREATOR = new Creator<>() {
        @Override
        public GeoCoordinates createFromParcel(Parcel in) {
            return new GeoCoordinates(in);
        }

        @Override
        public GeoCoordinates[] newArray(int size) {
            return new GeoCoordinates[size];
        }
    };
    /**
     * Ranges are inclusive: validate rejects only NaN and values below the minimum or above the
     * maximum, so 90.0 passes and 90.1 throws.
     */
    public static final double MAX_LATITUDE = 90.0;
    public static final double MAX_LONGITUDE = 180.0;
    public static final double MIN_LATITUDE = -90.0;
    public static final double MIN_LONGITUDE = -180.0;
    /**
     * Gson also reads "latitude" into this field, and the field lists it as a Jackson alias; lon
     * likewise accepts "lng" and "longitude".
     */
    @SerializedName(alternate = "latitude", value = "lat")
    @JsonAlias("latitude")
    @JsonProperty("lat")
    private final double lat;
    @SerializedName(alternate = {"lng", "longitude"}, value = "lon")
    @JsonAlias({"lng", "longitude"})
    @JsonProperty("lon")
    private final double lon;

    /**
     * Creates the geographic coordinates.
     *
     * @param latitude  The latitude of the location
     * @param longitude The longitude of the location
     */
    @JsonCreator
    public GeoCoordinates(
            @JsonProperty(value = "lat", required = true) double latitude,
            @JsonProperty(value = "lon", required = true) double longitude) {
        // Jackson creates instances through this constructor, with both properties required, and
        // validation always runs, so out-of-range JSON fails to deserialize.
        this(latitude, longitude, true);
    }

    public GeoCoordinates(
            double latitude,
            double longitude,
            boolean validate) {
        if (validate) {
            validate(latitude, longitude);
        }
        this.lat = latitude;
        this.lon = longitude;
    }

    /**
     * No validation runs here, so any doubles in the parcel, NaN included, come back unchanged.
     */
    private GeoCoordinates(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
    }

    /**
     * Reads the coordinates from the parcel; the int argument is not used.
     */
    public GeoCoordinates(Parcel in, int flags) {
        this(in);
    }

    /**
     * Latitude is checked before longitude, so when both are bad the message names latitude; for
     * example, (95, 200) throws the latitude error.
     */
    private static void validate(double latitude, double longitude) {
        if (Double.isNaN(latitude) ||
                latitude < MIN_LATITUDE ||
                latitude > MAX_LATITUDE) {
            throw new IllegalArgumentException("Latitude must fall between " + MIN_LATITUDE + " and " + MAX_LATITUDE);
        }
        if (Double.isNaN(longitude) ||
                longitude < MIN_LONGITUDE ||
                longitude > MAX_LONGITUDE) {
            throw new IllegalArgumentException("Longitude must fall between " + MIN_LONGITUDE + " and " + MAX_LONGITUDE);
        }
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
        if (!(o instanceof GeoCoordinates)) {
            return false;
        }
        final GeoCoordinates that = (GeoCoordinates) o;
        // Double.compare treats NaN as equal to NaN but 0.0 as different from -0.0, so MISSING
        // equals itself while coordinates at 0.0 and -0.0 are unequal; hashCode agrees because
        // Objects.hash boxes the values to Double.
        return Double.compare(that.lat, lat) == 0 &&
                Double.compare(that.lon, lon) == 0;
    }

    /**
     * Returns the latitude of the location.
     *
     * @return The latitude of the location
     */
    public double getLat() {
        return lat;
    }

    /**
     * Returns the longitude of the location.
     *
     * @return The longitude of the location
     */
    public double getLon() {
        return lon;
    }

    @Override
    public int hashCode() {
        return Objects.hash(lat, lon);
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.ROOT keeps the decimal separator as '.' whatever the device locale, and %.5f
        // rounds to five places, so (52.520008, 13.404954) prints [52.52001,13.40495].
        return String.format(Locale.ROOT, "[%.5f,%.5f]", lat, lon);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude is written before longitude, the order in which the Parcel constructor reads
        // them.
        dest.writeDouble(lat);
        dest.writeDouble(lon);
    }
}
