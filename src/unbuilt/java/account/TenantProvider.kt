package account

import de.db.dbs.traviolib.ZalbevikLib

object TenantProvider : () -> Any?{
    /**
     * Looks up the selected tenant on every call instead of caching it.
     */
    override fun invoke() = ZalbevikLib.getInstance().selectedTenant
}
