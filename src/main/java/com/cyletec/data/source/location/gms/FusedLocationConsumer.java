/*
 * Adapts a FusedLocationSource to RxJava's Maybe creation callback. Each subscription starts one
 * fetch on the source and passes along the emitter that the fetch completes.
 */
package com.cyletec.data.source.location.gms;

import io.reactivex.rxjava3.core.MaybeOnSubscribe;

import io.reactivex.rxjava3.core.MaybeEmitter;

public final class FusedLocationConsumer implements MaybeOnSubscribe {
    public final int mode;
    public final FusedLocationSource source;

    @Override
    public final void subscribe(MaybeEmitter e) {
        // Mode 0 asks for the last known location, and every other value asks for a fresh one.
        switch (mode) {
            case 0:
                FusedLocationSource.fetchLastLocationFor(source, e);
                break;
            default:
                FusedLocationSource.fetchCurrentLocationFor(source, e);
                break;
        }
    }

    public FusedLocationConsumer(FusedLocationSource source, int mode) {
        this.mode = mode;
        this.source = source;
    }
}
