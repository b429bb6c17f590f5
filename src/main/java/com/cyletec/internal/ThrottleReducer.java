package com.cyletec.internal;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Scan step that keeps the previous change value while the new one is within the window.
 */
public final class ThrottleReducer implements BiFunction {
    public final int kind;
    public final long window;

    public ThrottleReducer(int kind, long window) {
        this.kind = kind;
        this.window = window;
    }

    @Override
    public final Object apply(Object previous, Object current) {
        return JourneyBookmarkRepositoryImpl.accessThrottleValue(window, (Long) previous, (Long) current);
    }
}
