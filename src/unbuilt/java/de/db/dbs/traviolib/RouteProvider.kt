package de.db.dbs.traviolib

import app.api2.RouteImpl

/**
 * Returns a new RouteImpl each time; callers cast the Any result.
 */
internal object RouteProvider : () -> Any {
    override fun invoke(): Any = RouteImpl()
}
