package com.cyletec.data.repo.routing.impl;

import android.location.Location;

import com.cyletec.internal.GeofenceTracker;

import io.reactivex.rxjava3.functions.Function;

/**
 * Mapping step of the geofence tracker, chosen by kind: passes the location on unchanged.
 */
public final class RoutingLambda implements Function<Object, Object> {

    public final int kind;

    public RoutingLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return GeofenceTracker.identityLocationOf((Location) value);
    }
}
