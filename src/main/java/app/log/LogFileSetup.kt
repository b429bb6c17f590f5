package app.log

import android.content.Context
import app.di3.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import java.io.File
import java.time.LocalDate

class LogFileSetup : KoinComponent {
    init {
        // The Context comes from Koin, so it must be registered before this is constructed.
        val ctx = get<Context>()
        // Dated log file in the app's files directory; only the path is built here
        val file = File(ctx.filesDir, "log-${LocalDate.now()}.log")
    }

    /** Logs [m] under the simple name of [source]. */
    fun d(source: Class<*>, vararg m: Any?) {
        Timber.tag(source.simpleName).d(m.joinToString(" "))
    }

    /** The same as [d], under the name the library's workers use. */
    fun logMessage(source: Class<*>, vararg m: Any?) = d(source, *m)
}
