package com.cyletec.internal;

import io.reactivex.rxjava3.core.Observable;

/**
 * Source of long values.
 */
public interface LongValueSource {

    /** Long values. */
    Observable<Long> getLongValue();

    /** Long values for the given keys. */
    Observable<Long> getLongValues(String... keyNames);
}
