/*
 * Each call is forwarded straight to Timber and the object keeps no state, so its many synonymous
 * names differ only in the Timber level they reach: debug, info, warn or error.
 */
package logging

import timber.log.Timber

/**
 * The app's logger; every message goes to Timber. Callers reach it as `AppLogger`, `AppLogger.INSTANCE`,
 * `AppLogger.logger`, `AppLogger.log`, `AppLogger.shared`, `AppLogger.instance` or `AppLogger.tree`.
 * [tag] sets the tag of the next message only, as Timber does.
 */
object AppLogger {
    /**
     * All five fields refer to the object itself, so Java callers reach the same single instance
     * under whichever name they use.
     */
    @JvmField val logger: AppLogger = this
    @JvmField val log: AppLogger = this
    @JvmField val shared: AppLogger = this
    @JvmField val instance: AppLogger = this
    @JvmField val tree: AppLogger = this

    /**
     * Timber holds an explicit tag for the next message logged on the calling thread, so set it
     * right before the call it belongs to.
     */
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    fun setTag(tag: String) = tag(tag)

    /**
     * log, debug, d and logMessage all log at debug level; info, i and logEvent log at info level.
     */
    fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)

    fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)

    fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)

    fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)

    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    /**
     * With no message, Timber logs the throwable's stack trace by itself.
     */
    fun error(t: Throwable?) = Timber.e(t)

    fun exception(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    fun reportError(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)

    fun logError(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    fun logException(t: Throwable?) = Timber.e(t)

    fun logMessage(message: String?) = Timber.d(message)

    /**
     * The event goes into a fixed "event: %s" template, so a null event is logged as "event:
     * null".
     */
    fun logEvent(event: String?) = Timber.i("event: %s", event)
}
