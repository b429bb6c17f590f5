package de.db.dbs.traviolib

import de.db.dbs.traviolib.api.v1.UserProfileApi
import app.api2.UserProfileApiImpl

/**
 * Creates a new UserProfileApiImpl per call.
 */
internal object UserProfileApiFactory : () -> UserProfileApi {
    override fun invoke(): UserProfileApi = UserProfileApiImpl()
}
