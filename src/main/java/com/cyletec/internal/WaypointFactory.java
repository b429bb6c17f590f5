/*
 * Creates Waypoint values asynchronously, either from a prepared WaypointData or from a type, a
 * WaypointRequest and an Android Location, each result arriving as a Single.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import android.location.Location;

import com.cyletec.model.domain.context.WaypointRequest;
import com.cyletec.model.domain.timeline.Waypoint;
import com.cyletec.model.domain.timeline.WaypointType;

public interface WaypointFactory {

	Single<Waypoint> createWaypoint(final WaypointData data);

	Single<Waypoint> createWaypointAt(final WaypointType type,
		final WaypointRequest request,
		final Location location);
}
