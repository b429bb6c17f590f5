package de.db.dbs.traviolib

import de.db.dbs.traviolib.api.v1.HistoryApi
import app.api2.HistoryApiImpl

/**
 * Returns a fresh HistoryApiImpl per call.
 */
internal object HistoryApiFactory : () -> HistoryApi {
    override fun invoke(): HistoryApi = HistoryApiImpl()
}
