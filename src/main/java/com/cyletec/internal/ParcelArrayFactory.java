package com.cyletec.internal;

import android.os.Parcel;

import androidx.core.os.LocaleListCompat;

import com.cyletec.model.domain.routing.StopType;

import java.util.function.IntFunction;

/**
 * IntFunction that returns, for each index, a value derived from the carried object.
 */
public final class ParcelArrayFactory implements IntFunction {
    public final int kind;
    public final Object value;

    public ParcelArrayFactory(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object apply(int arg) {
        // For kind 0, value must be a LocaleListCompat and arg indexes into it.
        // Otherwise value must be a Parcel, and one stop type ordinal is read; arg is unused.
        switch (kind) {
            case 0: return ((LocaleListCompat) value).get(arg);
            default: return StopType.values()[((Parcel) value).readInt()];
        }
    }
}
