/*
 * Returns the user profile API from the shared library instance when invoked.
 */
package app.checkin4

import de.db.dbs.traviolib.ZalbevikLib

object UserProfileApiProvider : Function0<Any> {

    override fun invoke(): Any {
        return ZalbevikLib.getInstance().userProfileApi
    }
}
