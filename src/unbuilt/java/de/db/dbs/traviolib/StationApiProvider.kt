package de.db.dbs.traviolib

import app.api2.StationApiImpl

/**
 * Each call constructs a new StationApiImpl, typed as Any for callers.
 */
internal object StationApiProvider : () -> Any {
    override fun invoke(): Any = StationApiImpl()
}
