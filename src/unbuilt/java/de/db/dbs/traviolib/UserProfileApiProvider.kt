package de.db.dbs.traviolib

import app.api2.UserProfileApiImpl

/**
 * Creates a new UserProfileApiImpl per call; callers must cast the result.
 */
internal object UserProfileApiProvider : () -> Any {
    override fun invoke(): Any = UserProfileApiImpl()
}
