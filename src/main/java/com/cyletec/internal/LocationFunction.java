/*
 * RxJava Function that forwards each value to one of five GeofenceTracker operations chosen by
 * kind, first casting the input to the type that operation takes.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import android.location.Location;

import java.util.List;

public final class LocationFunction implements Function {

	public final int kind;
	public final GeofenceTracker target;

	public LocationFunction(GeofenceTracker target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final Object apply(Object value) {
		GeofenceTracker target = this.target;
		// Kinds 0 and 1 expect a Location, kind 2 a CircularRegion2, and kind 3 and any other kind
		// a List; an input of the wrong type throws ClassCastException.
		switch (kind) {
		case 0:
			return GeofenceTracker.observeLocation(target, (Location) value);
		case 1:
			return GeofenceTracker.trackLocation(target, (Location) value);
		case 2:
			return target.observeVisit((CircularRegion2) value);
		case 3:
			return GeofenceTracker.observeBatchFor(target, (List) value);
		default:
			return GeofenceTracker.observeListFor(target, (List) value);
		}
	}
}
