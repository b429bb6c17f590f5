package app.userprofile

import de.db.dbs.traviolib.ZalbevikLib

/**
 * Supplies the user profile API of the [ZalbevikLib] singleton.
 */
internal object UserProfileApiProvider : () -> Any? {
    /**
     * Looks up the singleton on every call instead of caching the API.
     */
    override fun invoke(): Any? = ZalbevikLib.getInstance().userProfileApi
}
