package com.cyletec.data.source.location.gms;

import android.os.Bundle;
import io.reactivex.rxjava3.core.Maybe;

import com.cyletec.internal.JourneyGraphRepositoryImpl;
import com.cyletec.internal.FeedEntry;
import com.fasterxml.jackson.core.io.schubfach.DoubleToDecimal;
import com.fasterxml.jackson.core.io.schubfach.FloatToDecimal;

import java.util.function.Supplier;

/**
 * Mode 2 builds a new Bundle on every call. Mode 0 and any value outside 1 to 6 all fall to the
 * default branch.
 */
public final class FactorySupplier implements Supplier {
    public final int mode;

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.mode) {
            // kind 1: JourneyGraphRepositoryImpl has no newRepository; no caller selects it
            //     return JourneyGraphRepositoryImpl.newRepository();
            case 2:
                return new Bundle();
            case 3:
                return FeedEntry.getDefaultConstraints();
            case 4:
                return FeedEntry.getDefaultContent();
            // kinds 5 and 6: the JSON library's own number formatters; no caller selects them
            //     return DoubleToDecimal.a();
            //     return FloatToDecimal.a();
            default:
                return Maybe.empty();
        }
    }

    public FactorySupplier(int i) {
        this.mode = i;
    }
}
