package com.cyletec.internal;

/**
 * Exposes a single action from the implementing source.
 */
public interface ActionSource {

    of.b_2 getAction();
}
