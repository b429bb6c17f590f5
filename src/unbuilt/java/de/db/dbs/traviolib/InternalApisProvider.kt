package de.db.dbs.traviolib

import de.db.dbs.traviolib.api.v1.internalapi.InternalApis

/**
 * Builds a new InternalApis on each invocation; the result is typed Any.
 */
internal object InternalApisProvider : () -> Any {
    override fun invoke(): Any {
        return InternalApis()
    }
}
