package com.cyletec.model.domain;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Labels identifying certain live fact categories.
 */
@Deprecated(forRemoval = true)
public enum FactLabel {
    /**
     * fromString matches the upper-cased input against these constant names, not against the label
     * strings. Lookup by label works only while each label is its constant's name in lower case.
     */
    BOOKMARKED_JOURNEY("bookmarked_journey"),
    JOURNEY_INTENTS("journey_intents"),
    USER_STATE("user_state"),
    JOURNEY_STATES("journey_states");

    private final String label;

    FactLabel(final String label) {
        this.label = label;
    }

    /**
     * Gets the Enum value based on its label. Returns null if no such Label exists.
     *
     * @param label the label for which to get an enum value
     * @return the enum value, null if it does not exist
     */
    @Nullable
    public static FactLabel fromString(final String label) {
        if (label == null) {
            return null;
        }

        try {
            // Locale.ROOT keeps upper-casing independent of the device locale. An unmatched name
            // returns null instead of throwing.
            return valueOf(label.toUpperCase(Locale.ROOT));
        } catch (final IllegalArgumentException exception) {
            return null;
        }
    }

    /**
     * Gets the label representing this enum.
     * @return the label
     */
    public String getLabel() {
        return label;
    }
}
