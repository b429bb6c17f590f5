package de.db.dbs.traviolib

import de.db.dbs.traviolib.api.v1.internalapi.InternalApis

/**
 * Builds a new InternalApis on each invocation.
 */
internal object InternalApisProvider : () -> InternalApis {
    override fun invoke(): InternalApis {
        return InternalApis()
    }
}
