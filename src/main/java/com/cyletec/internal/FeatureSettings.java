/*
 * Settings whose defaults give a null label and false for every flag. DefaultFeatureSettings
 * overrides none of them.
 */
package com.cyletec.internal;

public interface FeatureSettings {
    default String getLabel() {
        return null;
    }

    default boolean isRequired() {
        return false;
    }

    default boolean isHidden() {
        return false;
    }

    default boolean isEnabled() {
        return false;
    }

    class DefaultFeatureSettings implements FeatureSettings {
    }
}
