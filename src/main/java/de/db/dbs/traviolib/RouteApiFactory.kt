package de.db.dbs.traviolib

import de.db.dbs.traviolib.api.v1.RouteApi
import app.api2.RouteImpl

/**
 * Returns a new RouteImpl each time.
 */
internal object RouteApiFactory : () -> RouteApi {
    override fun invoke(): RouteApi = RouteImpl()
}
