/*
 * Builds waypoints with CalculatedWaypoint.WaypointBuilder, posts each one through WaypointApi and
 * returns the waypoint carried in the response payload. createWaypoint takes all its inputs from a
 * WaypointData, including an explicit start and end time. createWaypointAt takes a type, an
 * optional request and an optional location, and stamps the current time from the injected clock.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import android.location.Location;

import com.cyletec.model.domain.context.WaypointRequest;
import com.cyletec.model.domain.timeline.Waypoint;
import com.cyletec.model.domain.timeline.WaypointType;

/**
 * Helper class to create a waypoint of any type.
 */
public class WaypointProvider implements WaypointFactory {
    private final WaypointApi mapper;
    private final InstantSupplier clock;

    public WaypointProvider(WaypointApi mapper, InstantSupplier clock) {
        this.mapper = mapper;
        this.clock = clock;
    }

    @Override
    public final Single<Waypoint> createWaypoint(WaypointData waypointData) {
        var builder = new CalculatedWaypoint.WaypointBuilder(waypointData.getType());

        var origin = waypointData.getOrigin();
        // Each optional part is set only when it is non-null and is otherwise left unset on the
        // builder; extras are passed on without a null check.
        if (origin != null) {
            builder.setLocation(origin);
        }

        var poi = waypointData.getPoi();
        if (poi != null) {
            builder.setPoi(poi);
        }

        var destination = waypointData.getDestination();
        if (destination != null) {
            builder.setSecondaryLocation(destination);
        }

        builder.setAttributes(waypointData.getExtras());

        // The waypoint is built eagerly when this method is called, but the post runs only once
        // the returned Single is subscribed; an error from postWaypoint ends the Single without
        // unwrapping.
        return Single.just(
                builder.timestamp(waypointData.getStartTime(), waypointData.getEndTime()).build()
        ).flatMap(mapper::postWaypoint).flatMap(WaypointProvider::wrapResult);
    }

    @Override
    public final Single<Waypoint> createWaypointAt(WaypointType type,
                                                    WaypointRequest request,
                                                    Location location) {
        var builder = new CalculatedWaypoint.WaypointBuilder(type);
        if (location != null) {
            builder.setLocation(location);
        }
        // Attributes are set only when a request is present, unlike createWaypoint, which always
        // sets them.
        if (request != null) {
            var poi = request.getPoi();
            if (poi != null) {
                builder.setPoi(poi);
            }
            var searchLocation = request.getSearchLocation();
            if (searchLocation != null) {
                builder.setSecondaryLocation(searchLocation);
            }
            builder.setAttributes(request.getAttributes());
        }
        // The timestamp is read from the clock when this method is called, not at subscription.
        return Single.just(
                builder.timestamp(clock.now()).build()
        ).flatMap(mapper::postWaypoint).flatMap(WaypointProvider::wrapResultFromPublic);
    }

    private static SingleSource wrapResult(WaypointPayload payload) {
        return Single.just(payload.getWaypoint());
    }

    private static SingleSource wrapResultFromPublic(WaypointPayload payload) {
        return Single.just(payload.getWaypoint());
    }
}
