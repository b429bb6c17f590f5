package de.db.dbs.traviolib

import app.api2.NewsImpl

/**
 * Creates a new NewsImpl per call; the result is typed as Any.
 */
internal object NewsProvider : () -> Any {
    override fun invoke(): Any = NewsImpl()
}
