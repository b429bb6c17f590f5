package com.cyletec.context.monitoring.intent.journey;

import com.cyletec.internal.GeoRegionChecker;

import io.reactivex.rxjava3.functions.Supplier;

import java.util.Collection;

/**
 * Scheduled script selected by kind, with two captured values: 23 replaces GeoRegionChecker's
 * stored geohashes with the given collection.
 */
public final class IndexedTask implements Supplier<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexedTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        return GeoRegionChecker.replaceGeohashesStatic((GeoRegionChecker) first, (Collection) second);
    }
}
