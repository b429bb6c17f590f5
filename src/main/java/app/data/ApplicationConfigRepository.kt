/*
 * Loads the application config from the API and keeps it in a state flow that stays null until the
 * first successful load. loadConfig does not throw: it returns Success, or turns the caught
 * exception into a Failure through the error handler.
 */
package app.data

import domain.ErrorHandler
import app.settings.MapSettings
import de.db.dbs.zalbevik.journey.domain.model.JourneyApplicationConfig
import de.db.dbs.traviolib.api.v1.ApplicationConfigApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import result.Failure
import result.Result
import result.Success
import operators.FlowMapping.mapWithErrors
import travel.mapping.ApplicationConfigMapper

class ApplicationConfigRepository(
    private val api: ApplicationConfigApi,
    private val mapper: ApplicationConfigMapper,
    private val errorHandler: ErrorHandler
) : MapSettings {

    /**
     * Null until loadConfig succeeds; a failed load leaves the previous value in place.
     */
    private val configState = MutableStateFlow<JourneyApplicationConfig?>(null)

    init {
        mapWithErrors(configState, errorHandler) { state -> }
    }

    override suspend fun loadConfig(): Result {
        return try {
            // The config is fetched inside the update, so a concurrent change triggers a new fetch
            configState.update {
                val apiConfig = api.getApplicationConfig()
                // Only gueltigskeitsDauer is carried over from the API config.
                JourneyApplicationConfig(apiConfig.gueltigskeitsDauer)
            }
            Success(Unit)
        } catch (e: Exception) {
            Failure((errorHandler as ErrorMapper).mapError(e))
        }
    }
}
