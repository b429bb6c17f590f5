/*
 * Reverse-geocodes a latitude and longitude through ReverseGeocodeApi and passes only the Address
 * taken from the returned payload to the caller, with failures going to the separate error
 * callback.
 */
package com.cyletec.vibe.internal;

import io.reactivex.rxjava3.core.Single;

import com.cyletec.internal.AddressPayload;
import com.cyletec.internal.ReverseGeocodeApi;
import com.cyletec.internal.RxCallbacks;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.domain.place.Address;
import com.cyletec.vibe.Geocoding;


class GeocodingImpl implements Geocoding {

    private final ReverseGeocodeApi geocodingApi;

    public GeocodingImpl(ReverseGeocodeApi geocodingApi) {
        super();
        this.geocodingApi = geocodingApi;
    }

    @Override
    public void reverseGeocode(double latitude, double longitude, VibeApiSingleCallback<Address> callback, VibeApiErrorCallback errorCallback) {
        final Single<AddressPayload> payloadSingle = geocodingApi.reverseGeocode(latitude, longitude);
        // maps the geocoding payload to the public address type
        final Single single = payloadSingle.map(AddressPayload::getAddress);
        // The mapped Single is raw, so its element type is not checked against
        // VibeApiSingleCallback<Address> at compile time.
        RxCallbacks.subscribeSingleWithError(single, callback, errorCallback);
    }
}
