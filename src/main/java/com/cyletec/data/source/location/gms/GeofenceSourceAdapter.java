/*
 * One adapter object lets a GmsLocationMonitor serve as a Flowable source, a Maybe source and a
 * filter predicate. Each callback forwards its argument to the matching static method on the
 * monitor.
 */
package com.cyletec.data.source.location.gms;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.functions.Predicate;

import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

import io.reactivex.rxjava3.core.FlowableEmitter;

import com.cyletec.internal.SensingMode;

public final class GeofenceSourceAdapter implements FlowableOnSubscribe, MaybeOnSubscribe, Predicate {
    public final GmsLocationMonitor source;

    public GeofenceSourceAdapter(GmsLocationMonitor source) {
        this.source = source;
    }

    @Override
    public final void subscribe(FlowableEmitter e) {
        GmsLocationMonitor.subscribeTo(source, e);
    }

    @Override
    public final void subscribe(MaybeEmitter e) {
        GmsLocationMonitor.applyCachedLocation(source, e);
    }

    @Override
    public final boolean test(Object obj) {
        // Throws ClassCastException if the tested item is not a SensingMode.
        return GmsLocationMonitor.isModeActiveOf(source, (SensingMode) obj);
    }
}
