/*
 * Jackson response body whose "data" field holds an Address; unknown JSON properties are ignored,
 * and the private no-argument constructor starts from Address.EMPTY.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.Address;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressPayload extends SuccessResponse {
    @JsonProperty("data")
    private final Address address;

    private AddressPayload() {
        this(Address.EMPTY);
    }

    public AddressPayload(Address address) {
        this.address = address;
    }

    /**
     * Falls back to Address.EMPTY when the field holds null, so callers get an Address object
     * rather than null.
     */
    public final Address getAddress() {
        return address != null ? address : Address.EMPTY;
    }
}
