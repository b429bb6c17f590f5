package com.cyletec.model.domain.journey;

/**
 * Weekday of the deprecated {@link VibeRepeating} API, numbered 1 (Monday) to 7 (Sunday) like
 * {@link java.time.DayOfWeek}.
 */
@Deprecated
public enum DayOfWeek {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    public static DayOfWeek of(int value) {
        if (value < 1 || value > 7) {
            throw new IllegalArgumentException("Invalid value for DayOfWeek: " + value);
        }
        return values()[value - 1];
    }

    public int getValue() {
        return ordinal() + 1;
    }
}
