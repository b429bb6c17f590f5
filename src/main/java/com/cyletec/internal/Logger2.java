/*
 * Logging interface where an implementation supplies one sink, log(priority, tag, message), and
 * the default methods format messages and forward them there. The level helpers pick an
 * android.util.Log priority. They pass format arguments or a Throwable to the supplier-based
 * overloads, which check isLoggable before building any text. Unless an implementation overrides
 * isLoggable, it returns false, so the helpers drop every message and only a direct call to the
 * sink writes.
 */
package com.cyletec.internal;

import android.util.Log;

import java.util.Locale;

@FunctionalInterface
public interface Logger2 {
    void log(int priority, String tag, String message);

    default void log(int priority, String tag, String message, Object... args) {
        // Wraps the ready string in a supplier so the check-then-format overload below handles it.
        log(priority, tag, () -> {
            return message;
        }, args);
    }

    default void log(int priority, String tag, String message, Throwable throwable) {
        log(priority, tag, () -> {
            return message;
        }, throwable);
    }

    /**
     * With one Throwable argument Java picks this overload over the Object... one, so the
     * exception is printed as a stack trace instead of being used as a format argument.
     */
    default void warn(String tag, String message, Throwable throwable) {
        log(Log.WARN, tag, message, throwable);
    }

    default void verbose(String tag, String message, Object... args) {
        log(Log.VERBOSE, tag, message, args);
    }

    default void error(String tag, String message, Throwable throwable) {
        log(Log.ERROR, tag, message, throwable);
    }

    default void debug(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, message, args);
    }

    default void warn(String tag, String message, Object... args) {
        log(Log.WARN, tag, message, args);
    }

    default void info(String tag, String message, Object... args) {
        log(Log.INFO, tag, message, args);
    }

    default void error(String tag, String message, Object... args) {
        log(Log.ERROR, tag, message, args);
    }

    @FunctionalInterface
    public interface MessageSupplier<T> {
        T get();
    }

    default boolean isLoggable(String tag, int priority) {
        return false;
    }

    default void log(int priority, String tag, MessageSupplier<String> messageSupplier, Throwable throwable) {
        if (isLoggable(tag, priority)) {
            String message;
            if (throwable == null) {
                message = messageSupplier.get();
            } else {
                // The stack trace follows the message after a newline, for example "failed" and
                // then the exception class and frames.
                StringBuilder sb = new StringBuilder();
                sb.append(messageSupplier.get());
                sb.append("\n");
                sb.append(Log.getStackTraceString(throwable));
                message = sb.toString();
            }
            log(priority, tag, message);
        }
    }

    default void log(int priority, String tag, MessageSupplier<String> messageSupplier, Object... args) {
        if (isLoggable(tag, priority)) {
            String message;
            // Without arguments the message is used as is, so a literal % in it does not throw;
            // debug("T", "n=%d", 3) logs "n=3", and Locale.ROOT keeps 1.5 from turning into 1,5.
            if (args == null || args.length == 0) {
                message = messageSupplier.get();
            } else {
                message = String.format(Locale.ROOT, messageSupplier.get(), args);
            }
            log(priority, tag, message);
        }
    }
}
