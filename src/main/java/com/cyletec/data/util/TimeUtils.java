/*
 * Converts between epoch milliseconds and ISO-8601 text, and keeps one process-wide observer
 * registered on the system 12/24-hour setting.
 */
package com.cyletec.data.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;

public final class TimeUtils {
  private TimeUtils() {}

  private static ContentObserver sTimeFormatObserver;

  public static long parseEpochMillis(final String time) {
    try {
      // Any text that ZonedDateTime can parse is accepted, and a parse failure is rethrown as
      // IllegalArgumentException.
      return Instant.from(ZonedDateTime.parse(time)).toEpochMilli();
    } catch (DateTimeParseException exc) {
      throw new IllegalArgumentException(exc);
    }
  }

  public static String formatIsoTime(final long epochMillis) {
    // Always renders in UTC. For example, 0 gives 1970-01-01T00:00Z.
    return Instant.ofEpochMilli(epochMillis).atOffset(ZoneOffset.UTC).toString();
  }

  public static void registerTimeFormatObserver(Context context) {
    ContentResolver resolver = context.getContentResolver();
    Uri value = Settings.System.getUriFor("time_12_24");
    String data = Settings.System.getString(resolver, "time_12_24");
    boolean is24h = "12".equals(data);
    // The observer's onChange callbacks are posted through a Handler on the main looper.
    ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
      @Override
      public final void onChange(boolean selfChange) {
          super.onChange(selfChange);

          String data = Settings.System.getString(resolver, "time_12_24");

          boolean is24h = "12".equals(data);
      }
    };
    // An earlier observer is unregistered before the new one replaces it in the static field, so
    // repeated calls leave only one registered.
    if (sTimeFormatObserver != null) {
      resolver.unregisterContentObserver(sTimeFormatObserver);
    }
    sTimeFormatObserver = observer;
    resolver.registerContentObserver(value, false, observer);
  }
}
