/*
 * A coroutine task that asks the library's debug API to sync key values in the background,
 * ignoring its scope argument.
 */
package app.debug

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import de.db.dbs.traviolib.ZalbevikLib

internal class SyncKeyValuesTask() : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, whose continuation is unused. */
    constructor(continuation: Continuation<*>?) : this()

    override suspend fun invoke(scope: CoroutineScope) {
        // The singleton is fetched on every run rather than held.
        ZalbevikLib
            .getInstance()
            .internalApis.debugApi
            .syncKeyValuesBackground()
    }
}
