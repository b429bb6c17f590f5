package app.tenant

import de.db.dbs.traviolib.ZalbevikLib

/**
 * Singleton supplier that retrieves the currently selected tenant
 * from [ZalbevikLib].
 */
object TenantSupplier : () -> Any? {

    override fun invoke(): Any? {
        // Read on every call and never cached, so it tracks later tenant changes.
        return ZalbevikLib.getInstance().selectedTenant
    }
}
