package logging

import android.util.Log
import timber.log.Timber

/** A Timber debug tree whose info messages all pass through [i] (one formatted String), so a subclass can filter them. */
open class BaseLogger : Timber.DebugTree() {
    override fun i(message: String?, vararg args: Any?) =
        i(if (message == null || args.isEmpty()) message.orEmpty() else message.format(*args))

    open fun i(message: String) = log(Log.INFO, message)
}
