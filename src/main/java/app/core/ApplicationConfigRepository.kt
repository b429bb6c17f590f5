package app.core

import de.db.dbs.zalbevik.service.model.ApplicationConfig

class ApplicationConfigRepository : ApplicationConfigDataSource {
    /**
     * lazy defers the ZalbevikLib lookup until the first fetch, then reuses the result.
     */
    private val applicationConfigApi = lazy(ApplicationConfigApiProvider)

    override suspend fun fetchApplicationConfig(): ApplicationConfig {
        val response = applicationConfigApi.value.getApplicationConfig()
        return ApplicationConfig(
            response.gueltigskeitsDauer
        )
    }
}
