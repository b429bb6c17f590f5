/*
 * Returns the library singleton's check-in/check-out API, typed only as Any, per call.
 */
package app.debug

import de.db.dbs.traviolib.ZalbevikLib

internal object CheckInApiProvider : () -> Any {
    override operator fun invoke(): Any =
        ZalbevikLib.getInstance().checkInCheckOutApi
}
