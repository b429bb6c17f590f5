package app.errors

import de.db.dbs.traviolib.api.v1.error.ZalbevikError

/** Maps a throwable to the ZalbevikError shown to the user; implemented by [ZalbevikErrorMapper]. */
interface ErrorMapper {
    fun map(e: Exception): ZalbevikError

    fun map(callerName: String, throwable: Throwable): ZalbevikError
}
