package app.search

import de.db.dbs.traviolib.ZalbevikLib

/**
 * Reads the tenant from the ZalbevikLib instance on every call, without caching.
 */
object SelectedTenantProvider : () -> Any? {
    override fun invoke(): Any? = ZalbevikLib.getInstance().selectedTenant
}
