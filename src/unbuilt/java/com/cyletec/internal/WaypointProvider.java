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
        // Optional parts are set only when non-null, so the builder keeps its own defaults for
        // absent ones.
        var builder = new CalculatedWaypoint.WaypointBuilder(waypointData.getType());

        var origin = waypointData.getOrigin();
        if (origin != null) {
            builder.setOrigin(origin);
        }

        var poi = waypointData.getPoi();
        if (poi != null) {
            builder.setPoi(poi);
        }

        var destination = waypointData.getDestination();
        if (destination != null) {
            builder.setDestination(destination);
        }

        // Extras are passed through unconditionally, null included.
        builder.setAttributes(waypointData.getExtras());

        // The time range comes from the data's start and end times, not the clock.
        return Single.l(
                builder.setTimeRange(waypointData.getStartTime(), waypointData.getEndTime()).build()
        ).h(mapper::map).h(WaypointProvider::wrapResult);
    }

    /**
     * With a null request only type, location and the current time are set. Attributes are then
     * never assigned.
     */
    @Override
    public final Single<Waypoint> createWaypointAt(WaypointType type,
                                                    WaypointRequest request,
                                                    Location location) {
        var builder = new CalculatedWaypoint.WaypointBuilder(type);
        if (location != null) {
            builder.setLocation(location);
        }
        if (request != null) {
            var poi = request.getPoi();
            if (poi != null) {
                builder.setPoi(poi);
            }
            var searchLocation = request.getSearchLocation();
            if (searchLocation != null) {
                builder.setSearchLocation(searchLocation);
            }
            builder.setAttributes(request.getAttributes());
        }
        // Stamps a single instant from the injected clock, so tests can control it.
        return Single.l(
                builder.setTime(clock.now()).build()
        ).h(mapper::map).h(WaypointProvider::wrapResultFromPublic);
    }

    private static SingleSource wrapResult(WaypointPayload payload) {
        return Single.just(payload.getWaypoint());
    }

    /**
     * Its body is the same as wrapResult.
     */
    private static SingleSource wrapResultFromPublic(WaypointPayload payload) {
        return Single.just(payload.getWaypoint());
    }
}
