/*
 * Defers Base64 bitmap decoding until a Maybe is subscribed. Each subscription passes the stored
 * text and its own emitter to BitmapLoader.loadBase64.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

/**
 * Decodes a Base64 bitmap into the emitter (kind 5).
 */
public final class StringArgDispatcher implements MaybeOnSubscribe {
    public final String text;
    public final int kind;

    public StringArgDispatcher(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        BitmapLoader.loadBase64(text, emitter);
    }
}
