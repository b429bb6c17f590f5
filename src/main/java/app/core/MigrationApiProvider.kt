/*
 * Returns the shared ZalbevikLib migration API, typed as Any, as a Function0.
 */
package app.core

import de.db.dbs.traviolib.ZalbevikLib

object MigrationApiProvider : () -> Any
{
    override fun invoke(): Any
    {
        return ZalbevikLib.instance.migrationApi
    }
}
