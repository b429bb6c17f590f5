/*
 * Builds a Room ZalbevikLibDatabase under a fixed file name from the application context when
 * constructed, and closes it through Closeable.
 */
package app.keyvalue

import android.content.Context
import logging.AppLogger
import androidx.room.Room
import de.db.dbs.traviolib.internal.database.ZalbevikLibDatabase
import java.io.Closeable

/**
 * Wrapper around the ZalbevikLibDatabase Room database instance.
 */
internal class LocalDatabase(context: Context) : Closeable {

    internal val database: ZalbevikLibDatabase

    init {
        AppLogger.log("new()")

        val name = "zalbevikLibDatabase.db"
        AppLogger.log("Create ZalbevikLibDatabase %s", name)

        database = Room.databaseBuilder(
            context.applicationContext,
            ZalbevikLibDatabase::class.java,
            name
        ).build()
    }

    override fun close() {
        AppLogger.log("%s CLOSE", LocalDatabase::class.simpleName)
        // Checking isOpen first makes a repeated close call skip the database close.
        if (database.isOpen) {
            database.close()
        }
    }
}
