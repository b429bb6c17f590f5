/*
 * Holds a shared DEFAULT instance and a 10-second timeout expressed as 10000 milliseconds.
 */
package app.checkin2;

import java.util.concurrent.TimeUnit;

public final class VibeConstants {

    public static final VibeConstants DEFAULT = new VibeConstants();
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);
}
