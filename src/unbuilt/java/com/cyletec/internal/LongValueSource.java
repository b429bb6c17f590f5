package com.cyletec.internal;

/**
 * Source of long values.
 */
public interface LongValueSource {

    /** Long values. */
    of.r_2<Long> getLongValue();

    /** Long values for the given keys. */
    of.r_2<Long> getLongValues(String... keyNames);
}
