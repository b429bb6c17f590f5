package app.log

import android.content.Context
import app.di3.KoinComponent
import org.koin.core.component.get
import java.io.File
import java.time.LocalDate

class LogFileSetup : KoinComponent {
    init {
        // The Context comes from Koin, so it must be registered before this is constructed.
        val ctx = get<Context>()
        // Dated log file in the app's files directory; only the path is built here
        val file = File(ctx.filesDir, "log-${LocalDate.now()}.log")
    }
}
