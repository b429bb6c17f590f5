package de.db.dbs.traviolib

import de.db.dbs.traviolib.api.v1.NewsApi
import app.api2.NewsImpl

/**
 * Creates a new NewsImpl per call.
 */
internal object NewsApiFactory : () -> NewsApi {
    override fun invoke(): NewsApi = NewsImpl()
}
