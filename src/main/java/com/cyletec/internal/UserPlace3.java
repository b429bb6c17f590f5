/*
 * Jackson model of a user place with unknown JSON fields ignored. It holds id, labels,
 * coordinates, name, address, time zone, source, detection radius settings, block details and a
 * point-of-interest reference. An instance starts with an empty id, NaN coordinates and null
 * optional parts. Jackson then sets whichever fields the JSON supplies. Getters return the stored
 * values, and labels come back as a read-only view.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.PoiReference;
import com.cyletec.model.domain.place.UserPlaceLabel;
import com.cyletec.model.domain.place.UserPlaceSource;
import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data model for user places.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPlace3 {
    @JsonProperty("id")
    private final String id;
    /**
     * Starts empty, so a place without labels returns an empty list rather than null.
     */
    @JsonProperty("labels")
    private final List<UserPlaceLabel> labels = new ArrayList<>();
    /**
     * On input, longitude is read from "lon", "lng" or "longitude"; on output it is always written
     * as "lon".
     */
    @JsonAlias({"lng", "longitude"})
    @JsonProperty("lon")
    private final double longitude;
    /**
     * On input, latitude is read from "lat" or "latitude".
     */
    @JsonAlias("latitude")
    @JsonProperty("lat")
    private final double latitude;
    @JsonProperty("name")
    private final String name;
    @JsonProperty("address")
    private final Address address;
    @JsonProperty("timezone")
    private final String timezone;
    @JsonProperty("source")
    private final UserPlaceSource source;
    @JsonProperty("placeDetectionDetails")
    private final RadiusConfig placeDetectionDetails;
    @JsonProperty("blockDetails")
    private final BlockDetails blockDetails;
    @JsonProperty("poi")
    private final PoiReference poi;

    private UserPlace3() {
        // A JSON body without a source field therefore reads as USER.
        this(UserPlaceSource.USER);
    }

    /**
     * Constructor with source.
     *
     * @param source One of {@link UserPlaceSource}.
     */
    public UserPlace3(final UserPlaceSource source) {
        this.id = "";
        // NaN marks a missing coordinate. Test it with Double.isNaN, because NaN never equals
        // itself: NaN == NaN is false.
        this.latitude = Double.NaN;
        this.longitude = Double.NaN;
        this.name = null;
        this.address = null;
        this.timezone = null;
        this.source = source;
        this.placeDetectionDetails = null;
        this.blockDetails = null;
        this.poi = null;
    }

    public final Address getAddress() {
        return this.address;
    }

    public final BlockDetails getBlockDetails() {
        return this.blockDetails;
    }

    public final RadiusConfig getPlaceDetectionDetails() {
        return this.placeDetectionDetails;
    }

    public final String getId() {
        return this.id;
    }

    public final List<UserPlaceLabel> getLabels() {
        // A read-only view over the live list, not a copy.
        return Collections.unmodifiableList(this.labels);
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final String getName() {
        return this.name;
    }

    public final PoiReference getPoi() {
        return this.poi;
    }

    public final UserPlaceSource getSource() {
        return this.source;
    }
}
