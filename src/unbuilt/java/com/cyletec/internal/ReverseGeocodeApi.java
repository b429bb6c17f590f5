package com.cyletec.internal;

/**
 * API for reverse geocoding.
 */
public interface ReverseGeocodeApi {

    /**
     * Coordinates are sent under the names lat and lon, latitude first.
     */
    @jm.f_2("v1/reverse-geocode")
    of.a0_2<AddressPayload> reverseGeocode(@jm.t_2("lat") double latitude, @jm.t_2("lon") double longitude);

}
