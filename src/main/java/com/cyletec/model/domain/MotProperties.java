/*
 * Declares one method, getMotString, that returns a string.
 */
package com.cyletec.model.domain;

@Deprecated(forRemoval = true)
public interface MotProperties {
    String getMotString();
}
