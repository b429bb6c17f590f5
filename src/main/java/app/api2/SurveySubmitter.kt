/*
 * Submits a survey DTO through a component resolved from the shared Koin container, passing the
 * region from the server config. Any failure other than cancellation is rethrown as the mapped
 * error.
 */
package app.api2

import app.di3.KoinContext

import api.errors.ErrorFactory
import app.config3.ServerConfig
import de.db.dbs.traviolib.api.v1.SurveyApi
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyDto
import org.koin.core.Koin
import app.di3.KoinComponent
import org.koin.core.component.get
import injection.ComponentDependencies
import injection.SubmitSurveyCoroutine
import kotlin.coroutines.cancellation.CancellationException

class SurveySubmitter : KoinComponent, SurveyApi {

    /**
     * Makes the lazy get() calls below resolve from the container held by KoinContext.
     */
    override fun getKoin(): Koin = KoinContext.koin

    /**
     * Each dependency is resolved on first use, so a missing definition fails only when
     * submitSurvey first runs.
     */
    private val surveyClient: ComponentDependencies by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val errorMapper: ErrorFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val sessionProvider: ServerConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    override suspend fun submitSurvey(dto: SurveyDto) {
        try {
            surveyClient.SubmitSurveyCoroutine(sessionProvider.region, dto)
        } catch (c: CancellationException) {
            // This catch comes before the generic one so that coroutine cancellation propagates
            // unchanged instead of becoming a mapped error.
            throw c
        } catch (t: Exception) {
            // Any other Exception from the submit is rethrown as the mapped error, so callers get that
            // instead of the repository's own exception.
            throw errorMapper.mapThrowable(t)
        }
    }
}
