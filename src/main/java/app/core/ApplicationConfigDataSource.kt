package app.core

import de.db.dbs.zalbevik.service.model.ApplicationConfig

/** Loads the application config from the backend; implemented by ApplicationConfigRepository. */
interface ApplicationConfigDataSource {
    suspend fun fetchApplicationConfig(): ApplicationConfig
}
