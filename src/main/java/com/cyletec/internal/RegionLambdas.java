package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;

/**
 * Region steps of GeofenceTracker.
 */
public final class RegionLambdas {
    private RegionLambdas() {
    }

    /** Merges a stored region (the input) with the captured fresh one; kind 9. */
    public static final class RegionFunction implements Function<CircularRegion2, CircularRegion2> {
        public final CircularRegion2 region;
        public final int kind;

        public RegionFunction(CircularRegion2 region, int kind) {
            this.region = region;
            this.kind = kind;
        }

        @Override
        public CircularRegion2 apply(CircularRegion2 stored) {
            return GeofenceTracker.mergeOf(stored, region);
        }
    }
}
