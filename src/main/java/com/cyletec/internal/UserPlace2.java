package com.cyletec.internal;

import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.GeoCoordinates;
import com.cyletec.model.domain.place.PoiReference;
import com.cyletec.model.domain.place.UserPlaceLabel;
import com.cyletec.model.domain.place.UserPlaceSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An object representing a user place.
 */
public class UserPlace2 {

    //region Data

    private final Address address;
    private final PoiReference poi;
    private final GeoCoordinates coordinates;
    private final String id;
    /**
     * Never null: a null list passed to the constructor leaves it empty.
     */
    private final ArrayList<UserPlaceLabel> labels = new ArrayList<>();
    private final RadiusConfig details;
    private final String displayName;
    private final UserPlaceSource source;

    //endregion

    //region Constructors

    /**
     * Constructor.
     *
     * @param id          user place ID
     * @param coordinates user place coordinates
     * @param displayName user place display name
     * @param source      user place source
     * @param address     user place address
     * @param details     user place radius config details
     * @param poi         user place POI
     * @param labels      user place labels
     */
    public UserPlace2(String id, GeoCoordinates coordinates, String displayName, UserPlaceSource source,
                      Address address, RadiusConfig details,
                      PoiReference poi, List<UserPlaceLabel> labels) {
        // Every argument except labels is stored as passed, including null. The getters can
        // therefore return null for any of these fields.
        this.id = id;
        this.coordinates = coordinates;
        this.displayName = displayName;
        this.source = source;
        this.address = address;
        this.details = details;
        this.poi = poi;
        // The labels are copied, so later changes to the caller's list don't affect this place.
        if (labels != null) {
            this.labels.addAll(labels);
        }
    }

    //endregion

    //region Public

    /**
     * Returns the user place address.
     *
     * @return user place address
     */
    public final Address getAddress() {
        return address;
    }

    /**
     * Returns the user place radius config details.
     *
     * @return user place radius config details
     */
    public final RadiusConfig getDetails() {
        return details;
    }

    /**
     * Returns the user place identifier.
     *
     * @return user place identifier
     */
    public final String getId() {
        return id;
    }

    /**
     * Returns the user place labels list.
     *
     * @return user place labels list
     */
    public final List<UserPlaceLabel> getLabels() {
        // Read-only view, so the labels can't be changed through this getter. The list is filled
        // only in the constructor.
        return Collections.unmodifiableList(labels);
    }

    /**
     * Returns the user place coordinates.
     *
     * @return user place coordinates
     */
    public final GeoCoordinates getCoordinates() {
        return coordinates;
    }

    /**
     * Returns the user place display name.
     *
     * @return user place display name
     */
    public final String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the user place POI associated to the place.
     *
     * @return user place POI associated to the place
     */
    public final PoiReference getPoi() {
        return poi;
    }

    /**
     * Returns the user place source.
     *
     * @return user place source
     */
    public final UserPlaceSource getSource() {
        return source;
    }

    //endregion

}
