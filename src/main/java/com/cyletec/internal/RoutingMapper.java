/*
 * Wraps four RoutingRepository calls in one RxJava Function, and the kind picks the call. Kind 0
 * maps a List through stopsFromList, kind 1 a RoutingResponse through trackRoutingResponse, kind 2
 * a List through routesFromList, and any other kind a DepartureBoard through trackDepartureBoard.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import com.cyletec.model.domain.routing.DepartureBoard;
import com.cyletec.model.domain.routing.RoutingResponse;

import java.util.List;

public final class RoutingMapper implements Function {
    public final int kind;
    public final RoutingRepository source;
    /**
     * Passed unchanged to every call that apply makes, whatever the kind.
     */
    public final long timestamp;

    public RoutingMapper(RoutingRepository source, long timestamp, int kind) {
        this.kind = kind;
        this.source = source;
        this.timestamp = timestamp;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return RoutingRepository.stopsFromList(this.source, this.timestamp, (List) obj);
            case 1:
                return this.source.trackRoutingResponse(this.timestamp, (RoutingResponse) obj);
            case 2:
                return RoutingRepository.routesFromList(this.source, this.timestamp, (List) obj);
            default:
                return this.source.trackDepartureBoard(this.timestamp, (DepartureBoard) obj);
        }
    }
}
