/*
 * A single Function class whose mode picks one of three GeofenceLocationSource operations, so that
 * RxJava operators can call into the source.
 */
package com.cyletec.data.source.location.gms;

import io.reactivex.rxjava3.functions.Function;

import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

public final class GeofenceSourceFunction implements Function {
    public final int mode;
    public final GeofenceLocationSource source;

    @Override
    public final Object apply(Object obj) {
        // Mode 0 takes a region list and mode 1 a geofencing event. Any other mode treats the
        // input as a grouped stream and builds its add flow, so an input of the wrong type fails
        // with ClassCastException.
        switch (this.mode) {
            case 0:
                return this.source.deleteEntries((List) obj);
            case 1:
                return this.source.createEventStream2((GeofencingEvent) obj);
            default:
                return GeofenceLocationSource.buildAddFlow(this.source, (io.reactivex.rxjava3.observables.GroupedObservable) obj);
        }
    }

    public GeofenceSourceFunction(GeofenceLocationSource b, int i) {
        this.mode = i;
        this.source = b;
    }
}
