package com.cyletec.internal;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

/**
 * Steps that capture a string: kind 3 names a fetched geofence after its geohash prefix, kind 5
 * decodes a Base64 bitmap into the emitter.
 */
public final class StringArgDispatcher implements Function, MaybeOnSubscribe {
    public final String text;
    public final int kind;

    public StringArgDispatcher(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object geofence) {
        return PlaceRepositoryImpl.applyNameStatic(text, (Geofence) geofence);
    }

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        BitmapLoader.loadBase64(text, emitter);
    }
}
