/*
 * Function that serializes a transport mode with the held ObjectMapper, using the serializeMode2
 * helper on RouteSearchRequest's builder.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.routing.RoutingRequestTransportMode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.function.Function;

public final class TransportModeMapper
    implements Function
{

    public final int kind;

    public final ObjectMapper mapper;

    public TransportModeMapper(ObjectMapper mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object t) {
        // Kind 0 expects a ModeOfTransport and any other kind a RoutingRequestTransportMode; an
        // input of the wrong type fails with ClassCastException.
        switch (kind) {
            case 0:
                return RouteSearchRequest.RouteSearchRequestBuilder.serializeMode2(mapper, (ModeOfTransport) t);
            default:
                return RouteSearchRequest.RouteSearchRequestBuilder.serializeMode2(mapper, (RoutingRequestTransportMode) t);
        }
    }
}
