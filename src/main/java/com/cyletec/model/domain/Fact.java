package com.cyletec.model.domain;

/**
 * Stores arbitrary, routing-relevant data.
 */
@Deprecated(forRemoval = true)
public interface Fact {
    /**
     * Gets the key for this fact.
     *
     * @return fact key
     */
    String getId();
}
