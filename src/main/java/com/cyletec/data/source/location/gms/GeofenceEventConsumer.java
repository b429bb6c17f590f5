/*
 * Captures the results of a geofence event lookup so that a Maybe can be created from them. On
 * subscription it hands them to GeofenceLocationSource.emitEventTo, which succeeds with a snapshot
 * or completes empty.
 */
package com.cyletec.data.source.location.gms;

import io.reactivex.rxjava3.core.MaybeOnSubscribe;

import io.reactivex.rxjava3.core.MaybeEmitter;

import com.cyletec.internal.GeofenceTransition;
import com.google.android.gms.location.GeofencingEvent;

import java.util.Collection;
import java.util.List;

public final class GeofenceEventConsumer implements MaybeOnSubscribe {
    public final List regions;
    public final Collection requestIds;
    public final List triggeringGeofences;
    public final GeofencingEvent event;
    public final GeofenceTransition transition;

    public GeofenceEventConsumer(Collection requestIds, List regions, GeofencingEvent event,
            GeofenceTransition transition, List list) {
        this.regions = regions;
        this.requestIds = requestIds;
        // The constructor's last argument lands in triggeringGeofences, while regions is the
        // second argument, so callers must keep this order.
        this.triggeringGeofences = list;
        this.event = event;
        this.transition = transition;
    }

    @Override
    public final void subscribe(MaybeEmitter e) {
        GeofenceLocationSource.emitEventTo(regions, requestIds, triggeringGeofences, event, transition, e);
    }
}
