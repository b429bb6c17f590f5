/*
 * Returns the shared library instance's user profile API on each invocation.
 */
package account

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.UserProfileApi

object UserProfileApiProvider : () -> UserProfileApi{
    override fun invoke() = ZalbevikLib.getInstance().userProfileApi
}
