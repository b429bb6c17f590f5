package com.cyletec.internal;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles the distribution of log messages to all registered destinations.
 */
public final class LogRouter {

    /**
     * Maps each sink to its minimum level. Adding a sink that is already present replaces its
     * level. ConcurrentHashMap allows sinks to be added while a broadcast iterates.
     */
    private static final Map<Logger2, Integer> sinkLevels = new ConcurrentHashMap<>();

    /**
     * A lambda can only supply Logger2's single abstract method, log(int, String, String). Every public entry point
     * below goes through this one instance.
     */
    private static final Logger2 broadcaster = (level, tag, message) -> broadcastAll(level, tag, message);

    /**
     * With a parallel stream, sinks may run at the same time on different threads in no fixed
     * order, so each sink must tolerate concurrent calls. forEach returns only after all sinks are
     * done. When there are no sinks, the message is dropped.
     */
    private static void broadcastAll(int level, String tag, String message) {
        sinkLevels.entrySet()
                .parallelStream()
                .forEach(entry -> dispatchTo(level, tag, message, entry));
    }

    /**
     * Log a message.
     *
     * @param level the severity level of the message
     * @param tag the log tag
     * @param message the log message
     */
    public static void log(int level, String tag, String message) {
        broadcaster.log(level, tag, message);
    }

    private static void dispatchTo(int level, String tag, String message, Map.Entry<Logger2, Integer> entry) {
        // A message below the sink's level is skipped, and an equal level passes. For a sink at 3
        // (DEBUG), level 3 and level 6 are written, but level 2 (VERBOSE) is not.
        if (level < entry.getValue()) {
            return;
        }

        entry.getKey().log(level, tag, message);
    }

    /**
     * Log a WTF message.
     *
     * @param tag the log tag
     * @param message the message to log
     * @param throwable the exception to log
     */
    public static void wtf(String tag, String message, Throwable throwable) {
        // 7 is android.util.Log.ASSERT, the highest level, so it passes every sink threshold of 7
        // or lower.
        broadcaster.log(Log.ASSERT, tag, message, throwable);
    }

    /**
     * Log an error message.
     *
     * @param tag the log tag
     * @param message the message to log
     * @param throwable the exception to log
     */
    public static void error(String tag, String message, Throwable throwable) {
        broadcaster.error(tag, message, throwable);
    }

    /**
     * Log a verbose message.
     *
     * @param tag the log tag
     * @param message the message to log
     * @param parameters parameters to substitute into the message
     */
    public static void verbose(String tag, String message, Object... parameters) {
        broadcaster.verbose(tag, message, parameters);
    }

    /**
     * Add a sink at the default level ({@link android.util.Log#DEBUG}).
     *
     * @param sink the sink to add
     */
    public static void addSink(Logger2 sink) {
        addSinkAtLevel(sink, Log.DEBUG);
    }

    /**
     * Log an info message.
     *
     * @param tag the log tag
     * @param message the message to log
     * @param parameters parameters to substitute into the message
     */
    public static void info(String tag, String message, Object... parameters) {
        broadcaster.info(tag, message, parameters);
    }

    /**
     * Log a warning message.
     *
     * @param tag the log tag
     * @param message the message to log
     * @param parameters parameters to substitute into the message
     */
    public static void warnWith(String tag, String message, Object... parameters) {
        broadcaster.warn(tag, message, parameters);
    }

    /**
     * Add a sink at a specific level.
     *
     * @param sink the sink to add
     * @param level the level to log at
     */
    public static void addSinkAtLevel(Logger2 sink, int level) {
        sinkLevels.put(sink, level);
    }

    /**
     * Log a warning message.
     *
     * @param tag the log tag
     * @param message the message to log
     * @param throwable the exception to log
     */
    public static void warn(String tag, String message, Throwable throwable) {
        broadcaster.warn(tag, message, throwable);
    }

    /**
     * Log a debug message.
     *
     * @param tag the log tag
     * @param message the message to log
     * @param parameters parameters to substitute into the message
     */
    public static void debug(String tag, String message, Object... parameters) {
        broadcaster.debug(tag, message, parameters);
    }

    private LogRouter() {
        // hide constructor
    }

    /**
     * Log a trace message.
     *
     * @param tag the log tag
     * @param message the message to log
     * @param parameters parameters to substitute into the message
     */
    public static void trace(String tag, String message, Object... parameters) {
        broadcaster.verbose(tag, message, parameters);
    }
}
