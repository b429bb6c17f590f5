/*
 * A Function that turns one enum value into its wire string by calling the owner repository's
 * Jackson-based converters through static bridges. The kind picks the converter: 0 for StopType, 1
 * for ModeOfTransport, and any other value for RoutingRequestTransportMode.
 */
package com.cyletec.data.repo.routing.impl;

import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.routing.RoutingRequestTransportMode;
import com.cyletec.model.domain.routing.StopType;

import java.util.function.Function;

public final class RoutingEnumMapper implements Function {
    public final int kind;
    public final RoutingRepositoryImpl owner;

    public RoutingEnumMapper(RoutingRepositoryImpl repo, int kind) {
        this.kind = kind;
        this.owner = repo;
    }

    @Override
    public final Object apply(Object value) {
        // The cast assumes the value's type matches the kind, so a mismatched value throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return RoutingRepositoryImpl.stopTypeJsonOf(this.owner, (StopType) value);
            case 1:
                return RoutingRepositoryImpl.transportToJson(this.owner, (ModeOfTransport) value);
            default:
                return RoutingRepositoryImpl.transportModeJsonOf(this.owner, (RoutingRequestTransportMode) value);
        }
    }
}
