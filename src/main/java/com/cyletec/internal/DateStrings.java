/*
 * Converts between LocalDate and yyyy-MM-dd text, passing null through in both directions.
 */
package com.cyletec.internal;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public final class DateStrings {

    /**
     * One shared formatter is enough because DateTimeFormatter is immutable.
     */
    private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public static String format(final LocalDate date) {
        return date == null ? null : formatter.format(date);
    }

    public static LocalDate parse(final String date) {
        // Text that does not match the pattern makes LocalDate.parse throw DateTimeParseException.
        return date == null ? null : LocalDate.parse(date, formatter);
    }

    private DateStrings() {
    }
}
