package com.cyletec.vibe;

import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.GeoCoordinates;

/**
 * Various geocoding methods
 */
public interface Geocoding {

    /**
     * Get the address which belongs to the coordinates
     *
     * @param coordinates The geo coordinates used to lookup the stored address, <strong>needs to have latitude and longitude</strong>
     * @param onAddress   Callback to consume the provided address
     * @param onError     Callback when an error occurs
     */
    default void reverseGeocode(final GeoCoordinates coordinates, final VibeApiSingleCallback<Address> onAddress, final VibeApiErrorCallback onError) {
        // A null coordinates object throws NullPointerException here before any lookup. Latitude
        // and longitude are read once and passed in that order to match the (lat, lng) overload.
        reverseGeocode(coordinates.getLat(), coordinates.getLon(), onAddress, onError);
    }

    /**
     * Get the address which belongs to the coordinates
     *
     * @param lat       latitude
     * @param lng       longitude
     * @param onAddress Callback to consume the provided address
     * @param onError   Callback when an error occurs
     */
    void reverseGeocode(double lat, double lng, final VibeApiSingleCallback<Address> onAddress, final VibeApiErrorCallback onError);
}
