/*
 * Returns the debug API reached through the ZalbevikLib singleton's internal APIs, looked up
 * afresh on each invocation.
 */
package app.debug

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.internalapi.DebugApi

internal object DebugApiProvider : () -> DebugApi {
    override operator fun invoke(): DebugApi =
        ZalbevikLib
            .getInstance()
            .internalApis
            .debugApi
}
