/*
 * Returns the check-in/check-out API from the shared library instance each time it is invoked.
 */
package app.checkin4

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi

object CheckInApiProvider : Function0<CheckInCheckOutApi> {

    override fun invoke(): CheckInCheckOutApi {
        return ZalbevikLib.getInstance().checkInCheckOutApi
    }
}
