package app.core

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.ApplicationConfigApi

/**
 * Function0 lets this be passed to lazy(); it returns the shared ZalbevikLib config API.
 */
object ApplicationConfigApiProvider : () -> ApplicationConfigApi
{
    override fun invoke(): ApplicationConfigApi
    {
        return ZalbevikLib.instance.applicationConfigApi
    }
}
