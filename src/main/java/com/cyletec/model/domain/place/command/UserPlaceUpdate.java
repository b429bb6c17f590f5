package com.cyletec.model.domain.place.command;

import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.place.PoiReference;
import com.cyletec.model.domain.place.UserPlace;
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
 * Represent an object that can be used to update an existing place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPlaceUpdate {

    /**
     * Build a {@link UserPlaceUpdate}, starting from the values of an existing {@link UserPlace}.
     */
    public static class Builder {

        /** The ID of the {@link UserPlace} that needs to be updated */
        private final String id;

        /** The place's labels */
        private final Set<UserPlaceLabel> labels = new HashSet<>();

        /** The place's coordinates */
        private GeoCoordinates location;

        /** The place's name */
        private String name;

        /** The place's address */
        private Address address;

        /** Holds a reference to the POI data of this place, if any. */
        private PoiReference poiReference;

        /**
         * Create a UserPlaceUpdate.Builder.
         *
         * @param place The UserPlace to update.
         */
        public Builder(UserPlace place) {
            // Every field starts from the existing place, so the update carries the full state and
            // anything not changed is resent as it was. The place must be non-null.
            this.id = place.getId();
            this.location = place.getLocation();
            this.name = place.getName();
            this.address = place.getAddress();
            this.poiReference = place.getPoiReference();
            // Copied into a Set, so duplicate labels on the place are dropped and order is lost.
            this.labels.addAll(place.getLabels());
        }

        /**
         * Build a new {@link UserPlaceUpdate}.
         */
        public UserPlaceUpdate build() {
            // The label set becomes a list in hash iteration order; the constructor copies it, so
            // the builder can be reused.
            return new UserPlaceUpdate(id, location, name, address, poiReference, labels);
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
         * Build a new {@link UserPlaceUpdate} with the given labels.
         *
         * @param labels the labels
         *                        ({@link UserPlaceLabel})
         * @return this instance
         */
        public Builder withLabels(Collection<UserPlaceLabel> labels) {
            // Replaces rather than merges; null clears all labels.
            this.labels.clear();

            if (labels != null) {
                this.labels.addAll(labels);
            }

            return this;
        }

        /**
         * Build a new {@link UserPlaceUpdate} at a given location.
         *
         * @param latitude  the place's latitude
         * @param longitude the place's longitude
         * @return this instance
         */
        public Builder withLocation(double latitude, double longitude) {
            return withLocation(new GeoCoordinates(latitude, longitude));
        }

        /**
         * Build a new {@link UserPlaceUpdate} at a given location.
         *
         * @param newLocation the place's location
         * @return this instance
         */
        public Builder withLocation(GeoCoordinates newLocation) {
            this.location = newLocation;
            return this;
        }

        /**
         * Build a new {@link UserPlaceUpdate} with the given name.
         *
         * @param name the place's name
         * @return this instance
         */
        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Build a new {@code UserPlaceUpdate} with a given POI; its name, location and address
         * are taken over as well.
         *
         * @param poi The POI to configure the update with; may be {@code null}.
         * @return this instance
         */
        public Builder withPoiReference(Poi poi) {

            // A null POI removes only the reference; name, location and address keep their current
            // values.
            if (poi == null) {
                poiReference = null;
                return this;
            }

            // The POI's name, location and address overwrite earlier withName, withLocation and
            // withAddress calls, so call this first if those values should win.
            name = poi.getName();
            location = poi.getLocation();
            address = poi.getAddress();
            // The reference is built from the POI's source name, source id, place type and
            // categories.
            poiReference =
                    new PoiReference(poi.getSourceName(), poi.getSourceId(), poi.getPlaceType(),
                            poi.getCategories());
            return this;
        }

    }

    /** The place's address */
    private final Address address;

    /** The ID of the {@link UserPlace} that needs to be updated */
    private final String id;

    /** The place's labels. */
    final private List<UserPlaceLabel> labels = new ArrayList<>();

    /** The place's location. */
    final private GeoCoordinates location;

    /** The place's name. */
    final private String name;

    /** Associated POI reference, if any. */
    final private PoiReference poiReference;

    /**
     * Create a UserPlaceUpdate; also used for JSON deserialization.
     *
     * @param id The UserPlace ID.
     * @param location The UserPlace location.
     * @param name The UserPlace name.
     * @param address The UserPlace address.
     * @param poiReference Associated POI reference, if any.
     * @param labels A collection of labels used to describe the place.
     */
    @JsonCreator
    private UserPlaceUpdate(@JsonProperty(required = true, value = "id") String id,
            @JsonProperty(required = true, value = "location") GeoCoordinates location,
            @JsonProperty("name") String name,
            @JsonProperty("address") Address address,
            @JsonProperty("poiReference") PoiReference poiReference,
            @JsonProperty("labels") Collection<UserPlaceLabel> labels) {

        // Used for JSON; id and location must be present there.
        this.id = id;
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
     * Create a UserPlaceUpdate with a set of labels.
     */
    public UserPlaceUpdate(String id, GeoCoordinates location, String name, Address address,
            PoiReference poiReference, Set<UserPlaceLabel> labels) {
        // The cast selects the Collection constructor instead of recursing into this Set overload.
        this(id, location, name, address, poiReference, (Collection<UserPlaceLabel>) labels);
    }

    /**
     * Get the place's address.
     */
    public Address getAddress() {
        return address;
    }

    /**
     * Get the ID of the {@link UserPlace} to be updated.
     */
    public String getId() {
        return id;
    }

    /**
     * Get the place's labels.
     */
    public List<UserPlaceLabel> getLabels() {
        // Read-only view; callers cannot change the labels of a built update.
        return Collections.unmodifiableList(labels);
    }

    /**
     * Get the place's location.
     */
    public GeoCoordinates getLocation() {
        return location;
    }

    /**
     * Get the place's name.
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
