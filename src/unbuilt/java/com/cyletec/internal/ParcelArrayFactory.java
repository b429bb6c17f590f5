package com.cyletec.internal;

import android.os.Parcel;

import com.cyletec.model.domain.routing.PoiRequest;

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
        // For kind 0, value must have the a3 wrapper shape and arg indexes into its list.
        // Otherwise value must be a Parcel, and arg goes to readStopType.
        switch (kind) {
            case 0: return ((a3.o_2) ((a3.m_2) value).a).a.get(arg);
            default: return PoiRequest.readStopType((Parcel) value, arg);
        }
    }
}
