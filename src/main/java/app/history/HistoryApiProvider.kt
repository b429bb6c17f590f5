package app.history

import de.db.dbs.traviolib.ZalbevikLib

object HistoryApiProvider : () -> Any? {
    override fun invoke(): Any? {
        // Fetched from the ZalbevikLib singleton on every call, not cached here.
        return ZalbevikLib.getInstance().historyApi
    }
}
