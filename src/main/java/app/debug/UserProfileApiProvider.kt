package app.debug

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.UserProfileApi

/**
 * Fetches the user profile API from the ZalbevikLib singleton on every call instead of caching it.
 */
internal object UserProfileApiProvider : () -> UserProfileApi {
    override operator fun invoke(): UserProfileApi =
        ZalbevikLib
            .getInstance()
            .userProfileApi
}
