/*
 * Immutable holder of one waypoint's values, accepted by WaypointFactory.createWaypoint. The
 * constructor stores each argument as given, with no checks, so null fields stay null and the
 * extras map is kept by reference, so changes the caller later makes to that map show through
 * getExtras.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.ModeOfTransport;
import com.cyletec.model.domain.journey.VibeTransitDetails;
import com.cyletec.model.domain.place.Poi;
import com.cyletec.model.domain.timeline.WaypointType;

import java.time.Instant;
import java.util.Map;

/**
 * Data holder for specifying waypoint data.
 */
public class WaypointData {

	private final Instant startTime;
	private final Instant endTime;
	private final String title;
	/**
	 * Kept apart from startTime and endTime; nothing here checks that it agrees with their
	 * difference.
	 */
	private final long duration;
	private final LocationFix3 origin;
	private final LocationFix3 destination;
	private final Poi poi;
	private final String note;
	private final ModeOfTransport mode;
	private final VibeTransitDetails transitDetails;
	private final Map<String, String> extras;

	private final WaypointType type;

	/**
	 * Parameter order is title, type, duration, then the two times; the two Instant and the two
	 * LocationFix3 arguments sit side by side, so swapping start with end or origin with
	 * destination still compiles.
	 */
	@SuppressWarnings("checkstyle:javadocmethod")
	public WaypointData(final String title,
		final WaypointType type,
		final long duration,
		final Instant startTime,
		final Instant endTime,
		final LocationFix3 origin,
		final LocationFix3 destination,
		final Poi poi,
		final String note,
		final ModeOfTransport mode,
		final VibeTransitDetails transitDetails,
		final Map<String, String> extras) {
		this.title = title;
		this.type = type;
		this.duration = duration;
		this.startTime = startTime;
		this.endTime = endTime;
		this.origin = origin;
		this.destination = destination;
		this.poi = poi;
		this.note = note;
		this.mode = mode;
		this.transitDetails = transitDetails;
		this.extras = extras;
	}

	public final Map<String, String> getExtras() {
		return extras;
	}

	public final Instant getStartTime() {
		return startTime;
	}

	public final LocationFix3 getOrigin() {
		return origin;
	}

	public final long getDuration() {
		return duration;
	}

	public final Instant getEndTime() {
		return endTime;
	}

	public final String getTitle() {
		return title;
	}

	public final ModeOfTransport getMode() {
		return mode;
	}

	public final LocationFix3 getDestination() {
		return destination;
	}

	public final Poi getPoi() {
		return poi;
	}

	public final String getNote() {
		return note;
	}

	public final VibeTransitDetails getTransitDetails() {
		return transitDetails;
	}

	public final WaypointType getType() {
		return type;
	}
}
