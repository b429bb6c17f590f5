package app.reset

import app.keyvalue.LocalDatabase
import app.zalrefen.ZalreFenController

/** The library database the reset empties. */
internal typealias AppDataStore = LocalDatabase

/** The ZalreFen worker control the reset stops. */
typealias SyncJobCoordinator = ZalreFenController

/** Reset step "asyncWorkerStarter.stopZalreFenWorker()": stops the background journey sync. */
internal class OnNextConsumer(private val service: ApplicationResetService) : suspend (String) -> Unit {
    override suspend fun invoke(label: String) {
        service.syncStarter.stopWorker()
    }
}

/** Reset step "zalbevikLibSharedPreferences.clear()": empties the library's stored session and profile. */
internal class NetworkMonitor(private val service: ApplicationResetService) : suspend (String) -> Unit {
    override suspend fun invoke(label: String) {
        service.settings.getPreferences().edit().clear().commit()
    }
}

/** Reset step "zalbevikLibDatabaseProducer.instance.clearAllTables()": empties the library database. */
internal class LocationService(private val service: ApplicationResetService) : suspend (String) -> Unit {
    override suspend fun invoke(label: String) {
        service.dataStore.database.clearAllTables()
    }
}
