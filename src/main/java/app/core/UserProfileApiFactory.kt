package app.core

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.UserProfileApi

/**
 * Function0 lets this be passed to lazy(); it returns the shared ZalbevikLib user profile API.
 */
object UserProfileApiFactory : () -> UserProfileApi
{
    override fun invoke(): UserProfileApi
    {
        return ZalbevikLib.instance.userProfileApi
    }
}
