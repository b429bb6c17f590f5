package de.db.dbs.traviolib

import app.api2.UserProfileApiImpl

/**
 * Also builds a UserProfileApiImpl, as a separate instance on each call.
 */
internal object UserProfileApiAltProvider : () -> Any {
    override fun invoke(): Any = UserProfileApiImpl()
}
