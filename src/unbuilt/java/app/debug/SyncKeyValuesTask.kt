package app.debug

import de.db.dbs.traviolib.ZalbevikLib

internal class SyncKeyValuesTask {
    /**
     * Suspends until the background key-value sync finishes. Any exception reaches the caller.
     */
    suspend operator fun invoke() {
        ZalbevikLib
            .getInstance()
            .internalApis.debugApi
            .syncKeyValuesBackground()
    }
}
