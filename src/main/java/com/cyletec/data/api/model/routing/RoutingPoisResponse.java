/*
 * Maps a routing POI reply whose data member is parsed by RoutingData's custom deserializer, and
 * exposes the resulting POIs.
 */
package com.cyletec.data.api.model.routing;

import com.cyletec.internal.SuccessResponse;
import com.cyletec.model.domain.place.Poi;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoutingPoisResponse extends SuccessResponse
{
    /**
     * Starts as an empty RoutingData, so getPois returns an empty list if data is never bound.
     */
    @JsonProperty(value = "data", required = true)
    private final RoutingData data = new RoutingData();

    /**
     * Jackson creates instances through this private constructor before writing the data field.
     */
    private RoutingPoisResponse()
    {
        this(0);
    }

    public RoutingPoisResponse(final int i)
    {
    }

    public final List<Poi> getPois()
    {
        return this.data.getPois();
    }
}
