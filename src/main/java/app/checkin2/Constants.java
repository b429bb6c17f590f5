/*
 * Defines a five-minute session timeout in milliseconds and one shared instance.
 */
package app.checkin2;

import java.util.concurrent.TimeUnit;

public final class Constants {

    public static final long SESSION_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(5);

    public static final Constants INSTANCE = new Constants();
}
