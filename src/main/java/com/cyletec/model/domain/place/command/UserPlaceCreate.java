package com.cyletec.model.domain.place.command;

import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.place.PoiReference;
import com.cyletec.model.domain.place.UserPlaceLabel;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represent a place object that can be used to create a new place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPlaceCreate {

    /**
     * Build a {@link UserPlaceCreate} from data.
     */
    public static class Builder {

        /** The new place's labels */
        private final Set<UserPlaceLabel> labels = new HashSet<>();

        /** The new place's location coordinates */
        private final GeoCoordinates location;

        /** The new place's name */
        private String name;

        /** The new place's address */
        private Address address;

        /** Holds a reference to the POI data of this place, if any. */
        private PoiReference poiReference;

        /**
         * Create a UserPlaceCreate.Builder with the given coordinates.
         *
         * @param latitude The place's latitude.
         * @param longitude The place's longitude.
         */
        public Builder(double latitude, double longitude) {
            // Same as passing new GeoCoordinates(latitude, longitude).
            this(new GeoCoordinates(latitude, longitude));
        }

        /**
         * Create a UserPlaceCreate.Builder with the given geographic location.
         *
         * @param location The place's location.
         */
        public Builder(GeoCoordinates location) {
            // Location is stored as given and not checked for null here, though JSON input must
            // carry it.
            this.location = location;
        }

        /**
         * Create a UserPlaceCreate.Builder from a POI.
         *
         * @param poi The POI source.
         */
        public Builder(Poi poi) {
            // The POI must be non-null. Its location, name and address seed the builder, and later
            // with calls override them.
            this(poi.getLocation());

            this.name = poi.getName();
            this.address = poi.getAddress();
            this.poiReference = new PoiReference(poi);
        }

        /**
         * Build a new {@code UserPlaceCreate}.
         */
        public UserPlaceCreate build() {
            // Labels come from a HashSet, so duplicates are gone and the resulting list order
            // follows hash iteration, not insertion.
            return new UserPlaceCreate(location, name, address, poiReference, labels);
        }

        /**
         * Write the given address into the place.
         *
         * @param address the address
         * @return this instance
         */
        public Builder withAddress(Address address) {
            this.address = address;
            return this;
        }

        /**
         * Build a new {@link UserPlaceCreate} with the given labels.
         *
         * @param labels the labels
         *                        ({@link UserPlaceLabel})
         * @return this instance
         */
        public Builder withLabels(Collection<UserPlaceLabel> labels) {
            // Replaces the current labels; null clears them. Duplicates collapse because the
            // builder keeps a Set.
            this.labels.clear();

            if (labels != null) {
                this.labels.addAll(labels);
            }

            return this;
        }

        /**
         * Build a new {@link UserPlaceCreate} with the given name.
         *
         * @param name the place's name
         * @return this instance
         */
        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Build a new {@link UserPlaceCreate} with the given POI reference.
         *
         * @param poiReference the POI reference
         * @return this instance
         */
        public Builder withPoiReference(PoiReference poiReference) {
            this.poiReference = poiReference;

            return this;
        }

    }

    /** The new place's address. */
    private final Address address;

    /** The new place's labels. */
    private final List<UserPlaceLabel> labels = new ArrayList<>();

    /** The new place's location. */
    private final GeoCoordinates location;

    /** The new place's name. */
    private final String name;

    /** Associated POI reference, if any. */
    private final PoiReference poiReference;

    /**
     * Create a UserPlaceCreate:
     *
     * @param location The place's location.
     * @param name The place's name.
     * @param address The place's address.
     * @param poiReference Associated POI reference, if any.
     * @param labels A collection of labels used to describe the place.
     */
    @JsonCreator
    private UserPlaceCreate(
            @JsonProperty(value = "location", required = true) GeoCoordinates location,
            @JsonProperty("name") String name,
            @JsonProperty("address") Address address,
            @JsonProperty("poiReference") PoiReference poiReference,
            @JsonProperty("labels") Collection<UserPlaceLabel> labels) {

        // JSON deserialization goes through here, and a missing location in JSON is rejected.
        this.location = location;
        this.name = name;
        this.address = address;
        this.poiReference = poiReference;

        // Absent labels give an empty list, never null.
        if (labels != null) {
            this.labels.addAll(labels);
        }
    }

    /**
     * Create a UserPlaceCreate with a set of labels.
     */
    public UserPlaceCreate(GeoCoordinates location, String name, Address address,
            PoiReference poiReference, Set<UserPlaceLabel> labels) {
        // The cast makes this call resolve to the Collection constructor; without it the call
        // would bind to this same Set overload.
        this(location, name, address, poiReference, (Collection<UserPlaceLabel>) labels);
    }

    /**
     * Get the new place's address. May be {@code null}.
     */
    public Address getAddress() {
        return address;
    }

    /**
     * Get the new place's labels.
     */
    public List<UserPlaceLabel> getLabels() {
        // Read-only view; callers cannot change the labels of a built command.
        return Collections.unmodifiableList(labels);
    }

    /**
     * Get the new place's location.
     */
    public GeoCoordinates getLocation() {
        return location;
    }

    /**
     * Get the new place's name. May be {@code null}.
     */
    public String getName() {
        return name;
    }

    /**
     * Get POI reference, if any.
     */
    public PoiReference getPoiReference() {
        return poiReference;
    }
}
