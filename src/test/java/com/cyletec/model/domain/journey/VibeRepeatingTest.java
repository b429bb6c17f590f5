/*
 * Checks a rule that repeats on Mondays over one month, through both the Joda-Time and the
 * java.time overloads of isActiveOnDate.
 */
package com.cyletec.model.domain.journey;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The deprecated Joda-Time API of the repeat rule: bounds are inclusive and the weekday must be active. */
public class VibeRepeatingTest {

    private final VibeRepeating monday = new VibeRepeating(
            new org.joda.time.LocalDate(2026, 12, 1), new org.joda.time.LocalDate(2026, 12, 31), DayOfWeek.MONDAY);

    @Test
    public void activeOnAMondayInsideTheRange() {
        assertTrue(monday.isActiveOnDate(new org.joda.time.LocalDate(2026, 12, 14)));
        assertTrue(monday.isActiveOnDate(java.time.LocalDate.of(2026, 12, 28)));
    }

    @Test
    public void inactiveOnOtherDaysAndOutsideTheRange() {
        // This date is the Tuesday after the Monday above; the next two are Mondays, one on the
        // day before the range starts and one the first after it ends, so only the bounds reject
        // them.
        assertFalse(monday.isActiveOnDate(new org.joda.time.LocalDate(2026, 12, 15)));
        assertFalse(monday.isActiveOnDate(new org.joda.time.LocalDate(2026, 11, 30)));
        assertFalse(monday.isActiveOnDate(new org.joda.time.LocalDate(2027, 1, 4)));
    }
}
