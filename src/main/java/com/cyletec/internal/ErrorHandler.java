package com.cyletec.internal;

/**
 * Error ends of the SDK's calls whose failures are dropped; ThrowableRunnable kinds 1 and 2 run
 * them.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    /** Drops the error of a call that failed with an error result. */
    public static void handleCallError(final Throwable error) {
    }

    /** Drops the error of a call that could not be made. */
    public static void handleCallFailure(final Throwable error) {
    }
}
