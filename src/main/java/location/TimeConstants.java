/*
 * Shared singleton of time values in milliseconds: TIMEOUT_MILLIS is 30000 and ONE_SECOND_MILLIS
 * is 1000.
 */
package location;

import java.util.concurrent.TimeUnit;

public final class TimeConstants {
    public static final TimeConstants instance = new TimeConstants();
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30L);
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1L);
}
