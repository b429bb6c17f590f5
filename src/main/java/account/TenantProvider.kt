/*
 * Returns the shared library instance's selected tenant each time it is invoked.
 */
package account

import app.config3.Region2
import de.db.dbs.traviolib.ZalbevikLib

object TenantProvider : () -> Region2 {
    override fun invoke() = ZalbevikLib.getInstance().selectedTenant
}
