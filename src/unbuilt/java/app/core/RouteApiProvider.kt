package app.core

import de.db.dbs.traviolib.ZalbevikLib

/**
 * The route API is returned as Any, so callers need a cast to use it.
 */
object RouteApiProvider : kotlin.jvm.functions.Function0<Any>
{
    override fun invoke(): Any
    {
        return ZalbevikLib.instance.routeApi
    }
}
