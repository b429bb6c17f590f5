package de.db.dbs.traviolib

import de.db.dbs.traviolib.api.v1.ComplaintApi
import app.api2.ComplaintApiImpl

/**
 * Creates a new instance on every call.
 */
internal object ComplaintApiFactory : () -> ComplaintApi {
    override fun invoke(): ComplaintApi = ComplaintApiImpl()
}
