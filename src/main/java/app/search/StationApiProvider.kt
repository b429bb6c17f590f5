package app.search

import de.db.dbs.traviolib.ZalbevikLib

/**
 * Looks up the station API from ZalbevikLib afresh on every call.
 */
object StationApiProvider : () -> Any? {
    override fun invoke(): Any? = ZalbevikLib.getInstance().stationApi
}
