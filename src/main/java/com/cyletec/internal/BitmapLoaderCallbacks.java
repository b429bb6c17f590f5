package com.cyletec.internal;

import android.net.Uri;
import io.reactivex.rxjava3.functions.Function;

/**
 * Loads a bitmap from Base64 image data (kind 0) or from a URI (kind 1).
 */
public final class BitmapLoaderCallbacks implements Function {
    public final BitmapLoader loader;
    public final int kind;

    public BitmapLoaderCallbacks(BitmapLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        if (kind == 0) {
            return loader.loadBase64Source((String) value);
        }
        return loader.loadUri((Uri) value);
    }
}
