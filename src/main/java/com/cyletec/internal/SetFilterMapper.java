/*
 * RxJava function that routes its input to GeoRegionChecker's static geohash helpers. Kind 0 casts
 * the input to a Set and stores geohashes; every other kind casts it to a Boolean and loads
 * geohashes. A wrong input type fails with ClassCastException.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.util.Set;

public final class SetFilterMapper implements Function {
    public final int kind;
    public final GeoRegionChecker owner;

    public SetFilterMapper(GeoRegionChecker geoRegionChecker, int i) {
        this.kind = i;
        this.owner = geoRegionChecker;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        GeoRegionChecker geoRegionChecker = this.owner;

        switch (i) {
            case 0:
                return GeoRegionChecker.storeGeohashesStatic(
                        geoRegionChecker,
                        (Set) obj
                );

            default:
                return GeoRegionChecker.loadGeohashesStatic(
                        geoRegionChecker,
                        (Boolean) obj
                );
        }
    }
}
