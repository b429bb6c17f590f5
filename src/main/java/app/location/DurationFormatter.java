/*
 * Appends a millisecond duration to a StringBuilder as day, hour, minute, second and millisecond
 * fields, leaving out zero fields. For example, 90061001 becomes "1d1h1m1s1ms", and 0 becomes
 * "0s". A negative value gets a leading "-" and is then formatted by its magnitude.
 */
package app.location;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DurationFormatter {
  /**
   * Starts with capacity 33. StringBuilder is not synchronized, so any callers that share this
   * buffer must not use it from two threads at once.
   */
  public static final StringBuilder sharedBuilder;

  static {
    new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);
    new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
    sharedBuilder = new StringBuilder(33);
  }

  public static void appendDuration(long duration, StringBuilder builder) {
    if (duration == 0) {
      builder.append("0s");
      return;
    }
    // Reserves room for the longest output up front, so the appends below do not grow the buffer
    // step by step.
    builder.ensureCapacity(builder.length() + 27);
    boolean wasMinValue = false;
    if (duration < 0) {
      builder.append("-");
      // Negating Long.MIN_VALUE overflows back to itself, so Long.MAX_VALUE is used instead. Both
      // give the same day count, 106751991167, and only the sub-day part is corrected below.
      if (duration != Long.MIN_VALUE) {
        duration = -duration;
      } else {
        duration = Long.MAX_VALUE;
        wasMinValue = true;
      }
    }
    // Each unit block appends the quotient and keeps the remainder for the next smaller unit, so a
    // field below its unit is skipped.
    if (duration >= 86400000) {
      builder.append(duration / 86400000);
      builder.append("d");
      duration %= 86400000;
    }
    if (wasMinValue) {
      // Sub-day remainder of 2^63, the magnitude of Long.MIN_VALUE that Long.MAX_VALUE falls one short of
      duration = 25975808;
    }
    if (duration >= 3600000) {
      builder.append(duration / 3600000);
      builder.append("h");
      duration %= 3600000;
    }
    if (duration >= 60000) {
      builder.append(duration / 60000);
      builder.append("m");
      duration %= 60000;
    }
    if (duration >= 1000) {
      builder.append(duration / 1000);
      builder.append("s");
      duration %= 1000;
    }
    if (duration > 0) {
      builder.append(duration);
      builder.append("ms");
    }
  }
}
