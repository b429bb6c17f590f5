/*
 * Adapts RegionTracker's static *For helpers to an Rx Function: apply casts the value to the type
 * the selected kind expects and forwards it with owner. Any kind outside 0 to 6 reaches
 * trackLocationFor, and a value of the wrong type throws ClassCastException.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import android.location.Location;

import java.util.List;
import java.util.Set;

public final class RegionTrackerFunction implements Function {
	public final int kind;
	public final RegionTracker owner;

	public RegionTrackerFunction(RegionTracker owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final Object apply(Object value) {
		switch (kind) {
			case 0:
				return RegionTracker.regionsAtFor(owner, (Location)value);
			case 1:
				return RegionTracker.emptyOnErrorFor(owner, (Throwable)value);
			case 2:
				return RegionTracker.saveRegionsFor(owner, (List)value);
			case 3:
				return RegionTracker.trackFixFor(owner, (LocationFix)value);
			case 4:
				return RegionTracker.persistRegionsFor(owner, (Set)value);
			case 5:
				return RegionTracker.syncRegionsFor(owner, (Set)value);
			case 6:
				return RegionTracker.applySnapshotFor(owner, (SnapshotState)value);
			default:
				return RegionTracker.trackLocationFor(owner, (Location)value);
		}
	}
}
