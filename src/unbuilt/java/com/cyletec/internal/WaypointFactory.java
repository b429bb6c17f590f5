package com.cyletec.internal;

import android.location.Location;

import com.cyletec.model.domain.context.WaypointRequest;
import com.cyletec.model.domain.timeline.Waypoint;
import com.cyletec.model.domain.timeline.WaypointType;

public interface WaypointFactory {

	of.a0_2<Waypoint> createWaypoint(final WaypointData data);

	/**
	 * Builds a waypoint from a request and a device location instead of full WaypointData.
	 */
	of.a0_2<Waypoint> createWaypointAt(final WaypointType type,
		final WaypointRequest request,
		final Location location);
}
