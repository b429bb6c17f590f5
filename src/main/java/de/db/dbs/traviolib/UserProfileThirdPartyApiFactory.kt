/*
 * Supplies the third-party profile API, creating a new UserProfileApiImpl on every call.
 */
package de.db.dbs.traviolib

import de.db.dbs.traviolib.api.v1.UserProfileThirdPartyApi
import app.api2.UserProfileApiImpl

internal object UserProfileThirdPartyApiFactory : () -> UserProfileThirdPartyApi {
    override fun invoke(): UserProfileThirdPartyApi = UserProfileApiImpl()
}
