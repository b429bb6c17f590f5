/*
 * Single source that, on each subscription, passes its stored region set and coordinates to
 * GeoRegionChecker.matchGeohash and hands it the emitter.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import java.util.TreeSet;

public final class RegionSubscription implements SingleOnSubscribe {
    public final TreeSet regions;
    public final double lat;
    public final double lon;

    public RegionSubscription(double lat, double lon, TreeSet regions) {
        this.regions = regions;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        GeoRegionChecker.matchGeohash(regions, lat, lon, emitter);
    }
}
