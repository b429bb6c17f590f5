package app.news

import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.NewsApi

/** Hands NewsViewModel the library's news API, looked up on first use. */
object MonitoringAction {
    @JvmField
    val selector: () -> NewsApi = { ZalbevikLib.getInstance().newsApi }
}
