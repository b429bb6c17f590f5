package de.db.dbs.traviolib

import de.db.dbs.traviolib.api.v1.StationApi
import app.api2.StationApiImpl

/**
 * Each call constructs a new StationApiImpl.
 */
internal object StationApiFactory : () -> StationApi {
    override fun invoke(): StationApi = StationApiImpl()
}
