package com.cyletec.internal;

import com.cyletec.model.domain.place.GeoCoordinates;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Geofence with its connected nodes and geohashes. */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
public class Geofence {

    /** geofence id. */
    @JsonProperty("id")
    private final String id;
    /** name of the Geofence. */
    private String name;
    /** latitude. */
    @JsonProperty("latitude")
    private final double latitude;
    /** longitude. */
    @JsonProperty("longitude")
    private final double longitude;
    /** radius. */
    @JsonProperty("radius")
    private final float radius;
    /** coordinates of the geofence. */
    private transient GeoCoordinates coordinates;
    /** connected graph nodes ids. */
    @JsonProperty("connectedNodes")
    private final Set<String> connectedNodes = new HashSet<>();
    /** connected geohashes ids. */
    @JsonProperty("connectedGeohashes")
    private final Set<String> connectedGeohashes = new HashSet<>();

    /** constructor for json serializing. */
    private Geofence() {
        // An empty id rather than null keeps hashCode and equals from throwing when the JSON has
        // no id.
        this("", "", 0.0d, 0.0d, 0F, null, null);
    }

    public static class Builder {
    }

    /**
     * full geofence constructor.
     * @param id id
     * @param name name
     * @param latitude latitude
     * @param longitude longitude
     * @param radius radius
     * @param connectedNodes connected nodes
     * @param connectedGeohashes connected geohashes
     */
    public Geofence(final String id, final String name, final double latitude, final double longitude,
            final float radius, final Set<String> connectedNodes, final Set<String> connectedGeohashes) {

        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        // Null sets count as empty; elements are copied, so later changes to the caller's set do
        // not reach this geofence.
        if (connectedNodes != null) {
            this.connectedNodes.addAll(connectedNodes);
        }
        if (connectedGeohashes != null) {
            this.connectedGeohashes.addAll(connectedGeohashes);
        }
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    /** create GeoCoordinates. */
    public GeoCoordinates getCoordinates() {
        // Built once and cached; latitude and longitude are final, so the cached value never goes
        // stale.
        if (coordinates == null) {
            coordinates = new GeoCoordinates(latitude, longitude);
        }
        return coordinates;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Identity is the id alone: geofences with equal ids are equal whatever their position or
        // radius. A null id throws here.
        return id.hashCode();
    }

    @SuppressWarnings("PMD.SimplifyBooleanReturns")
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        } else if (Geofence.class.isAssignableFrom(obj.getClass())) {
            return id.equals(((Geofence) obj).id);
        } else {
            return false;
        }
    }

    /**
     * resets the name.
     * @param name new name
     */
    public void setName(final String name) {
        this.name = name;
        // Keeps only geohashes that are prefixes of the new name; a null or blank name keeps all.
        // A later rename does not restore removed entries. Example: name "u4pr" keeps "u4" and
        // drops "u5".
        connectedGeohashes.removeIf(geohash -> !matches(geohash, this.name));
    }

    public Set<String> getConnectedNodes() {
        return Collections.unmodifiableSet(connectedNodes);
    }

    public Set<String> getConnectedGeohashes() {
        return Collections.unmodifiableSet(connectedGeohashes);
    }

    /** true if the wildcard is empty or starts with the prefix. */
    private static boolean isPrefixMatch(final String prefix, final String wildcard) {
        return wildcard == null || wildcard.trim().length() == 0 || wildcard.startsWith(prefix);
    }

    public static boolean matches(final String geohash, final String name) {
        // The geohash is the prefix and the name is the text tested against it.
        return isPrefixMatch(geohash, name);
    }
}
