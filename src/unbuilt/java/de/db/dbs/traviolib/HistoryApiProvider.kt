package de.db.dbs.traviolib

import app.api2.HistoryApiImpl

/**
 * Returns a fresh HistoryApiImpl per call, typed as Any, so callers cast.
 */
internal object HistoryApiProvider : () -> Any {
    override fun invoke(): Any = HistoryApiImpl()
}
