package de.db.dbs.traviolib

import app.api2.ComplaintApiImpl

/**
 * Creates a new instance on every call; callers must cast the Any result.
 */
internal object ComplaintApiProvider : () -> Any {
    override fun invoke(): Any = ComplaintApiImpl()
}
