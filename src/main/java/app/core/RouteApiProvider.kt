/*
 * Returns the shared ZalbevikLib route API, typed as Any, as a Function0.
 */
package app.core

import de.db.dbs.traviolib.ZalbevikLib

object RouteApiProvider : () -> Any
{
    override fun invoke(): Any
    {
        return ZalbevikLib.instance.routeApi
    }
}
